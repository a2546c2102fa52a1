/*
 * Pauses the shared music player and every effect stream whenever the game has to go quiet.
 */
package com.android.birdjump.audio;

/**
 * Silences the game when the activity pauses, loses focus or play is paused: the music is paused
 * (Analytics.resume plays it on) and the effects playing are stopped.
 */
public final class AudioStopper {
    public static void stop() {
        Analytics audio = Analytics.getInstance();
        // isPlaying guards pause so that only a started player is paused.
        if (audio.music != null && audio.music.isPlaying())
            audio.music.pause();
        // Paused streams are never resumed, so for the short effects this is a stop.
        audio.pool.autoPause();
    }
}
