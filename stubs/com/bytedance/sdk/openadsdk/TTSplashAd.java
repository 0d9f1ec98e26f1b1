// Stand-in for the Pangle ad SDK's TTSplashAd: a plain full-screen "Ad" view. Once the view is on
// screen and the app has set its listener, the ad reports onAdShow, and after its display time
// onAdTimeOver; both on the main thread. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class TTSplashAd {
    /** How long the splash ad stays before it reports onAdTimeOver. */
    static final long DISPLAY_TIME_MS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean started;

    TTSplashAd(Context context) {
        view = PlainAdView.create(context, "Ad");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
        PlainAdView.whenShown(view, new Runnable() {
            @Override
            public void run() {
                shown = true;
                startIfReady();
            }
        });
        // If the view leaves the screen the countdown stops, as the ad is no longer shown.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_PLAIN;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        startIfReady();
    }

    /** Does nothing: the plain ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    private void startIfReady() {
        if (started || !shown || listener == null) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }, DISPLAY_TIME_MS);
    }
}
