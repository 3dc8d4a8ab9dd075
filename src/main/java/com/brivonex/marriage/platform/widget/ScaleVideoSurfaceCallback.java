/*
 * Ties the surface lifecycle to ScaleVideoView's player: creation stores the holder and opens the
 * video, size changes may start playback, and destruction releases the player.
 */
package com.brivonex.marriage.platform.widget;

import android.view.SurfaceHolder;

class ScaleVideoSurfaceCallback implements SurfaceHolder.Callback
{
  ScaleVideoSurfaceCallback(ScaleVideoView view)
  {
    this.videoView = view;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    // Playback starts only once the player is prepared and the surface matches the video size. The
    // pending seek is applied once and reset to 0, so later size changes do not seek again.
    videoView.surfaceWidth = width;
    videoView.surfaceHeight = height;
    if ((videoView.mediaPlayer != null) && (videoView.isPrepared) && (videoView.videoWidth == width) && (videoView.videoHeight == height))
    {
      if (videoView.seekWhenPrepared != 0) {
        videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
        videoView.seekWhenPrepared = 0;
      }
      videoView.mediaPlayer.start();
      if (videoView.mediaController != null)
      {
        videoView.mediaController.show();
      }
    }
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    videoView.surfaceHolder = holder;
    videoView.openVideo();
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    videoView.surfaceHolder = null;

    if (videoView.mediaController != null) {
      videoView.mediaController.hide();
    }

    if (videoView.mediaPlayer != null)
    {    
      videoView.mediaPlayer.reset();
      videoView.mediaPlayer.release();
      
      // Nulling the field after release lets the view's null checks tell that no player exists.
      videoView.mediaPlayer = null;
    }
  }
  final ScaleVideoView videoView;
}
