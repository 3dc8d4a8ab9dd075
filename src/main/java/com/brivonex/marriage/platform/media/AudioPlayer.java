package com.brivonex.marriage.platform.media;

/**
 * The same player as audio.AudioPlayer, under the name some screens import; its static calls
 * reach the one player.
 */
public class AudioPlayer extends com.brivonex.marriage.platform.audio.AudioPlayer {
}
