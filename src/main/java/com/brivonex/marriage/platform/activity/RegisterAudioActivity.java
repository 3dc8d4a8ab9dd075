/*
 * Records a voice clip to an MP3 file, lets the user replay it, and uploads it as one step of
 * registration. A single record button toggles between starting and stopping; starting creates a
 * file under the external record directory and launches a timing thread, and stopping checks the
 * time that thread measured. The fields recordingFlag and recordingDuration are shared between the
 * UI thread and the timing thread. After an upload succeeds, the returned name is stored on the
 * current user and the registration info is submitted. The skip button and the back key trigger
 * that same submission.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.media.AudioPlayer;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.MediaUploadListener;
import com.brivonex.marriage.platform.util.MediaUtil;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.CircleWaveView;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录制声音信息界面Activity
 *
 */
public class RegisterAudioActivity extends BaseRegistAcitivity implements OnClickListener{

	private TextView audioRecordAgainView;
	TextView audioRecordPauseView;
	TextView audioRecordPlayView;
	TextView audioRecordTextView;
	CircleWaveView audioRecordWaveView;
	ImageButton audioRecordButton;
	View audioRecordContainer;
	View audioUploadContainer;
	private Button audioRecordUploadView;
	
	private RelativeLayout basicInfo;
	private LinearLayout  discountContainer;
	
	private TextView oldprice;
	
	private ImageView titleAvatar;
	private TextView titleQuestion;
	private LinearLayout pageNumContainer;
	
	/**
	 * Created with HttpClientSpiceService; a(this) is called in onStart and c() in onStop when b()
	 * holds, and it is passed to the uploader and to submitUserInfo.
	 */
	c_2 spiceManager = new c_2(
			HttpClientSpiceService.class);

	RegisterBoy model;
	
	MP3Recorder mp3Recorder;
	
	/**
	 * Replaced each time a recording starts, so playback and upload always use the most recent
	 * file.
	 */
	private File mp3File;
	
