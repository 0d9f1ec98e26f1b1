/*
 * Builds the settings screen: a title and back button, the version label, links that open
 * ShowTxtActivity for the service terms or privacy policy, an update entry that shows a progress
 * dialog for one second and then a fixed toast, an entry to FeedbackActivity, and a styled footer
 * whose click copies the QQ group number. Delayed work runs in the MainScope delegate, which
 * onDestroy cancels.
 */
package com.galnero.fault.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnero.fault.R
import com.galnero.fault.common.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : FragmentActivity(),
    CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting2)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    private fun initData() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "设置"

        val backIv = findViewById<ImageView>(R.id.backIv)
        backIv.setOnClickListener {
            onBackPressed()
        }

        val size1Tv = findViewById<TextView>(R.id.size1)
        val versionName = AppUtils.getAppVersionName()
        // The label prefixes the version name with v, so a version name of 1.4.2 shows as v1.4.2.
        size1Tv.text = "v$versionName"

        findViewById<TextView>(R.id.tv2).setOnClickListener {
            // The flag selects both the page and the title that ShowTxtActivity shows.
            ShowTxtActivity.jumpShowTxtActivity(this, Common.FLAG_AGREEMENT)
        }
        findViewById<TextView>(R.id.tv3).setOnClickListener {
            ShowTxtActivity.jumpShowTxtActivity(this, Common.FLAG_PRIVACY)
        }

        findViewById<TextView>(R.id.tv5).setOnClickListener {
            val loadingDialog = ProgressDialog.show(this, "提示", "版本更新中...")
            // After one second, the dialog is dismissed and the toast is shown on Main; if the
            // activity is finishing, both steps are skipped.
            launch(Dispatchers.IO) {
                delay(1000)
                withContext(Dispatchers.Main){
                    if (isFinishing) {
                        return@withContext
                    }
                    loadingDialog.dismiss()
                    ToastUtils.showShort("当前已是最新版本")
                }
            }
        }

        findViewById<TextView>(R.id.feedbackTv).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        // Three font spans: grey text, the group number in blue, then grey text; fromHtml turns
        // the color attributes into spans that the TextView renders.
        val footerHtml =
            "<font color=#7D8898>${"产品使用过程中遇到问题，请加入QQ群"}</font><font color=#357FFF>${QQ_CHAT}</font><font color=#7D8898>${"进行反馈，我们将竭诚为你服务"}</font>"
        val fromHtml = Html.fromHtml(footerHtml)
        val footerTv = findViewById<TextView>(R.id.footerTv)
        footerTv.text = fromHtml

        findViewById<TextView>(R.id.footerTv).setOnClickListener {
            // This copies the same constant shown in the footer, so the visible number and the
            // clipboard always match.
            ClipboardUtils.copyText(QQ_CHAT)
            ToastUtils.showShort("已复制到剪切板")
        }
    }

    companion object {
        private const val QQ_CHAT = "123456789"
    }
}
