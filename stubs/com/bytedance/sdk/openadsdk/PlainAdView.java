// Part of the stand-in for the Pangle ad SDK (not in the real SDK): makes the plain view the
// stand-in's ads show, and tells when such a view is on screen. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class PlainAdView {
    private PlainAdView() {
    }

    /** A plain text view that says it is an ad. */
    static TextView create(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setContentDescription(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /** Runs the action once, when the view is attached to a window (at once if it already is). */
    static void whenShown(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
