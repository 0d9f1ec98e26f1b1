/*
 * Builds a clickable consent text and reports screen orientation. makePrivacySpan loads a string,
 * then addSpan finds the service-protocol and privacy-protocol titles inside it and colours and
 * links the last occurrence of each. Tapping a link starts ProtocolActivity or PrivacyActivity.
 */
package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.briberel.android.comm.activity.PrivacyActivity;
import com.briberel.android.comm.activity.ProtocolActivity;

public class ViewUtils {

    public static SpannableString makePrivacySpan(Context context, int id, int color) {
        String text = context.getResources().getString(id);
        SpannableString spanString = new SpannableString(text);

        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                context.startActivity(intent);
            }
        };

        // The title strings are resolved by name and must appear inside the text of id.
        addSpan(context, spanString, text, ResUtils.getStringId(context, "shell_service_protocol"), color, span);

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                context.startActivity(intent);
            }
        };
        addSpan(context, spanString, text, ResUtils.getStringId(context, "shell_privacy_protocol"), color, privacySpan);

        return spanString;
    }

    private static void addSpan(Context context, SpannableString spanString, String source, int res, int color, ClickableSpan span) {
        String subString = context.getResources().getString(res);
        // lastIndexOf picks the final occurrence, so if a title appears twice only the later one
        // is linked. A missing title gives -1, which setSpan rejects.
        int index = source.lastIndexOf(subString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the coloured, clickable
        // range.
        spanString.setSpan(colorSpan, index, index + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span, index, index + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static boolean isPortrait(Context context) {
        // Landscape and any other orientation value return false.
        return Configuration.ORIENTATION_PORTRAIT == context.getResources().getConfiguration().orientation;
    }
}
