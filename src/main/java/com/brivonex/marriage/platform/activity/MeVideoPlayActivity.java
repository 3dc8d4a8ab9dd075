/*
 * Plays the video file whose path arrives in the KEY_PATH extra, shows a loading dialog until
 * playback is prepared, and closes itself when playback completes or reports an error.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.widget.VideoView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class MeVideoPlayActivity extends ExtendBaseActivity {
	public static final String KEY_PATH = "path";
	
	private String videoPath;
	
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_video_play);
		
		initLoadingDialog();
		
		// Path of the file to play, as set by MeVideoCaptureActivity's preview button.
		videoPath = getIntent().getStringExtra(KEY_PATH);
		
		videoView = (VideoView) ap.a(this, R.id.video_view);
		
		videoView.setVideoPath(videoPath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// start() runs on every resume, so playback begins again each time the activity returns to
		// the foreground.
		videoView.start();
		
		showLoadingDialog("正在加载");
		
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				cancelLoadingDialog();
			}
		});
		
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				cancelLoadingDialog();
				// Closing on error means the user returns to the previous screen instead of an
				// empty player.
				toast("播放错误，请稍候再试");
				finish();
				// Returning true tells VideoView the error has been handled here.
				return true;
			}
		});
		
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	
	}
	
}
