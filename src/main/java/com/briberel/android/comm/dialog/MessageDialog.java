/*
 * A reusable message dialog whose style, layout and views are found by resource name through
 * ResUtils: a title, scrollable content, a confirm button, an optional cancel button and a close
 * view. The constructor inflates the layout, sizes the window and routes both buttons to this
 * class's onClick. Chained setters then fill in text and store DialogInterface listeners. A button
 * tap calls its stored listener with BUTTON_NEGATIVE or BUTTON_POSITIVE and then dismisses unless
 * auto-dismiss is off. The close view calls the closed listener with 0 and always dismisses.
 */
package com.briberel.android.comm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briberel.android.comm.utils.ResUtils;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mCancelBtn;
    private Button mConfirmBtn;
    /**
     * Called from onClick; when one is null, its button only dismisses, and only if mAutoDismiss
     * is set.
     */
    private DialogInterface.OnClickListener mCancelClickListener, mConfirmClickListener;

    /**
     * Called by the close view with which = 0, before the dismiss.
     */
    private DialogInterface.OnClickListener mOnClosedListener;

    /**
     * Checked only after a button tap; the close view dismisses whatever this holds.
     */
    private boolean mAutoDismiss = true;

    /**
     * Hidden and shown together with the cancel button, so a lone confirm button has no divider
     * beside it.
     */
    private View mDividerView;

    public MessageDialog(Context context) {
        super(context, ResUtils.getStyleId(context, "ShellCommDialog"));
        setContentView(ResUtils.getLayoutId(context, "dialog_shell_msg"));
        // The width is set once, here; nothing in this class recomputes it later.
        matchWidth(context);
        mTitleTv = findViewById(ResUtils.getIdId(context, "shell_dialog_msg_title"));
        mContentTv = findViewById(ResUtils.getIdId(context, "shell_dialog_msg_content"));
        // Lets long content scroll inside the TextView instead of growing the dialog.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCancelBtn = initAction(ResUtils.getIdId(context, "shell_dialog_cancel"));
        // Starts hidden so the dialog shows only the confirm button until
        // setOnNegativeClickListener is called.
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn = initAction(ResUtils.getIdId(context, "shell_dialog_ok"));
        mDividerView = findViewById(ResUtils.getIdId(context, "shell_divider"));
        mDividerView.setVisibility(View.GONE);

        // Touches outside the window don't cancel the dialog, so it closes through its buttons or
        // close view.
        setCanceledOnTouchOutside(false);

        findViewById(ResUtils.getIdId(context, "shell_dialog_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClosedListener != null) {
                    // The listener runs before dismiss(), so the dialog is still showing when it
                    // is called.
                    mOnClosedListener.onClick(MessageDialog.this, 0);
                }

                dismiss();
            }
        });
    }

    /**
     * 宽度为屏幕短边减去 64dp（左右各留 32dp），高度自适应。
     */
    private void matchWidth(Context context) {
        // With no window, the theme's default size is kept.
        if (getWindow() == null) {
            return;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The short side keeps the width the same in both orientations. For example, 1080x2340 px
        // at density 3 gives 1080 - 192 = 888 px.
        params.width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) - 64 * metrics.density);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }

    /**
     * T is taken from the caller's assignment, so a view of another type fails with
     * ClassCastException. The id must exist in the layout, or setOnClickListener meets null.
     */
    private <T extends View> T initAction(int id) {
        T btn = findViewById(id);
        btn.setOnClickListener(this);
        return btn;
    }

    public MessageDialog setTitleText(CharSequence charSequence) {
        mTitleTv.setText(charSequence);
        // Setting a title always makes the title view visible, whatever its layout visibility is.
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setTitleText(CharSequence charSequence, int color) {
        mTitleTv.setText(charSequence);
        mTitleTv.setVisibility(View.VISIBLE);
        // color is a color resource id, not an ARGB value; getColor resolves it.
        mTitleTv.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public MessageDialog setContentText(CharSequence charSequence) {
        mContentTv.setText(charSequence);
        return this;
    }

    /**
     * The int overload takes a string resource id, not a number to print.
     */
    public MessageDialog setContentText(int content) {
        mContentTv.setText(content);
        return this;
    }

    public MessageDialog setOnPositiveClickListener(CharSequence charSequence, DialogInterface.OnClickListener listener) {
        // The confirm button is always visible, so this changes only its text and callback.
        mConfirmBtn.setText(charSequence);
        mConfirmClickListener = listener;
        return this;
    }

    public MessageDialog setOnPositiveClickListener(int textId, DialogInterface.OnClickListener listener) {
        mConfirmBtn.setText(textId);
        mConfirmClickListener = listener;
        return this;
    }

    public MessageDialog setOnNegativeClickListener(int textId, DialogInterface.OnClickListener listener) {
        mCancelBtn.setText(textId);
        // The cancel button and divider are shown here; nothing in the class hides them again.
        mCancelBtn.setVisibility(View.VISIBLE);
        mDividerView.setVisibility(View.VISIBLE);
        mCancelClickListener = listener;
        return this;
    }

    public MessageDialog setOnNegativeClickListener(CharSequence charSequence, DialogInterface.OnClickListener listener) {
        mCancelBtn.setText(charSequence);
        mCancelBtn.setVisibility(View.VISIBLE);
        mDividerView.setVisibility(View.VISIBLE);
        mCancelClickListener = listener;
        return this;
    }

    /**
     * With false, a button tap leaves the dialog up, so the listener must dismiss it itself.
     * Unlike the setters, this returns void and can't be chained.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    public MessageDialog setOnClosedListener(DialogInterface.OnClickListener listener) {
        mOnClosedListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The ids are resolved again by name on every click and compared with the tapped view's
        // id.
        if (v.getId() == ResUtils.getIdId(getContext(), "shell_dialog_cancel")) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(MessageDialog.this, BUTTON_NEGATIVE);
            }
        } else if (v.getId() == ResUtils.getIdId(getContext(), "shell_dialog_ok")) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(MessageDialog.this, BUTTON_POSITIVE);
            }
        }

        // The dismiss runs after the listener, so listeners still see the dialog showing.
        if (mAutoDismiss) {
            this.dismiss();
        }
    }
}