	//是否在录制
	boolean recordingFlag = false;
	/**
	 * Elapsed milliseconds of the current recording, written by RecordingProgressThread and read
	 * by the stop branch of onClick; reset to 0 whenever a recording starts or ends.
	 */
	long recordingDuration = 0l;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_audio);
		if(AppStore.getUser(true) == null) { 
			finish();
		}
		initLoadingDialog();
		// The title ends with retryCount and pendingCount joined by a slash, e.g. 3 and 5 give
		// "...3/5".
		initHeaderView(getString(R.string.register_perfect_data_text) + AppStore.retryCount + "/" + AppStore.pendingCount, false);
		headerView.setRightButton(getStringByIds(R.string.register_skip_text), new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitUserInfo(model,spiceManager);
			}
		});
		// The registration model arrives as the serializable "model" extra and is only passed on
		// to submitUserInfo.
		model = (RegisterBoy)getIntent().getSerializableExtra("model");
		initView();
		initListener();
	}
	
	private void initListener(){
		audioRecordButton.setOnClickListener(this);
		audioRecordPlayView.setOnClickListener(this);
		audioRecordPauseView.setOnClickListener(this);
		audioRecordUploadView.setOnClickListener(this);
		audioRecordAgainView.setOnClickListener(this);
	}
	
	private void initView(){
		audioRecordContainer = ap.a(this, R.id.audio_record_container);
		audioRecordButton = (ImageButton) ap.a(this, R.id.audio_record);
		audioRecordWaveView = (CircleWaveView) ap.a(this, R.id.audio_record_wave);
		audioRecordTextView = (TextView) ap.a(this, R.id.audio_record_text);
		
		audioUploadContainer = ap.a(this, R.id.audio_upload_container);
		audioRecordAgainView = (TextView) ap.a(this, R.id.audio_record_again);
		audioRecordPlayView = (TextView) ap.a(this, R.id.audio_record_play);
		audioRecordPauseView = (TextView) ap.a(this, R.id.audio_record_pause);
		audioRecordUploadView = (Button) ap.a(this, R.id.audio_record_upload);
		
		pageNumContainer = (LinearLayout) ap.a(this, R.id.page_num_container);
        
		discountContainer = (LinearLayout) ap.a(this, R.id.discount_container);
		basicInfo = (RelativeLayout) ap.a(this, R.id.guide_basic_info);
		oldprice = (TextView) ap.a(this, R.id.oldprice);
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		//初始波纹宽度
        audioRecordWaveView.setWaveInterval(45);
        audioRecordWaveView.setWaveColor(getResources().getColor(R.color.regist_andio));

        // Test mode shows the avatar, question title and page numbers and hides the discount
        // block; otherwise the discount block is shown and basic info is hidden.
        if(AppConfig.enableTestMode){
        	titleAvatar = (ImageView) ap.a(this, R.id.imageView);
			titleQuestion = (TextView) ap.a(this, R.id.register_boy_question_title);
			titleQuestion.setText(getString(R.string.register_audio_title));
			initTitleAvatar(titleAvatar,AppStore.retryCount);
			initPageNum(pageNumContainer,AppStore.retryCount,AppStore.pendingCount);
    		
        	discountContainer.setVisibility(View.GONE);
			basicInfo.setVisibility(View.VISIBLE);
        } else {
			discountContainer.setVisibility(View.VISIBLE);
			basicInfo.setVisibility(View.GONE);
        }
	}

	private void requestTokenAndUploadForAudio(String audioLocalPath){
		showLoadingDialog(getString(R.string.dialog_submiting_your_record_text)+"...");
		
		// The duration is read from the local file before uploading and passed to the uploader
		// along with the path and the count 1.
		long duration = MediaUtil.getMediaDuration(audioLocalPath);
		// Every failure callback dismisses the loading dialog and shows the same failure text; the
		// token and raw-upload success callbacks do nothing, so only onMediaUpdateSuccess moves
		// registration forward.
		MediaUploadListener listener = new MediaUploadListener() {
			
			@Override
			public void onTokenSuccess() {
			}
			
			@Override
			public void onTokenFailure() {
				cancelLoadingDialog();
				aj.a(RegisterAudioActivity.this, getStringByIds(R.string.toast_submit_record_failure_text));
			}
			
			@Override
			public void onMediaUploadSuccess() {
			}
			
			@Override
			public void onMediaUploadFailure() {
				cancelLoadingDialog();
				aj.a(RegisterAudioActivity.this, getStringByIds(R.string.toast_submit_record_failure_text));
			}
			
			@Override
			public void onMediaUpdateSuccess(String name) {
				// The name reported by the uploader becomes the user's audio URL before the
				// profile is submitted.
				AppStore.getCurrentUser().setAudio_url(name);
				audioUploadContainer.setVisibility(View.VISIBLE);
				submitUserInfo(model, spiceManager);
			}
			
			@Override
			public void onMediaUpdateFailure(String name) {
				cancelLoadingDialog();
				aj.a(RegisterAudioActivity.this, getStringByIds(R.string.toast_submit_record_failure_text));
			}
		};
		AlbumBatchUploader.upload(spiceManager, audioLocalPath, 1, duration, listener);
		
	}
	
	/**
	 * Sleeps 100 ms once, then polls every 100 ms while mp3Recorder.c() is true and recordingFlag
	 * is set, storing the elapsed time since the thread started.
	 */
	class RecordingProgressThread extends Thread{
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				while(mp3Recorder.c() && recordingFlag){

					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					recordingDuration = System.currentTimeMillis()-start;
					// At the 60,000 ms cap the flag and duration are cleared, which ends the loop
					// on its next check. The UI work is then posted to the main thread so it can
					// touch views there.
					if(recordingDuration >= 60*1000){
						recordingFlag = false;
						recordingDuration = 0l;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								audioRecordWaveView.setVisibility(View.GONE);
								audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
								mp3Recorder.b();
								audioUploadContainer.setVisibility(View.VISIBLE);
								audioRecordContainer.setVisibility(View.GONE);
								toast(getString(R.string.toast_max_sound_time_text));
							}
						});
					}
				}
			}
	}

	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// The stop branch runs only when a recorder exists and its c() returns true; otherwise a
		// new recording is started.
		if (id == R.id.audio_record) {
			//停止其他的音频播放，如果有的话
			AudioPlayer.stop();
			
			
			//如果正在录制，则停止录制
			//否则开始录制
			if(mp3Recorder != null && mp3Recorder.c()){
				audioRecordWaveView.setVisibility(View.GONE);
				//停止录制
				mp3Recorder.b();
				
				//停止录制后，一秒内不允许再点击
				audioRecordButton.setOnClickListener(null);
				// The button listener is detached and restored 1000 ms later, so a fast double tap
				// cannot immediately start a new recording.
				audioRecordButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						audioRecordButton.setOnClickListener(RegisterAudioActivity.this);
					}
				}, 1000);
				
				//更新录制状态
				recordingFlag = false;
				
				//如果录制时间小于2秒，则认为是无效录制
				if(recordingDuration < 2*1000){

					toast(getStringByIds(R.string.toast_sound_to_shorte_text));
					audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
					//重置录制时间
					recordingDuration = 0l;
					// For a short take, e.g. 1500 ms against the 2000 ms minimum, the recording
					// container stays visible and the upload view is never shown.
					return;
				}
				
				recordingDuration = 0l;
				
				//显示录制完成的视图，可供便捷试听
				audioUploadContainer.setVisibility(View.VISIBLE);
				audioRecordContainer.setVisibility(View.GONE);
				audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
				//给出录制完成的提示语
				aj.a(this, getStringByIds(R.string.me_audio_record_complete));
				
			
			} else {

				//开启波纹动画
		        audioRecordWaveView.setVisibility(View.VISIBLE);
		        // startWave is delayed 100 ms after the view becomes visible.
		        audioRecordWaveView.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	audioRecordWaveView.startWave();
		            }
		        }, 100);
		        audioRecordTextView.setText(getStringByIds(R.string.sound_time));
		        //开始录制
        		
				try {
					File savedir = new File(Environment.getExternalStorageDirectory(),AppStore.recordDirectory);
		    		if(!savedir.exists()){
		    			savedir.mkdirs();
		    		}

		    		// Each recording gets a new file whose name comes from a random UUID passed
		    		// through s.a, with a .mp3 suffix.
		    		mp3File = new File(savedir,s.a(UUID.randomUUID().toString())+".mp3");
		    		
					if(!mp3File.exists()){
						mp3File.createNewFile();
					}
					// A new recorder is built for every recording, replacing any earlier
					// reference.
					mp3Recorder = new MP3Recorder(mp3File);
					//给出开始录制的提示语
					aj.a(this, getStringByIds(R.string.me_audio_record_start));
					mp3Recorder.a();
					//隐藏录制完成的视图
					audioUploadContainer.setVisibility(View.GONE);
					//显示正在录制的视图
					audioRecordContainer.setVisibility(View.VISIBLE);
					
					recordingFlag = true;
				
					//计时线程
					recordingDuration = 0l;
					// The duration is zeroed before the thread starts, so the stop branch never
					// sees a value left over from the previous take.
					new RecordingProgressThread().start();
				} catch (IOException e) {
					e.printStackTrace();
					audioRecordWaveView.setVisibility(View.GONE);
					audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
					toast(getStringByIds(R.string.toast_submit_record_failure_text));
				}
		        
			}
			
		} else if (id == R.id.audio_record_again) {
			// Recording again only swaps the containers; no file is created until the record
			// button is pressed.
			audioUploadContainer.setVisibility(View.GONE);
			audioRecordContainer.setVisibility(View.VISIBLE);
			
		} else if (id == R.id.audio_record_play) {
			audioRecordPlayView.setVisibility(View.GONE);
			audioRecordPauseView.setVisibility(View.VISIBLE);
			// A paused clip resumes where it stopped; otherwise playback starts from the
			// beginning, and the completion listener swaps the play and pause buttons back.
			if(AudioPlayer.isPaused()){
				AudioPlayer.resume();
			} else {
				
				AudioPlayer.play(mp3File.getAbsolutePath(),
						new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								audioRecordPlayView.setVisibility(View.VISIBLE);
								audioRecordPauseView.setVisibility(View.GONE);
							}
						});
			}
		} else if (id == R.id.audio_record_pause) {
			AudioPlayer.pause();
			
			audioRecordPlayView.setVisibility(View.VISIBLE);
			audioRecordPauseView.setVisibility(View.GONE);
		} else if (id == R.id.audio_record_upload) {
			// Uploads whatever file mp3File currently points to.
			requestTokenAndUploadForAudio(mp3File.getAbsolutePath());
		} 
	}
	
	@Override
	protected void onDestroy() {
		
		// 释放互斥资源
		AudioPlayer.stop();
		// Playback is stopped, d() is called on any recorder, and the player is released, all
		// before super.onDestroy.
		if (mp3Recorder != null) {
			mp3Recorder.d();
		}
		AudioPlayer.release();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key submits the registration info and still returns super's result, so
			// default back handling continues.
			submitUserInfo(model,spiceManager);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		spiceManager.a(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (spiceManager.b()) {
			spiceManager.c();
		}
		AudioPlayer.stop();
		super.onStop();
	}
	
}
