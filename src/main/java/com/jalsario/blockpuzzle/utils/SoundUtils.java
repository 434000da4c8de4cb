/*
 * Plays short effects through a SoundPool and background music through one MediaPlayer, all held
 * in static state shared by the app. The sound and music switches are read from default
 * preferences once and then cached; the setters update both, so values written to those
 * preferences by other means are not picked up. Music alternates between two asset tracks: each
 * completion flips the track index, resets the player and starts the other track. setPlayMusic and
 * the activity lifecycle helper start and stop it.
 */
package com.jalsario.blockpuzzle.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.jalsario.blockpuzzle.R;

import java.util.HashMap;
import java.util.Map;

public class SoundUtils {
    /**
     * Base volume on the 0 to 1 scale. Effects play at 0.2, the wood knock at 0.17 and the music
     * at 0.02.
     */
    private static final float CURRENT_VOLUME = 0.2f;
    private static final int MAX_VOLUME = 100;
    private static final String PREF_SOUND_ENABLED = "soundEnabled";
    private static final String PREF_MUSIC_ENABLED = "musicEnabled";
    /**
     * Boxed so that null means the value has not yet been read from preferences.
     */
    private static Boolean playSound;
    private static Boolean playMusic;

    private static SoundPool soundPool;
    private static Map<SOUND, Integer> soundPoolMap;

    private static MediaPlayer mediaPlayer;
    /**
     * 0 selects the first track and 1 the second; any other value plays the first.
     */
    private static int mTrack = 0;
    private static final String TRACK_PATH_1 = "music/background_music_1.mp3";
    private static final String TRACK_PATH_2 = "music/background_music_2.mp3";

    public enum SOUND {
        LEVEL_WIN,
        LEVEL_FAIL,
        DONE_STROKE,
        DONE_TASK,
        BONUS_ELEMENT,
        DIALOG_STAR,
        WOOD_KNOCK
    }

    public static boolean isPlaySound(Context context) {
        if (playSound == null) {
            playSound = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(PREF_SOUND_ENABLED, true);
        }
        return playSound;
    }

    public static boolean isPlayMusic(Context context) {
        if (playMusic == null) {
            playMusic = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(PREF_MUSIC_ENABLED, true);
        }
        return playMusic;
    }

    public static void setPlaySound(Context context, boolean playSound) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_SOUND_ENABLED, playSound)
                .apply();
        SoundUtils.playSound = playSound;
        Analytics.logEvent(Analytics.Category.GENERAL, "Sound " + (playSound ? "Enabled" : "Disabled"));
    }

    public static void setPlayMusic(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MUSIC_ENABLED, enabled)
                .apply();
        playMusic = enabled;
        if (!enabled) {
            stopBackgroundSound();
        } else {
            SoundUtils.playBackgroundSound(context);
        }
        Analytics.logEvent(Analytics.Category.GENERAL, "Music " + (enabled ? "Enabled" : "Disabled"));
    }

    /**
     * Allows up to 5 effects at once. load is asynchronous, so a sound played before its sample
     * finishes loading may not be heard.
     */
    public static void initSounds(Context context) {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<>();
        soundPoolMap.put(SOUND.LEVEL_WIN, soundPool.load(context, R.raw.finishlevel, 1));
        soundPoolMap.put(SOUND.LEVEL_FAIL, soundPool.load(context, R.raw.gameover, 1));
        soundPoolMap.put(SOUND.DONE_STROKE, soundPool.load(context, R.raw.donestroke, 1));
        soundPoolMap.put(SOUND.DONE_TASK, soundPool.load(context, R.raw.donetask, 1));
        soundPoolMap.put(SOUND.BONUS_ELEMENT, soundPool.load(context, R.raw.bonuselement, 1));
        soundPoolMap.put(SOUND.WOOD_KNOCK, soundPool.load(context, R.raw.woodknock, 1));
        soundPoolMap.put(SOUND.DIALOG_STAR, soundPool.load(context, R.raw.star, 1));
    }

    /**
     * Returns early when music is off or already playing; otherwise it reuses or creates the
     * player and starts the track chosen by mTrack.
     */
    public static void playBackgroundSound(final Context context) {
        if (!isPlayMusic(context)) {
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            AssetManager assetManager = context.getAssets();
            String trackToPlay;
            switch (mTrack) {
                case 1:
                    trackToPlay = TRACK_PATH_2;
                    break;
                case 0:
                default:
                    trackToPlay = TRACK_PATH_1;
            }
            AssetFileDescriptor afd = assetManager.openFd(trackToPlay);
            // setDataSource needs an idle player. A new player, a reset player, or one replaced by
            // stopBackgroundSound is in that state.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Flips the track: 0 becomes 1, and 1 becomes 0.
                    if (mTrack == 0) {
                        mTrack = 1;
                    } else {
                        mTrack = 0;
                    }
                    // reset returns the player to idle so the recursive call can set the next
                    // source; playback has ended, so that call passes the isPlaying check.
                    mediaPlayer.reset();
                    playBackgroundSound(context);
                }
            });
            // The player keeps its own reference, so the descriptor can be closed once
            // setDataSource has returned.
            afd.close();
            // prepare blocks the calling thread until the track is ready.
            mediaPlayer.prepare();
            // Music plays at a tenth of the effects' volume.
            mediaPlayer.setVolume(0.1f * CURRENT_VOLUME, 0.1f * CURRENT_VOLUME);
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure, such as a missing asset or a wrong player state, is printed, and the
            // music stays off.
            e.printStackTrace();
        }
    }

    /**
     * A playing player is stopped, released and replaced with a fresh one, while any other player
     * is reset. Either way the next playBackgroundSound can set a source; mTrack is unchanged, so
     * the same track restarts from its beginning.
     */
    public static void stopBackgroundSound() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Builds the pool on first use, so the very first effect may still be loading and go unheard.
     */
    public static void playSound(Context context, SOUND sound) {
        if (soundPool == null || soundPoolMap == null) {
            SoundUtils.initSounds(context);
        }

        if (isPlaySound(context)) {
            if (sound == SOUND.WOOD_KNOCK) {
                // The wood knock is slightly quieter than other effects: 0.85 × 0.2 = 0.17 on each
                // channel.
                soundPool.play(soundPoolMap.get(sound), 0.85f * CURRENT_VOLUME, 0.85f * CURRENT_VOLUME, 1, 0, 1f);
            } else {
                soundPool.play(soundPoolMap.get(sound), CURRENT_VOLUME, CURRENT_VOLUME, 1, 0, 1f);
            }
        }
    }
}
