/*
 * Passes MediaPlayer buffering progress to ScaleVideoView by storing the latest percentage in its
 * bufferPercentage field.
 */
package com.brivonex.marriage.platform.widget;

import android.media.MediaPlayer;

class ScaleVideoBufferingListener
implements MediaPlayer.OnBufferingUpdateListener
{
	ScaleVideoBufferingListener(ScaleVideoView view)
  {
    this.videoView = view;
  }

	
  public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    videoView.bufferPercentage = percent;
  }
  
  final ScaleVideoView videoView;
}
