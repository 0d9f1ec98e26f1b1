/*
 * Maps animation progress t to 1 − e^(−t/mAmplitude)·cos(mFrequency·t), a decaying wave that
 * starts at 0 and swings around 1 before settling, which gives the bounce.
 */
package com.galterio.spotit.finddifferences;

import android.view.animation.Interpolator;

public class  MyBounceInterpolator implements android.view.animation.Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
