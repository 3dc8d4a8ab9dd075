/*
 * MediaPlayer error handler for ScaleVideoView: it logs the two codes, hides the media controller
 * and offers the error to the view's own onErrorListener.
 */
package com.brivonex.marriage.platform.widget;

import android.media.MediaPlayer;
import android.util.Log;

class ScaleVideoErrorListener implements MediaPlayer.OnErrorListener
{
  ScaleVideoErrorListener(ScaleVideoView view) {
	this.videoView = view;
  }

  public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
  {
    Log.d(videoView.logTag, "Error: " + what + "," + extra);

    if (videoView.mediaController != null) {
      videoView.mediaController.hide();
    }

    if (((videoView.onErrorListener == null) || (!videoView.onErrorListener.onError(videoView.mediaPlayer, what, extra))) && (videoView.getWindowToken() != null))
    {
      videoView.context.getResources();
    }

    // Returning true marks the error as handled, so MediaPlayer does not go on to call its
    // completion listener.
    return true;
  }
  
	final ScaleVideoView videoView;
}
