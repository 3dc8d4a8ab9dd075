package com.brivonex.marriage.platform.audio;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * One MediaPlayer for the whole process: a new sound replaces the one playing. Callers use it from
 * the UI thread and from worker threads, so every call holds the class lock. Completion listeners
 * run on the main thread.
 */
public class AudioPlayer {

    private static MediaPlayer player;
    /** True once the current source is prepared, until the next reset or release. */
    private static boolean prepared;
    private static boolean paused;

    protected AudioPlayer() {
    }

    public static void play(String path, MediaPlayer.OnCompletionListener completionListener) {
        play(path, completionListener, null);
    }

    public static void play(String path, final OnAudioPlayCompletionLister completionListener) {
        play(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        }, null);
    }

    /**
     * Plays a file path or a URL; a URL already in AudioCache plays from its cached file.
     * preparedListener is called once playback has started.
     */
    public static synchronized void play(String path, MediaPlayer.OnCompletionListener completionListener,
                                         MediaPlayer.OnPreparedListener preparedListener) {
        if (path != null && path.startsWith("http")) {
            File cached = AudioCache.getCachedFile(path);
            if (cached != null) {
                path = cached.getAbsolutePath();
            }
        }
        try {
            MediaPlayer mp = resetPlayer(completionListener);
            mp.setDataSource(path);
            start(mp, preparedListener);
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    private static MediaPlayer resetPlayer(final MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        prepared = false;
        paused = false;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioPlayer.class) {
                    paused = false;
                }
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        return player;
    }

    private static void start(MediaPlayer mp, final MediaPlayer.OnPreparedListener preparedListener) throws IOException {
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                synchronized (AudioPlayer.class) {
                    if (p != player) {
                        return;
                    }
                    prepared = true;
                    p.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(p);
                }
            }
        });
        mp.prepareAsync();
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** True while a sound is paused part way, so resume can go on with it. */
    public static synchronized boolean isPaused() {
        return player != null && prepared && paused;
    }

    public static synchronized void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static synchronized void resume() {
        if (isPaused()) {
            player.start();
            paused = false;
        }
    }

    /** Stops the sound; the player stays for the next play. */
    public static synchronized void stop() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
        paused = false;
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }

    /** Played part of the current sound in percent, 0 when nothing is loaded. */
    public static synchronized int getProgress() {
        if (player == null || !prepared) {
            return 0;
        }
        int duration = player.getDuration();
        return duration > 0 ? (int) (player.getCurrentPosition() * 100L / duration) : 0;
    }

    /** Position in the current sound in milliseconds. */
    public static synchronized int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }
}
