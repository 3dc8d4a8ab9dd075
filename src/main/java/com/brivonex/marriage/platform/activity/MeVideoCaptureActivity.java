/*
 * Records a short video from the front or back camera, then lets the user re-record, preview or
 * upload it. The VideoRecorder is built with this activity as its VideoRecorderListener, so
 * starting and stopping arrive as onRecordingStarted and onRecordingStopped. Starting launches a
 * 60 ms self-reposting timer that updates the header time and a progress bar. Stopping keeps the
 * file only if it lasts over three seconds; otherwise the activity reloads. The camera choice
 * lives in the static CameraFacing.facing, which survives reloads, and onPause releases and drops
 * the recorder so onResume can build a new one unless the review controls are showing.
 */
package com.brivonex.marriage.platform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.a.a.c_2;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.s;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateVideoEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.MediaUploadListener;
import com.brivonex.marriage.platform.video.VideoFile;
import com.brivonex.marriage.platform.video.VideoLogger;
import com.brivonex.marriage.platform.video.camera.CameraWrapper;
import com.brivonex.marriage.platform.video.configuration.CaptureConfiguration;
import com.brivonex.marriage.platform.video.configuration.CameraFacing;
import com.brivonex.marriage.platform.video.configuration.VideoQuality;
import com.brivonex.marriage.platform.video.configuration.VideoResolution;
import com.brivonex.marriage.platform.video.recorder.RecorderStateException;
import com.brivonex.marriage.platform.video.recorder.VideoRecorder;
import com.brivonex.marriage.platform.video.recorder.VideoRecorderListener;
import com.brivonex.marriage.platform.video.view.VideoCaptureView;

import java.util.UUID;

