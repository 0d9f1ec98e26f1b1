// Stand-in for the Pangle ad SDK's TTAdManager: creates the ad loaders. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        // Nothing to ask: the plain ads of this stand-in read no phone state or location and
        // download nothing, so they need no runtime permission.
    }
}
