package com.galnero.fault.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galnero.fault.R
import com.galnero.fault.common.Common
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
        val type = intent.getIntExtra(Common.KEY_TYPE, Common.FLAG_PRIVACY)
        // Any type other than the privacy policy gets the service terms title, even one that loads
        // no page.
        val title =
            if (type == Common.FLAG_PRIVACY) getString(R.string.privacy_policy) else getString(R.string.service_term)

        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = title
        val backIv = findViewById<ImageView>(R.id.backIv)
        backIv.setOnClickListener {
            onBackPressed()
        }

        // Only the two flags map to a page; for other values the title is set but nothing is
        // loaded.
        val url = when (type) {
            Common.FLAG_PRIVACY -> "http://www.app-docs.example/tmetbblzcysxy.html"
            Common.FLAG_AGREEMENT -> "http://www.app-docs.example/tmetbblzcyhxy.html"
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
         * The flag is passed as KEY_TYPE unchecked; use Common.FLAG_PRIVACY for the privacy
         * policy or Common.FLAG_AGREEMENT for the service terms.
         */
        fun jumpShowTxtActivity(context: Context, flag: Int) {
            val intent = Intent(context, ShowTxtActivity::class.java)
            intent.putExtra(Common.KEY_TYPE, flag)
            context.startActivity(intent)
        }
    }
}