public class MeVideoCaptureActivity extends
		ExtendBaseActivity implements VideoRecorderListener {
	private static final String VIDEOCAPTURER_TAG= "VideoCapture_Activity";
	
	/**
	 * Key for a CaptureConfiguration parcelable in the starting intent; when it is absent,
	 * initializeRecordingUI uses 480p, medium-quality defaults.
	 */
	public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";

	public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
	
	/**
	 * Set by initializeRecordingUI and set to null in onPause; onResume treats null as the sign
	 * that a new recorder is needed.
	 */
	VideoRecorder videoRecorder;
	private CaptureConfiguration captureConfiguration;
	private VideoCaptureView videoCaptureView;
	
	private ViewGroup videoCaptureContainer;
	private ViewGroup videoControlContainer;
	private ImageView thumbnailImageView;
	private ImageView recordButton;
	private CameraWrapper cameraWrapper;

	private View videoControl;
	private Button videoAgainButton;
	private Button videoSubmitButton;
	private ImageView videoPreviewButton;
	
	/**
	 * Set by checkCameraFacing from the device camera count and read again in onRecordingStopped
	 * to restore the switch icon.
	 */
	private boolean canSwitchCamera = true;	//是否可以切换摄像头
	
	/**
	 * Created in onCreate and used only to carry the recording timer ticks, which
	 * onRecordingStopped and onStop clear.
	 */
	private Handler timeHandler;
	
	
	/**
	 * Passed to onStart, onStop, the video uploader and StatusService.
	 */
	com.h.a.a.c_2 spiceManager = new com.h.a.a.c_2(HttpClientSpiceService.class);
	
	/**
	 * Replaced with a newly named file each time initializeRecordingUI runs, so every re-recording
	 * writes to a fresh path.
	 */
	VideoFile videoFile = null;
	
	 /**
	  * Reset in onRecordingStarted; the header time and progress width are measured from it.
	  */
	 long timeStart = System.currentTimeMillis();
	 View progressView;
	 
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so these calls come ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		super.onCreate(savedInstanceState);
		
		VideoLogger.init(this);
		
		setContentView(R.layout.activity_me_video_capture);
		initHeaderView(getTitle().toString(), true);	
		initLoadingDialog();
		
		timeHandler = new Handler();
		
		headerView.setBgColor(Color.argb(100, 0, 0, 0));
		headerView.setLeftImage(R.drawable.ic_video_close);
		headerView.setTitleColor(getResources().getColor(R.color.global_primary_bg_color));
		// Flips the static facing between 0 and 1 and recreates the activity; the new instance
		// reads the updated value in onCreate.
		headerView.setRightImage(R.mipmap.me_video_switch, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CameraFacing.facing == 1){
					CameraFacing.facing = 0;
				}else{
					CameraFacing.facing = 1;
				}
				reloadActivity();
			}
		});
		
		// Container height is 4/3 of p.a(this) plus p.a(20.0F); for example, 720 from p.a(this)
		// gives 960 plus the second term.
		int videoHeight = p.a(this) * 4 / 3 + p.a(20.0F);
		
		videoCaptureView = (VideoCaptureView) findViewById(R.id.videocapture_videocaptureview_vcv);
		videoCaptureContainer = (ViewGroup) ap.a(videoCaptureView, R.id.video_capture_container);
		videoControlContainer = (ViewGroup) ap.a(videoCaptureView, R.id.video_control_container);
		thumbnailImageView = (ImageView) ap.a(videoCaptureView, R.id.video_thumbnail);
		recordButton = (ImageView) ap.a(videoCaptureView, R.id.video_record);
		videoControl = ap.a(videoCaptureView, R.id.video_control);
		videoAgainButton = (Button) ap.a(videoCaptureView, R.id.video_again);
		videoSubmitButton = (Button) ap.a(videoCaptureView, R.id.video_submit);
		videoPreviewButton = (ImageView)ap.a(videoCaptureView, R.id.video_preview);
		progressView = (View) ap.a(videoCaptureView, R.id.progress);
		
		if (videoCaptureView != null) {
			videoCaptureContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
			
			// If no camera reports the stored facing, it is flipped: a stored 1 on a device whose
			// only camera reports 0 becomes 0. With no cameras at all the value still flips.
			if(!checkCameraFacing(CameraFacing.facing)){
				if(CameraFacing.facing == 1){
					CameraFacing.facing = 0;
				}else{
					CameraFacing.facing = 1;
				}
			}
			
			initializeRecordingUI();
			initLinstener();
		}
	}
	
	/**
	 * Returns true when any camera's CameraInfo.facing equals the argument, and as a side effect
	 * sets canSwitchCamera and shows or hides the switch icon based on whether there is more than
	 * one camera.
	 */
	private boolean checkCameraFacing(final int facing) {   
	    int cameraCount = Camera.getNumberOfCameras();   
	    
	    canSwitchCamera = cameraCount > 1;
	    if(canSwitchCamera){
	    	headerView.showRightImage();
	    }else{
	    	headerView.hideRightImage();
	    }
	    
	    Camera.CameraInfo info = new Camera.CameraInfo();   
	    for (int i = 0; i < cameraCount; i++ ) {   
	        Camera.getCameraInfo(i, info);      
	        z.a("facing:" + facing + ", real f:" + info.facing);
	        if (facing == info.facing) {   
	            return true;
	        }   
	    }   
	    return false;   
	}  
	
	private void initLinstener(){
		recordButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The result of toggling arrives through the onRecordingStarted and
					// onRecordingStopped callbacks.
					videoRecorder.toggleRecording();
				} catch (RecorderStateException e) {
					VideoLogger.log(VIDEOCAPTURER_TAG, "Cannot toggle recording after cleaning up all resources");
				}
			}
		});
		
		videoAgainButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reloadActivity();
			}
		});
		
		videoPreviewButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeVideoCaptureActivity.this, MeVideoPlayActivity.class);
				// Previews the file written by the current recorder.
				intent.putExtra(MeVideoPlayActivity.KEY_PATH, videoFile.getPath());
				startActivity(intent);
			}
		});
		
		videoSubmitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog stays up through token and media upload success, which do nothing,
				// and is closed only by a failure or onMediaUpdateSuccess.
				showLoadingDialog("正在提交");
				AlbumBatchUploader.uploadVideo(spiceManager, videoFile.getPath(), 2, videoFile.getType(),
						new MediaUploadListener() {
					
					@Override
					public void onTokenSuccess() {
						
					}
					
					@Override
					public void onTokenFailure() {
						cancelLoadingDialog();
						toast("提交视频失败");
					}
					
					@Override
					public void onMediaUploadSuccess() {
						
					}
					
					@Override
					public void onMediaUploadFailure() {
						cancelLoadingDialog();
						toast("提交视频失败。");
					}
					
					@Override
					public void onMediaUpdateSuccess(String mediaKey) {
						cancelLoadingDialog();
						toast("提交成功");
						// The returned media key is stored as the current user's video URL before
						// the other screens are notified.
						AppStore.getCurrentUser().setVideo_url(mediaKey);
						z.a("========================media key:" + mediaKey);
						
						StatusService.getInstance().fetchByCode(spiceManager, "7");
						
						// UpdateVideoEvent and UpdateUserEvent are passed to c_2.a().c before this
						// screen closes.
						c_2.a().c(new UpdateVideoEvent());
						c_2.a().c(new UpdateUserEvent());
						
						finish();
					}
					
					@Override
					public void onMediaUpdateFailure(String message) {
						cancelLoadingDialog();
						toast("提交视频失败。");
					}
				});
			}
		});
	}
	
	private void initializeRecordingUI() {
		// File name is the user id, a dash, the s.a result for a random UUID, and ".mp4".
		String fileName = AppStore.getUserId() +"-" + s.a(UUID.randomUUID().toString()) + ".mp4";
		
		videoFile = new VideoFile(fileName);
		
		captureConfiguration = getIntent().getParcelableExtra(
				EXTRA_CAPTURE_CONFIGURATION);
		if (captureConfiguration == null) {
			captureConfiguration = new CaptureConfiguration(VideoResolution.RES_480P,
					VideoQuality.MEDIUM, 10, 5);
		}
		

		cameraWrapper = new CameraWrapper();

		// Uses the static facing and this activity as listener, so all recording callbacks come
		// back to this class.
		videoRecorder = new VideoRecorder(this, captureConfiguration,
				videoFile, cameraWrapper, CameraFacing.facing, videoCaptureView.getPreviewSurfaceHolder());
		
		// Puts the UI back in its pre-recording state: record button shown, thumbnail and review
		// controls hidden.
		thumbnailImageView.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		videoControl.setVisibility(View.GONE);
	}

	@Override
	public void onRecordingStarted() {
		
		thumbnailImageView.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		// The selected state marks the button as recording, and the switch icon is hidden so the
		// camera cannot change mid-recording.
		recordButton.setSelected(true);
		videoControl.setVisibility(View.GONE);
		
		headerView.hideRightImage();

		 timeStart = System.currentTimeMillis();
		headerView.setTitle("00:00");
		
		// Progress bar starts at zero width for each recording.
		progressView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		
		updateHeaderTime();
	}

	/**
	 * Posts a runnable that reposts itself every 60 ms, so it runs until
	 * removeCallbacksAndMessages(null) in onRecordingStopped or onStop.
	 */
	final  void updateHeaderTime(){
		timeHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				long timeEnd = System.currentTimeMillis();
				
				long timeSpace = timeEnd - timeStart;
				
				long timeEndSec = timeSpace / 1000;
				
				// Seconds are padded to two digits: 7 s shows "00:07", 12 s shows "00:12".
				if(timeEndSec < 10){
					headerView.setTitle("00:0" + timeEndSec);
				}else{
					headerView.setTitle("00:" + timeEndSec);
				}
				
				int scrrenWidth = p.a(MeVideoCaptureActivity.this);
				
				// Width grows linearly and reaches p.a(this) after 10,000 ms; for example, 2,500
				// ms with a value of 1080 gives 2,500 × 1080 / 10,000 = 270. The product is
				// computed in long before the cast.
				int progressWidth = (int) (timeSpace * scrrenWidth / 10000);
				
				progressView.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				
				updateHeaderTime();
			}
		}, 60);
	}
	
	@Override
	public void onRecordingStopped(final String message) {
		
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		// A recording that is too short or unreadable reloads the activity, which starts over with
		// a new file name.
		if(checkVideoDuration()){
			Bitmap thumbnail =getVideoThumbnail();
			thumbnailImageView.setImageBitmap(thumbnail);
			thumbnailImageView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			videoControl.setVisibility(View.VISIBLE);
			if(canSwitchCamera){
				headerView.showRightImage();
			}else{
				headerView.hideRightImage();
			}
			// The recorder is released but not nulled here; after the next onPause nulls it,
			// onResume sees the review controls visible and does not build a new one.
			releaseAllResources();
			headerView.setTitle("我的视频");
			
			progressView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
			timeHandler.removeCallbacksAndMessages(null);
		}else{
			reloadActivity();
		}
		
	}
	
	/**
	 * Returns true only when the file's metadata duration is strictly over 3,000 ms, storing it in
	 * videoFile; exactly 3,000 ms fails with a toast, and a missing duration or any exception
	 * fails silently.
	 */
	public boolean checkVideoDuration(){
	       //判断视频的时间长短
	        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	        try {
	            retriever.setDataSource(videoFile.getPath());
	            String m=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	            if(!TextUtils.isEmpty(m)){
	                long duration = Long.parseLong(m);
	                if(duration > 3 * 1000){
	                	videoFile.setDuration(duration);
	                	return true;
	                }else{
	                	toast("时间太短，请重新录制");
	                }
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }finally {
	        	try {
		           	// Released in finally so the retriever is freed on every path, including
		           	// failures.
		           	retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        return false;
	  } 
	
	/**
	 * getFrameAtTime takes microseconds, so 1 asks for a frame at the very start. Only
	 * IllegalArgumentException is caught; on that path null is returned and onRecordingStopped
	 * sets it as the thumbnail.
	 */
	public Bitmap getVideoThumbnail(){
       //截取关键帧
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
       try {
            retriever.setDataSource(videoFile.getPath());
            //取得第一帧的图像
            Bitmap bitmap = retriever.getFrameAtTime(1);
            return bitmap;
        } catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
           	try {
           		retriever.release();
			} catch (Exception e) {
			
				e.printStackTrace();
			}
        }
	   
	  return null;
	} 
	
	@Override
	public void onRecordingSuccess() {
		
	}

	@Override
	public void onRecordingFailed(final String message) {
		
		finishError(message);
	}

	private void finishError(final String message) {
		
	}

	@Override
	public void onBackPressed() {
		// Back press reports RESULT_CANCELED to the caller instead of the default finish.
		finishCancelled();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new recorder is built only when onPause has dropped the old one and the user is not
		// reviewing a finished recording.
		if (videoCaptureView != null && videoRecorder == null && videoControl.getVisibility() != View.VISIBLE) {
			initializeRecordingUI();
		}

	}

	@Override
	protected void onStart() {
		// Paired with the b()/c() calls in onStop.
		spiceManager.a(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		if(spiceManager.b()){
			spiceManager.c();
		}
		
		// Title is reset and timer ticks are cleared so no updates run while the activity is
		// hidden.
		headerView.setTitle("我的视频");
		
		timeHandler.removeCallbacksAndMessages(null);
		
		super.onStop();
	}

	@Override
	public void onPause() {
		// A running recording is stopped before release, and the recorder is dropped so onResume
		// can create a fresh one.
		if (videoRecorder != null && videoRecorder.isRecording()) {
			videoRecorder.stopRecording(null);
		}
		releaseAllResources();
		videoRecorder = null;
		super.onPause();
	}


	private void finishCancelled() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void releaseAllResources() {
		if (videoRecorder != null) {
			videoRecorder.release();
		}
	}
	
	final void reloadActivity(){
		// recreate() exists from API 11, one above GINGERBREAD_MR1; older devices finish and start
		// a new instance instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
		    recreate();
		}
		else {
		    finish();
		    startActivity(new Intent(this, MeVideoCaptureActivity.class));
		}
	}
	

}
