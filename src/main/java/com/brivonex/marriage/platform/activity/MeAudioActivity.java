/*
 * Screen where the current user plays their saved voice clip, records a new MP3 clip of up to 60
 * seconds, reviews it and uploads it. onCreate picks the starting display state from the user's
 * audio_url. It takes the saved clip from AudioCache, downloading it first if the cache lacks it,
 * and reads the clip's length for the time label. Clicks in onClick move the layout through the
 * show* methods: start recording, stop it (keep it, or discard it if too short), review or record
 * again, then upload. Two worker threads share playingFlag, playingProgress, recordingFlag and
 * recordingDuration with the UI thread. One polls playback every 200 ms; the other times recording
 * every 100 ms and ends it at 60 seconds.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.s;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.audio.DownloadCallback;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.MediaUploadListener;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.util.MediaUtil;
import com.brivonex.marriage.platform.event.UpdateAudioEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.CircleWaveView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;

public class MeAudioActivity extends ExtendBaseActivity implements View.OnClickListener {

    /**
     * Passed to AlbumBatchUploader.uploadMedia for uploads. onStart calls its a(this), and onStop
     * calls c() when b() is true.
     */
    protected c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    /**
     audio_already_container     播放状态和录音按钮状态呈切换状态
     audio_none                  没有录音，显示按钮状态，并能开始录音
     audio_recording             正在录音，显示录音动画
     audio_recorded              录音完成且查看录音，或重新开始录音

     mp3Recorder                 MP3录音组件
     meMp3File                   用户录音文件
     mp3File                     新录音文件
     recordingDuration           录音时长

     playingFlag                 播放标识
     playingProgress             播放进度
     recordingFlag               录音标识
     */

    // 普通录音播放
    protected View audioAlreadyContainer;
    protected ImageView audioPlayView;
    protected ImageView audioPauseView;
    protected TextView audioTimeView;
    protected ProgressBar audioProgressView;
    protected TextView audioNoneView;
    protected TextView audioRecordingView;
    protected TextView audioRecordedView;

    // 录音按钮
    protected View audioRecordContainer;
    protected ImageButton audioRecordButton;
    protected TextView audioRecordTextView;
    protected CircleWaveView audioRecordWaveView;

    // 确认修改
    protected View audioUploadContainer;
    protected TextView audioRecordAgainView;
    protected TextView audioRecordPlayView;
    protected TextView audioRecordPauseView;
    protected Button audioRecordUploadView;

    // MP3Recorder
    protected MP3Recorder mp3Recorder;
    /**
     * Saved clip as cached under UrlBuilder.soundHost plus audio_url; stays null until the cache
     * holds it, and the audio_play click does nothing while it is null.
     */
    protected File meMp3File;
    /**
     * File of the latest recording, replaced each time recording starts; review playback and
     * upload both read its path.
     */
    protected File mp3File;

    // control flag
    protected boolean playingFlag = false;
    /**
     * Written by the progress thread and clamped to 100 on the UI thread before it reaches the 0
     * to 100 progress bar.
     */
    protected int playingProgress = 0;
    /**
     * Keeps RecordingProgressThread looping; cleared by the stop click or by the 60 second limit.
     */
    protected boolean recordingFlag = false;
    /**
     * Milliseconds since the recording thread began, refreshed about every 100 ms; the stop click
     * compares it with 2000 and then zeroes it.
     */
    protected long recordingDuration = 0;
    /**
     * Saved clip's duration metadata in milliseconds as text, or "0" when it could not be read;
     * showRecording(true) shows it again.
     */
    protected String audioTime = "0";

    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.activity_me_audio);

        // Closes the screen when AppStore has no user; the return keeps the rest of onCreate,
        // which reads that user's audio_url, from running.
        if (AppStore.getUser(true) == null) {
            finish();
            return;
        }

        initLoadingDialog();
        initHeaderView(getTitle().toString(), true);

        // 播放层定义
        audioAlreadyContainer = ap.a(this, R.id.audio_already_container);
        audioPlayView = (ImageView) ap.a(this, R.id.audio_play);
        audioPauseView = (ImageView) ap.a(this, R.id.audio_pause);
        audioTimeView = (TextView) ap.a(this, R.id.audio_time);
        audioProgressView = (ProgressBar) ap.a(this, R.id.audio_progress);
        audioNoneView = (TextView) ap.a(this, R.id.audio_none);
        audioRecordingView = (TextView) ap.a(this, R.id.audio_recording);
        audioRecordedView = (TextView) ap.a(this, R.id.audio_recorded);

        // 录音层定义
        audioRecordContainer = ap.a(this, R.id.audio_record_container);
        audioRecordButton = (ImageButton) ap.a(this, R.id.audio_record);
        audioRecordTextView = (TextView) ap.a(this, R.id.audio_record_text);
        audioRecordWaveView = (CircleWaveView) ap.a(this, R.id.audio_record_wave);

        // 修改层定义
        audioUploadContainer = ap.a(this, R.id.audio_upload_container);
        audioRecordAgainView = (TextView) ap.a(this, R.id.audio_record_again);
        audioRecordPlayView = (TextView) ap.a(this, R.id.audio_record_play);
        audioRecordPauseView = (TextView) ap.a(this, R.id.audio_record_pause);
        audioRecordUploadView = (Button) ap.a(this, R.id.audio_record_upload);

        // 格式化语音进度条
        audioProgressView.setMax(100);

        // 录音波形
        audioRecordWaveView.setWaveInterval(45);
        audioRecordWaveView.setWaveColor(getResources().getColor(R.color.audio_wave_color));

        // 显示已经存在的语音
        if (TextUtils.isEmpty(AppStore.getUser(true).getAudio_url())) {
            audioRecordTextView.setText(getString(R.string.me_audio_star_record_text));
            showNoneRecorded();
        } else {
            audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
            showAlreadyRecorded();

            audioUploadContainer.setVisibility(View.GONE);

            // The key is soundHost plus audio_url, the same key downloadMeAudio and the upload
            // callback use, so all lookups find one cache entry.
            meMp3File = AudioCache.getCachedFile(UrlBuilder.soundHost + AppStore.getCurrentUser().getAudio_url());

            if (meMp3File != null) {
                checkAudioFile();
            } else {
                downloadMeAudio();
            }
        }

        // 监听
        initListener();
    }

    /**
     * 获取音频的播放长度
     */
    protected void checkAudioFile() {
        // Runs on the UI thread because it writes audioTimeView, which lets the download callback
        // call it. If meMp3File is null, as after a short recording is discarded with no saved
        // clip, the exception lands in the catch and the label reads 0:00.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //这里切记设置播放的数据源 获取歌曲时间
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(meMp3File.getAbsolutePath());

                    //获取总歌曲时间
                    audioTime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    audioTimeView.setText(formatDuration(audioTime));
                } catch (Exception e) {
                    audioTime = "0";
                    audioTimeView.setText(formatDuration(audioTime));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the saved clip by the same soundHost plus audio_url key. When it finishes, the cache
     * is read again and the clip is measured.
     */
    protected void downloadMeAudio() {
        AudioCache.download(UrlBuilder.soundHost + AppStore.getUser(true).getAudio_url(), new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinished() {
                // If the cache still has no file after the download, meMp3File stays null and the
                // time label is left unchanged.
                meMp3File = AudioCache.getCachedFile(UrlBuilder.soundHost + AppStore.getUser(true).getAudio_url());

                if (meMp3File != null) {
                    checkAudioFile();
                }
            }

            @Override
            public void onError(String msg) {
                z.b(msg);
            }
        });
    }

    /**
     * Parses a millisecond count held as text. Null or non-digit text throws
     * NumberFormatException; checkAudioFile catches that, keeps "0" as audioTime and shows the zero
     * label.
     */
    protected String formatDuration(String duration) {
        return formatDuration(Integer.parseInt(duration));
    }

    /**
     * Divides milliseconds by 100000, prints two decimals and swaps the point for a colon. For
     * example, 30000 ms gives 0.30, shown as "0:30", and 5000 ms gives "0:05".
     */
    protected String formatDuration(int duration) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(duration / (1000.0f * 100)).replace(".", ":");
    }

    /**
     * Every clickable control routes to onClick; the record button's listener is also removed and
     * restored there.
     */
    protected void initListener() {
        audioPlayView.setOnClickListener(this);
        audioPauseView.setOnClickListener(this);
        audioRecordButton.setOnClickListener(this);
        audioRecordPlayView.setOnClickListener(this);
        audioRecordPauseView.setOnClickListener(this);
        audioRecordUploadView.setOnClickListener(this);
        audioRecordAgainView.setOnClickListener(this);
    }

    /**
     * Polls AudioPlayer every 200 ms and posts each reading to the UI thread. It exits once
     * playback stops, pauses or playingFlag goes false, so each resume starts a new thread.
     */
    class PlayingProgressThread extends Thread {
        @Override
        public void run() {
            while (AudioPlayer.isPlaying() && playingFlag) {
                playingProgress = AudioPlayer.getProgress();

                // 显示的进度略超前于播放位置
                playingProgress += 10;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playingProgress >= 100) {
                            playingProgress = 100;
                        }

                        audioProgressView.setProgress(playingProgress);

                        // Playback may end between posting and running, so the label is updated
                        // only while still playing, and any exception is ignored.
                        try {
                            if (AudioPlayer.isPlaying()) {
                                audioTimeView.setText(formatDuration(AudioPlayer.getCurrentPosition()));
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                });

                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Times recording from when the thread starts. It waits 100 ms, then loops every 100 ms while
     * mp3Recorder.c() is true and recordingFlag is set.
     */
    class RecordingProgressThread extends Thread {
        @Override
        public void run() {
            long starttime = System.currentTimeMillis();

            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            while (mp3Recorder.c() && recordingFlag) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                recordingDuration = (System.currentTimeMillis() - starttime);

                // 60 * 1000 = 60000 ms; checking every 100 ms, the limit is seen within about 100
                // ms after one minute.
                if (recordingDuration >= 60 * 1000) {
                    // Both fields are cleared on this thread, which ends the loop, before the stop
                    // and the layout change are posted to the UI thread.
                    recordingFlag = false;
                    recordingDuration = 0;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            audioRecordWaveView.setVisibility(View.GONE);

                            audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));

                            mp3Recorder.b();

                            showRecorded();
                            audioUploadContainer.setVisibility(View.VISIBLE);

                            toast(getStringByIds(R.string.toast_max_sound_time_text));
                        }
                    });

                }
            }
        }
    }

    /**
     * While mp3Recorder.c() is true, it calls mp3Recorder.b() after 200 ms and then calls
     * onBackPressed again. That call re-tests c() and reaches the default back handling only once
     * the test is false.
     */
    @Override
    public void onBackPressed() {
        if (mp3Recorder != null && mp3Recorder.c()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mp3Recorder.b();
                    onBackPressed();
                }
            }, 200);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_play) { // 播放
            // A paused clip is resumed and gets a fresh progress thread. Otherwise play() starts
            // it, and the thread starts in onPrepared once the player is ready.
            if (meMp3File != null) {
                if (AudioPlayer.isPaused()) { // 有就恢复播放
                    AudioPlayer.resume();

                    audioPlayView.setVisibility(View.GONE);
                    audioPauseView.setVisibility(View.VISIBLE);

                    playingFlag = true;
                    new PlayingProgressThread().start();
                } else { // 没有就重新加载播放
                    audioPlayView.setVisibility(View.GONE);
                    audioPauseView.setVisibility(View.VISIBLE);

                    AudioPlayer.play(meMp3File.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // On completion the play button, zero progress and the full duration
                            // come back, and clearing playingFlag ends the progress thread.
                            audioPlayView.setVisibility(View.VISIBLE);
                            audioPauseView.setVisibility(View.GONE);
                            audioProgressView.setProgress(0);
                            audioTimeView.setText(formatDuration(mediaPlayer.getDuration()));
                            playingFlag = false;
                        }
                    }, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            playingFlag = true;
                            new PlayingProgressThread().start();
                        }
                    });
                }
            }
        } else if (id == R.id.audio_pause) { // 暂停播放
            // playingFlag is left set; the progress thread still exits because AudioPlayer is no
            // longer playing.
            AudioPlayer.pause();
            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
        } else if (id == R.id.audio_record) { // 录音操作
            // 停止用户语音播放
            AudioPlayer.stop();

            // A recorder for which c() is true means this tap stops recording; any other case
            // starts a new recording.
            if (mp3Recorder != null && mp3Recorder.c()) {
                // 1. 结束录音，生成录音文件
                audioRecordWaveView.setVisibility(View.GONE);

                mp3Recorder.b();

                // The button ignores taps for 1000 ms after a stop, so a quick second tap cannot
                // start a new recording at once.
                audioRecordButton.setOnClickListener(null);
                audioRecordButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        audioRecordButton.setOnClickListener(MeAudioActivity.this);
                    }
                }, 1000);

                // Clearing the flag ends the RecordingProgressThread loop.
                recordingFlag = false;

                // A take under 2000 ms, for example one stopped at 1500 ms, is discarded. The
                // display goes back to the "none" or "already" state from audio_url, and the saved
                // clip's player is reset.
                if (recordingDuration < 2000) {
                    audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
                    toast(getStringByIds(R.string.toast_sound_to_shorte_text));

                    recordingDuration = 0;

                    if (TextUtils.isEmpty(AppStore.getUser(true).getAudio_url())) {
                        showNoneRecorded();
                    } else {
                        showAlreadyRecorded();
                    }

                    audioPlayView.setVisibility(View.VISIBLE);
                    audioPauseView.setVisibility(View.GONE);
                    audioProgressView.setProgress(0);

                    checkAudioFile();

                } else {
                    recordingDuration = 0;

                    // A long enough take with a missing or empty file only shows a toast, and the
                    // recording layout stays on screen.
                    if (mp3File == null || mp3File.length() == 0) {
                        toast(getString(R.string.toast__record_powers_text));
                    } else {
                        // 2-1: 更改
                        audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));

                        // 录音完毕，查看录音或者重新录制
                        showRecorded();

                        audioUploadContainer.setVisibility(View.VISIBLE);

                        toast(getStringByIds(R.string.me_audio_record_complete));
                    }
                }
            } else {
                // 第一次录音，直接开始录音或者重新录音
                event("regist_record_start");

                audioRecordWaveView.setVisibility(View.VISIBLE);
                audioRecordTextView.setText(getStringByIds(R.string.sound_time));

                // The wave animation starts 100 ms after the view is made visible.
                audioRecordWaveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        audioRecordWaveView.startWave();
                    }
                }, 100);

                try {
                    // 2-2: 创建新的文件
                    File dir = new File(Environment
                            .getExternalStorageDirectory(), AppStore.recordDirectory);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Named from s.a of a random UUID string plus ".mp3", inside recordDirectory
                    // under external storage, which is created if absent.
                    mp3File = new File(dir, s.a(UUID
                            .randomUUID().toString())
                            + ".mp3");

                    if (!mp3File.exists()) {
                        mp3File.createNewFile();
                    }

                    // A new recorder is made for every take and replaces the previous one in the
                    // field.
                    mp3Recorder = new MP3Recorder(mp3File);

                    toast(getStringByIds(R.string.me_audio_record_start));

                    // A failure in mp3Recorder.a() is only printed. The UI still enters the
                    // recording state and the thread starts, and its loop then depends on
                    // mp3Recorder.c().
                    try {
                        mp3Recorder.a();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showRecording(false);

                    // The flag and duration are set before the thread starts, so its first loop
                    // check sees them.
                    recordingFlag = true;

                    recordingDuration = 0;

                    new RecordingProgressThread().start();

                } catch (IOException e) {
                    // When creating the file fails, recording does not start: no thread is
                    // launched, the wave is hidden and a failure toast is shown.
                    e.printStackTrace();
                    audioRecordWaveView.setVisibility(View.GONE);
                    audioRecordTextView.setText(getString(R.string.me_audio_can_record_again_text));
                    toast(getStringByIds(R.string.toast_submit_record_failure_text));
                }
            }
        } else if (id == R.id.audio_record_again) { // 重新录制
            // Drops the reviewed take from view and returns to the record panel; see
            // showRecording(true).
            showRecording(true);
        } else if (id == R.id.audio_record_play) { // 录音文件播放
            // Plays or resumes the new take; unlike the saved-clip player, no progress thread runs
            // here.
            audioRecordPlayView.setVisibility(View.GONE);
            audioRecordPauseView.setVisibility(View.VISIBLE);

            if (AudioPlayer.isPaused()) {
                AudioPlayer.resume();
            } else {
                AudioPlayer.play(mp3File.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audioRecordPlayView.setVisibility(View.VISIBLE);
                        audioRecordPauseView.setVisibility(View.GONE);
                    }
                });
            }
        } else if (id == R.id.audio_record_pause) { // 录音文件暂停
            AudioPlayer.pause();
            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);
        } else if (id == R.id.audio_record_upload) { // 上传
            // 操作录音控件
            AudioPlayer.stop();

            // Stops playback and resets both play/pause pairs before uploading mp3File.
            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
            audioProgressView.setProgress(0);

            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);

            requestTokenAndUploadForAudio(mp3File.getAbsolutePath());
        }
    }

    /**
     * Measures the file with MediaUtil and passes path, the type value 1 and the duration to the
     * uploader. The loading dialog stays up until onMediaUpdateSuccess or any of the three failure
     * callbacks closes it.
     */
    protected void requestTokenAndUploadForAudio(String audioPath) {
        event("regist_record_submit");
        showLoadingDialog(getString(R.string.dialog_submiting_record_text));
        long duration = MediaUtil.getMediaDuration(audioPath);
        AlbumBatchUploader.uploadMedia(spiceManager, audioPath, 1, duration, new MediaUploadListener() {

            @Override
            public void onTokenSuccess() {
            }

            @Override
            public void onTokenFailure() {
                aj.a(getApplicationContext(), getString(R.string.toast_submit_record_failure_text));
                cancelLoadingDialog();
            }

            @Override
            public void onMediaUploadSuccess() {
            }

            @Override
            public void onMediaUploadFailure() {
                aj.a(getApplicationContext(), getString(R.string.toast_submit_record_failure_text));
                cancelLoadingDialog();
            }

            @Override
            public void onMediaUpdateSuccess(String mediaUrl) {
                cancelLoadingDialog();
                toast(getString(R.string.toast_submit_record_success_text));
                // Storing the returned URL on the user makes later audio_url checks treat the new
                // clip as saved.
                AppStore.getCurrentUser().setAudio_url(mediaUrl);

                // 刷新用户界面信息
                showAlreadyRecorded();
                audioUploadContainer.setVisibility(View.VISIBLE);

                // Runs after the URL is stored, so its audio_url check ends in
                // showAlreadyRecorded. It also hides the upload panel just shown and stops
                // playback.
                showRecording(true);

                // Looks up the cache under the new URL and downloads the clip when it is absent.
                meMp3File = AudioCache.getCachedFile(UrlBuilder.soundHost + AppStore.getUser(true).getAudio_url());

                b.a.a.c_2.a().c(new UpdateAudioEvent());

                if (meMp3File != null) {
                    checkAudioFile();
                } else {
                    downloadMeAudio();
                }
            }

            @Override
            public void onMediaUpdateFailure(String error) {
                aj.a(getApplicationContext(), getString(R.string.toast_submit_record_failure_text));
                cancelLoadingDialog();
            }
        });
    }


    @Override
    protected void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }

        // Pausing on stop resets the buttons to "play"; the progress thread exits because playback
        // is no longer running.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The player is stopped before release, and mp3Recorder.d() runs only if a recording was
        // ever started.
        AudioPlayer.stop();

        if (mp3Recorder != null) {
            mp3Recorder.d();
        }

        AudioPlayer.release();

        super.onDestroy();
    }


    /**
     * Unlike showRecorded and showRecording, this and showNoneRecorded leave the record and upload
     * panels as they are.
     */
    protected void showAlreadyRecorded() {
        audioAlreadyContainer.setVisibility(View.VISIBLE);
        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.GONE);
    }

    protected void showNoneRecorded() {
        audioAlreadyContainer.setVisibility(View.GONE);
        audioNoneView.setVisibility(View.VISIBLE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.GONE);
    }

    /**
     * Shows the "recorded" label, hides the record button panel and shows the upload panel for
     * reviewing the take.
     */
    protected void showRecorded() {
        audioAlreadyContainer.setVisibility(View.GONE);
        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.VISIBLE);
        audioRecordContainer.setVisibility(View.GONE);
        audioUploadContainer.setVisibility(View.VISIBLE);
    }

    /**
     * With false it only switches to the recording layout, as when recording starts. With true it
     * also resets both players, shows audioTime again, stops an active recorder and AudioPlayer,
     * and returns to the "none" or "already" state, keeping the record panel visible and the
     * upload panel hidden.
     */
    protected void showRecording(boolean cleanRecordFlag) {
        audioAlreadyContainer.setVisibility(View.GONE);
        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.VISIBLE);
        audioRecordedView.setVisibility(View.GONE);
        audioRecordContainer.setVisibility(View.VISIBLE);
        audioUploadContainer.setVisibility(View.GONE);

        if (cleanRecordFlag) {
            audioProgressView.setProgress(0);
            audioTimeView.setText(formatDuration(audioTime));
            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);

            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);

            if (mp3Recorder != null && mp3Recorder.c()) {
                mp3Recorder.b();
            }

            if (TextUtils.isEmpty(AppStore.getCurrentUser().getAudio_url())) {
                showNoneRecorded();
            } else {
                showAlreadyRecorded();
            }

            AudioPlayer.stop();
        }
    }
}
