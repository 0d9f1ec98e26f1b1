// Stand-in for the Pangle ad SDK's TTNativeExpressAd: a plain "Ad" banner view. render() reports
// onRenderSuccess with the view, and onAdShow once the view is on screen; both on the main
// thread. destroy() stops pending callbacks. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class TTNativeExpressAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private boolean rendered;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        view = PlainAdView.create(context, "Ad");
        width = adSlot.expressViewWidth;
        height = adSlot.expressViewHeight;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !destroyed) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Does nothing: each stand-in banner holds a single ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Does nothing: the plain banner has no "not interested" menu, so the callback is never due. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_PLAIN;
    }

    /** Does nothing: the plain ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void render() {
        if (destroyed || rendered) {
            return;
        }
        rendered = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
                PlainAdView.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null && !destroyed) {
                                    listener.onAdShow(view, getInteractionType());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
