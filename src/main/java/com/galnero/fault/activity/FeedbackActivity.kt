/*
 * Collects feedback text and a phone number, and on submit shows a progress dialog, waits two
 * seconds on a background dispatcher, then on the main thread dismisses the dialog, toasts success
 * and closes the screen. The MainScope delegate ties that delayed work to the activity's lifetime,
 * so onDestroy stops it.
 */
package com.galnero.fault.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.galnero.fault.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines run in MainScope, which onDestroy cancels, so no pending launch outlives the
 * activity.
 */
class FeedbackActivity : FragmentActivity(),
    CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    private fun initData() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = getString(R.string.feed_back)

        findViewById<Button>(R.id.feedBackBtn).setOnClickListener {
            // Both fields are trimmed, so content made only of spaces counts as empty and blocks
            // the submit.
            val content = findViewById<EditText>(R.id.contentEt).text.toString().trim()
            val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入反馈的内容")
                return@setOnClickListener
            }
            // The dialog is shown before launching so progress is visible during the two-second
            // wait; only the coroutine below dismisses it.
            val loadingDialog = ProgressDialog.show(this, "提示", "意见反馈中...")
            // The wait runs on the IO dispatcher, so every UI call must switch back to Main, as
            // the withContext block does.
            launch(Dispatchers.IO) {
                delay(2000)
                withContext(Dispatchers.Main){
                    // If the user has already left the screen, the dialog dismissal, the toast and
                    // finish are all skipped.
                    if (isFinishing) {
                        return@withContext
                    }
                    loadingDialog.dismiss()
                    ToastUtils.showShort("提交成功")
                    finish()
                }
            }
        }

        val backIv = findViewById<ImageView>(R.id.backIv)
        backIv.setOnClickListener {
            onBackPressed()
        }
    }
}
