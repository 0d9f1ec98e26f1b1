/*
 * Runs an interception-ad timer and a review prompt for one Activity. A Handler on a background
 * HandlerThread owns the timer: STATE_DELAY reposts mAdAction after mDelayTime and STATE_NOW posts
 * it at once. mAdAction shows the ad on the app's UI handler and then sends STATE_DELAY, so ads
 * repeat while the Activity is alive. When the server status has table screen id 1, the
 * constructor queues showDialog on the UI handler; its interaction state picks a prompt, an
 * immediate ad or a delayed ad, and the prompt's buttons set mDelayTime and restart the timer.
 * destroy() must be called when the Activity ends.
 */
package com.briberel.android.comm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.briberel.android.comm.App;
import com.briberel.android.comm.dialog.MessageDialog;

public class AdDisplayUtils {

    /**
     * These message codes only tell the two scheduling cases apart.
     */
    private static final int STATE_DELAY = 0;
    private static final int STATE_NOW = 9;

    /**
     * Read from the ad thread and the UI thread, and set to null by destroy().
     */
    private Activity mContext;
    private HandlerThread mAdHandler;
    /**
     * Null after destroy(); every late callback checks it before sending.
     */
    private Handler mHandler;

    /**
     * The prompt being shown, used to block a second one; button callbacks reset it to null.
     */
    private Dialog mDialog;

    // The delayed first prompt, removed by destroy() so it never reaches a dead Activity.
    private Runnable mPromptAction;

    // 弹出拦截广告延时 40s
    private int mDelayTime = 40000;

