package com.bytedance.ep.webui

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ep.web.R
import com.bytedance.router.annotation.RouteUri

/**
 * The in-app browser opened by the "//webview" route (BrowserActivityStarter): a page given by the
 * "url" extra, titled by "title" or, when asked, by the page's own title.
 */
@RouteUri("//webview")
class BrowserActivity : AppCompatActivity() {

    private var fragment: CustomBrowserFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.webui_browser_content })
        intent.getStringExtra("title")?.let { title = it }
        fragment = supportFragmentManager.findFragmentById(R.id.webui_browser_content) as? CustomBrowserFragment
        if (fragment == null) {
            val url = intent.getStringExtra("url").orEmpty()
            val arguments = Bundle(intent.extras ?: Bundle())
            arguments.putString(
                DefaultBrowserFragment.BUNDLE_URL,
                if (intent.getBooleanExtra("decode_url", false)) Uri.decode(url) else url
            )
            fragment = CustomBrowserFragment().apply {
                this.arguments = arguments
                // The page's error view covers the page when it fails to load.
                setOnPageLoadListener(WebUiOverlay())
            }.also {
                supportFragmentManager.beginTransaction().add(R.id.webui_browser_content, it).commitNow()
            }
        } else {
            // The page's error view covers the page when it fails to load.
            fragment?.setOnPageLoadListener(WebUiOverlay())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
