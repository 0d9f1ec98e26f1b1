/*
 * Shows a centred, 320 dp wide consent dialog whose text leads to two documents, and reports the
 * user's choice. Cancel dismisses the dialog and finishes the host activity. Confirm dismisses it
 * and calls the listener the host passed to setOnClickListener. A ClickableSpan over the first
 * bracketed title opens ShowTxtActivity with FLAG_AGREEMENT, and other taps on the text open it
 * with FLAG_PRIVACY. The span disables the text view before opening its page, and onResume enables
 * it again.
 */
package com.galnero.fault.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SizeUtils
import com.galnero.fault.R
import com.galnero.fault.activity.ShowTxtActivity
import com.galnero.fault.common.Common

class PrivacypolicyDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Gravity is set on the window's attributes and the attributes are assigned back, which
        // centres the dialog. The rounded background is applied only while the fragment has an
        // activity.
        val window = dialog?.window
        val wl = window?.attributes

        wl?.gravity = Gravity.CENTER
        window?.attributes = wl
        window?.setBackgroundDrawable(
            activity?.let { ContextCompat.getDrawable(it, R.drawable.round_shape_white_white_10) }
        )

        // The width is 320 dp converted to pixels for the screen density, and the height follows
        // the content. This runs on every onStart.
        dialog?.window?.setLayout(SizeUtils.dp2px(320f), WindowManager.LayoutParams.WRAP_CONTENT)

        // Finishes the host activity whenever this dialog's dismiss listener fires. The listener
        // is set again on each onStart.
        dialog?.setOnDismissListener {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Dismisses without waiting for saved state, then finishes the host. activity!! throws if
        // the fragment is already detached.
        requireView().findViewById<Button>(R.id.cancelBtn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
                activity!!.finish()
            }
        })
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
                // The callback receives the root view from onViewCreated, not the tapped button.
                // If no listener was set, the tap only dismisses the dialog.
                onClickListener?.onClick(view)
            }
        })

        // Blue font runs mark both document titles, but only the first bracketed title gets a span
        // below. The second document is reached through the view's own click listener.
        val text =
            "<font color=#333333>在使用本产品之前，请您先阅读本产品相关的《</font><font color=#357FFF>用户协议</font><font color=#333333>》和《</font><font color=#357FFF>隐私协议</font><font color=#333333>》，点击\"同意\"表示您已经完全清楚并接受各条款。</font>"


        val spanned = Html.fromHtml(text) //转换为加载网页样式
        // In the converted text the first 《 is at index 20 and the first 》 at 25. The span
        // therefore covers [20, 26), the six characters 《用户协议》 including both brackets.
        val ssb = SpannableStringBuilder(spanned)
        // 只有第一个《》之间的用户协议可以点击
        ssb.setSpan(
            Clickable(),
            spanned.indexOf(("《")),
            spanned.indexOf("》") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val contentView = requireView().findViewById<TextView>(R.id.content)
        contentView.text = ssb
        contentView.movementMethod = LinkMovementMethod.getInstance()//可以让其部分点击

        // A tap outside the span reaches this listener and opens the privacy policy. The span's
        // own tap opens the service terms.
        requireView().findViewById<TextView>(R.id.content).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                ShowTxtActivity.jumpShowTxtActivity(activity!!, Common.FLAG_PRIVACY)
            }
        })

    }

    /**
     * Must be called before confirm is tapped. A later call replaces the earlier listener.
     */
    fun setOnClickListener(listener : View.OnClickListener){
        this.onClickListener = listener
    }

    private var onClickListener : View.OnClickListener? = null

    /**
     * Span over the first bracketed title. LinkMovementMethod delivers its taps.
     */
    inner class Clickable : ClickableSpan() {
        override fun onClick(widget: View) {
            // A disabled TextView handles neither span taps nor its own click listener, so further
            // taps do nothing until onResume.
            requireView().findViewById<TextView>(R.id.content).isEnabled = false
            ShowTxtActivity.jumpShowTxtActivity(activity!!, Common.FLAG_AGREEMENT)
        }

        override fun updateDrawState( ds:TextPaint) {
            // super is not called, so the span keeps only this colour and gets no underline.
            ds.setColor(Color.parseColor("#357FFF"))
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-enables the text when the dialog returns after ShowTxtActivity.
        if(requireView().findViewById<TextView>(R.id.content) != null){
            requireView().findViewById<TextView>(R.id.content).isEnabled = true
        }
    }

}