    /**
     * Runs on the ad thread.
     */
    private Runnable mAdAction = new Runnable() {
        @Override
        public void run() {
            // Read once: destroy() may clear mContext on the main thread meanwhile.
            Activity context = mContext;
            // Returning here sends no STATE_DELAY, so the repeating cycle ends with the Activity.
            if (context == null || context.isFinishing()) {
                return;
            }

            App app = (App) context.getApplication();

            // 显示广告在主线程进行
            app.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    // destroy() runs on this thread, so a null mContext here means it already ran.
                    if (mContext != null && app.getAdListener() != null) {
                        app.getAdListener().showInterceptionAd(mContext, mHandler);
                    }

                    // 显示开始延时
                    if (mHandler != null) {
                        // Re-arms the timer: each ad schedules the next after mDelayTime, which is
                        // 40000 ms, or 90000 ms after a reward video.
                        mHandler.sendEmptyMessage(STATE_DELAY);
                    }
                }
            });
        }
    };

    public AdDisplayUtils(Activity context) {
        mAdHandler = new HandlerThread("ad");

        mContext = context;

        // The thread must be started before getLooper() can hand the Handler its looper.
        mAdHandler.start();
        mHandler = new Handler(mAdHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Clearing any pending run first keeps at most one queued, so STATE_NOW replaces a
                // delayed run instead of adding a second.
                removeCallbacks(mAdAction);

                switch (msg.what) {
                    case STATE_DELAY:
                        postDelayed(mAdAction, mDelayTime);
                        break;

                    case STATE_NOW:
                        post(mAdAction);
                        break;
                }
            }
        };

        App app = (App) context.getApplication();

        // Without a status, or with any other screen id, no prompt is queued. Nothing then sends a
        // first message, so no ads run either.
        if (app.getAdStatusResult() == null || app.getAdStatusResult().getTableScreenId() != 1) {
            return;
        }

        // 特殊城市改5分钟弹出
        long delay = app.getAdStatusResult().isFromSpecialCity() ? 5 * 60 * 1000 : mDelayTime;

        mPromptAction = new Runnable() {
            @Override
            public void run() {
                showDialog(context);
            }
        };
        // The first prompt runs on the UI thread, where the dialogs must be created.
        app.getUiHandler().postDelayed(mPromptAction, delay);
    }

    public void showDialog(Context context) {
        App app = (App) context.getApplicationContext();
        LocalShared localShared = app.getLocalShared();
        // getAdStatusResult() must be non-null here; the constructor only queues this after
        // checking that.
        int state = app.getAdStatusResult().getInteractionState();
        switch (state) {
            case 1:
                // The user has already reviewed, so the prompt is skipped and an ad is shown at
                // once.
                if (localShared.hasComment()) {
                    // 立即显示拦截广告
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(STATE_NOW);
                    }
                    return;
                }

                // Stops a second prompt from stacking on one that is still showing.
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }

                final MessageDialog markDialog = new MessageDialog(context);
                markDialog.setContentText("\u4eb2\uff0c\u53bb\u5e94\u7528\u5e02\u573a\u7ed9\u4e2a\u597d\u8bc4\u5457~");
                markDialog.setOnPositiveClickListener("\u53bb\u597d\u8bc4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets the delay, which a finished reward video may have left at 90000.
                        mDelayTime = 40000;
                        AppUtils.launchAppStore(context, context.getPackageName());
                        localShared.setHasComment(true);

                        // 40s后再显示拦截广告
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(STATE_DELAY);
                        }

                        // Clearing this lets a later showDialog build a new prompt.
                        mDialog = null;
                    }
                });

                // The close view re-arms the cycle too, as it does for the prompt of case 2.
                markDialog.setOnClosedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelayTime = 40000;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(STATE_DELAY);
                        }
                        mDialog = null;
                    }
                });

                // This prompt has no cancel button, so the timer waits until confirm or close is
                // tapped.
                markDialog.show();

                mDialog = markDialog;
                break;
            case 2:
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }

                final MessageDialog popDialog = new MessageDialog(context);
                popDialog.setContentText("\u4eb2\uff0c\u53bb\u5e94\u7528\u5e02\u573a\u7ed9\u4e2a\u597d\u8bc4\u5457~");
                popDialog.setOnPositiveClickListener("\u53bb\u597d\u8bc4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelayTime = 40000;
                        AppUtils.launchAppStore(context, context.getPackageName());
                        localShared.setHasComment(true);

                        // 40s后再显示拦截广告
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(STATE_DELAY);
                        }

                        mDialog = null;
                    }
                });

                // The cancel button plays a reward video when an ad listener exists. The timer
                // restarts only from the video's callback, with 90 s.
                popDialog.setOnNegativeClickListener("\u770b\u5e7f\u544a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (app.getAdListener() != null) {
                            app.getAdListener().showRewardVideo((Activity) context, new IAdFinishCallback() {
                                @Override
                                public void onCallback() {
                                    // 看完激励视频后延时改为90s
                                    mDelayTime = 90000;

                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(STATE_DELAY);
                                    }
                                }
                            });
                        } else {
                            mDelayTime = 40000;

                            // 40s后再显示拦截广告
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(STATE_DELAY);
                            }
                        }

                        // Cleared as soon as the video starts, not when it finishes.
                        mDialog = null;
                    }
                });

                popDialog.setOnClosedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelayTime = 40000;

                        // 40s后再显示拦截广告
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(STATE_DELAY);
                        }

                        mDialog = null;
                    }
                });

                popDialog.show();

                mDialog = popDialog;
                break;
            case 3:
                // 40s后再显示拦截广告
                mDelayTime = 40000;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(STATE_DELAY);
                }
                break;
            default:
                // 立即显示拦截广告
                mDelayTime = 40000;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(STATE_NOW);
                }
                break;
        }
    }

    public void resume() {
    }

    public void destroy() {
        // Must run while mContext is still set, since it is cleared below.
        if (mPromptAction != null) {
            ((App) mContext.getApplication()).getUiHandler().removeCallbacks(mPromptAction);
        }
        // A prompt still on screen would leak its window and the Activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cleared before the thread stops, so an mAdAction already running sees null and returns.
        mContext = null;

        // Drops all queued runs and messages before quitting. The null afterwards makes pending UI
        // callbacks skip their sends.
        mHandler.removeCallbacksAndMessages(null);
        mAdHandler.quit();
        mHandler = null;
    }
}
