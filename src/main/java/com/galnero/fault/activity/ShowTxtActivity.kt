package com.galnero.fault.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galnero.fault.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class ShowTxtActivity : FragmentActivity(),
    CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_txt)
        initData()
    }

    private fun initData() {
        // 0 is the privacy policy, 1 the service terms
        val type = intent.getIntExtra("KEY_TYPE", 0)
        // Any type other than 0 gets the service terms title, even one that loads no page.
        val title =
            if (type == 0) getString(R.string.privacy_policy) else getString(R.string.service_term)

        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = title
        val backIv = findViewById<ImageView>(R.id.backIv)
        backIv.setOnClickListener {
            onBackPressed()
        }

        // Only 0 and 1 map to a page; for other values the title is set but nothing is loaded.
        val url = when (type) {
            0 -> "http://www.app-docs.example/tmetbblzcysxy.html"
            1 -> "http://www.app-docs.example/tmetbblzcyhxy.html"
            else -> {
                null
            }
        }
        url?.let {
            findViewById<WebView>(R.id.webView).loadUrl(it)
        }


    }

    companion object {
        /**
         * These names are not read anywhere in this class; the pages come from the URLs above.
         */
        const val FLAG_PRIVACY_NAME = "privacy_policy.txt"
        const val FLAG_AGREEMENT_NAME = "user_agreement.txt"

        /**
         * The flag is passed as KEY_TYPE unchecked; use 0 for the privacy policy or 1 for the
         * service terms.
         */
        fun jumpShowTxtActivity(context: Context, flag: Int) {
            val intent = Intent(context, ShowTxtActivity::class.java)
            intent.putExtra("KEY_TYPE", flag)
            context.startActivity(intent)
        }
    }
}
