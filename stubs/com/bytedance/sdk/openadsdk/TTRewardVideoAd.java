// Stand-in for the Pangle ad SDK's TTRewardVideoAd: instead of a video it lays a plain "Ad" view
// over the activity for a few seconds, then reports the video complete, the reward (name and
// amount from the AdSlot) verified and the ad closed; all on the main thread. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TTRewardVideoAd {
    /** How long the stand-in "video" plays. */
    static final long DISPLAY_TIME_MS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;
    private boolean showing;

    TTRewardVideoAd(AdSlot adSlot) {
        rewardName = adSlot.rewardName;
        rewardAmount = adSlot.rewardAmount;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Does nothing: the plain ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /** Shows the ad once; later calls do nothing. */
    public void showRewardVideoAd(final Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        if (showing) {
            return;
        }
        showing = true;
        final TextView view = PlainAdView.create(activity, "Ad (reward video)");
        // Like a full-screen video, the view takes the taps meant for the screen below it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.addContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, rewardAmount, rewardName, 0, null);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        }, DISPLAY_TIME_MS);
    }
}
