/*
 * Shows a FAQ page in a WebView, loaded from a URL kept in string resources, with JavaScript on
 * and the cache bypassed, and hides the progress bar once the page finishes loading. The options
 * menu gets a single always-visible Close action that finishes the activity.
 */
package dordetix.python.com

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import dordetix.python.com.databinding.ActivityFaqBinding

class FaqActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFaqBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title="FAQ?"
          binding.faqWebView.settings.javaScriptEnabled=true
        // LOAD_NO_CACHE makes every open fetch the page from the network rather than reuse a
        // stored copy.
        binding.faqWebView.settings.cacheMode= WebSettings.LOAD_NO_CACHE
        binding.faqWebView.loadUrl(getString(R.string.faq_url))
        binding.faqWebView.webViewClient=object : WebViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility=View.GONE
            }
        }

    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val closeMenuItem=menu?.add(Menu.NONE,101,1,"Close")
        closeMenuItem?.setIcon(R.drawable.ic_baseline_close_24)
        closeMenuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // The listener returns true, which consumes the click itself.
        closeMenuItem?.setOnMenuItemClickListener {
            finish()
            true
        }

        super.onPrepareOptionsMenu(menu)
        return true
    }
}
