package com.galterio.spotit.finddifferences.utility;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time; a new sound stops the one before.
 */
public class MyMediaPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    public void playSound(int rawRes) {
        // The last player is released first, so a new sound never plays over the one before.
        StopMp();
        // create returns null when the sound cannot be prepared; then nothing plays.
        mediaPlayer = MediaPlayer.create(context, rawRes);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void StopMp() {
        if (mediaPlayer != null) {
            // release frees the player for good. The field is cleared so it is never started or
            // released again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
