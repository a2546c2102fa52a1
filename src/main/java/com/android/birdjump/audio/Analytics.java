/*
 * Plays the game's effects and background music and stores whether each is on. preloadSounds loads
 * effects into the pool once, and playSound looks them up by game id. playMusic loads and loops
 * one asset track, and reuses it when the same path is asked for again. resume, setMusicEnabled
 * and AudioStopper start or pause that same player. Both switches are read from the stored
 * settings on every call, so no field holds them and they survive release.
 */
package com.android.birdjump.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.idoodle.mobile.Engine;

import java.io.IOException;

/**
 * The game's sound manager, under the name the files import: effects through a SoundPool, one
 * looping music track through a MediaPlayer, and the sound and music switches kept in
 * SharedPreferences so they outlive the activity.
 */
public final class Analytics {
    private static Analytics instance;
    /**
     * At most eight effect streams sound at once; package-visible so AudioStopper can pause them.
     */
    final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
    /** Game sound id to SoundPool sound id. */
    private final SparseIntArray sounds = new SparseIntArray();
    /**
     * Null until the first playMusic; package-visible for AudioStopper. musicPath names the track
     * it holds, so a repeated request can be recognised.
     */
    MediaPlayer music;
    private String musicPath;

    public static Analytics getInstance() {
        if (instance == null)
            instance = new Analytics();
        return instance;
    }

    /**
     * Frees the pool and the player. The next getInstance builds a fresh manager from the stored
     * switches.
     */
    public static void release() {
        if (instance == null)
            return;
        // Both native objects are freed before the reference is dropped, and the new instance
        // starts with no track, so the next playMusic loads again.
        instance.pool.release();
        if (instance.music != null)
            instance.music.release();
        instance = null;
    }

    /** Names are files under assets/sound/, paired with ids by position. */
    public void preloadSounds(int[] ids, String[] names) {
        // names must be at least as long as ids. A repeated id keeps the last sound loaded for it.
        for (int i = 0; i < ids.length; i++) {
            AssetFileDescriptor fd = openFd("sound/" + names[i]);
            sounds.put(ids[i], pool.load(fd, 1));
            close(fd);
        }
    }

    public void playSound(int id) {
        // Checked on each call, so turning sound off takes effect on the next effect without
        // touching the pool.
        if (isSoundEnabled())
            pool.play(sounds.get(id), 1f, 1f, 0, 0, 1f);
    }

    /**
     * Requesting the track already loaded does not restart it; it only plays on if it was paused
     * and music is on.
     */
    public void playMusic(String path) {
        // path must be non-null. Only a new path releases the old player and builds another; e.g.
        // calling twice with the same path reaches only resume the second time.
        if (!path.equals(musicPath)) {
            if (music != null)
                music.release();
            AssetFileDescriptor fd = openFd(path);
            music = new MediaPlayer();
            try {
                music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor is closed once setDataSource has returned, before the player is
                // prepared.
                fd.close();
                music.prepare();
            } catch (IOException e) {
                // On failure musicPath keeps its old value, so a later call with this path tries
                // loading again.
                throw new IllegalStateException(path, e);
            }
            music.setLooping(true);
            musicPath = path;
        }
        resume(null);
    }

    /** Plays on the current track if music is on. The argument is unused (callers pass null). */
    public void resume(Object unused) {
        if (music != null && isMusicEnabled() && !music.isPlaying())
            music.start();
    }

    public boolean isSoundEnabled() {
        return settings().getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean on) {
        settings().edit().putBoolean("sound", on).apply();
    }

    public boolean isMusicEnabled() {
        return settings().getBoolean("music", true);
    }

    /** Turning music off pauses the track at once; turning it on plays it on. */
    public void setMusicEnabled(boolean on) {
        // apply updates the in-memory value at once, so the resume below already reads music as
        // on.
        settings().edit().putBoolean("music", on).apply();
        if (on)
            resume(null);
        else if (music != null && music.isPlaying())
            music.pause();
    }

    /** Read through the running activity, so a new activity sees what an earlier one stored. */
    private static SharedPreferences settings() {
        return Engine.app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void close(AssetFileDescriptor fd) {
        try {
            fd.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AssetFileDescriptor openFd(String path) {
        try {
            return Engine.app.getAssets().openFd(path);
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
