// Stand-in for the Pangle ad SDK's TTAdConstant: the constants the app reads. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** The ad opens an app download. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** What the stand-in's plain ads report: they open no download. */
    static final int INTERACTION_TYPE_PLAIN = 3;

    private TTAdConstant() {
    }

    /** Where in the app a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
