package com.galterio.spotit.finddifferences.utility;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.galnero.fault.R;

/**
 * Short game sounds by index: 1 button click, 2 hint, 4 found difference, 5 wrong tap, 6 result.
 */
public class SoundManager {
    private static SoundManager instance;
    private static SoundPool soundPool;
    private static Context context;
    private static final SparseIntArray soundIds = new SparseIntArray();

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void initSounds(Context ctx) {
        // Only the application context is kept, so the static field holds no activity.
        context = ctx.getApplicationContext();
        if (soundPool == null) {
            // At most four sounds play at once. A further one stops a playing stream.
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        }
    }

    /**
     * Loads each sound once; initSounds must have run.
     */
    public static void loadSounds() {
        // Any loaded entry counts as done, so a second call loads nothing more.
        if (soundIds.size() > 0) {
            return;
        }
        // Index 3 is never loaded, so playSound(3) plays nothing.
        soundIds.put(1, soundPool.load(context, R.raw.button_click, 1));
        soundIds.put(2, soundPool.load(context, R.raw.hint, 1));
        soundIds.put(4, soundPool.load(context, R.raw.correct, 1));
        soundIds.put(5, soundPool.load(context, R.raw.wrong, 1));
        soundIds.put(6, soundPool.load(context, R.raw.win, 1));
    }

    /**
     * Plays nothing for an index that is not loaded, or before initSounds.
     */
    public static void playSound(int index, float volume) {
        // A missing index gives 0, which load never returns for a sound.
        int soundId = soundIds.get(index);
        if (soundPool != null && soundId != 0) {
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }
}
