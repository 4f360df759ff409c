/*
 * Shows a lesson from a JSON asset in a WebView and records which parts of it the user has
 * finished. onCreate reads the asset named by the "filename" extra and Base64-encodes it. It then
 * loads a local HTML page and, once the page finishes, passes the encoded text and the selected
 * index to the page's loadJS function. The page calls back through the "appInterface" bridge,
 * whose postMessage stores a completion flag and raises a running progress value in shared
 * preferences. A banner is loaded once after the first layout pass.
 */
package dordetix.python.com

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import dordetix.python.com.databinding.ActivityLearnWebviewBinding
import java.io.IOException

class LearnWebviewActivity : AppCompatActivity() {
    var fileName = ""
    var encodedString = ""
    private lateinit var adView: AdView
    private lateinit var binding: ActivityLearnWebviewBinding

    /**
     * Converts the container width from pixels to dp, for example 1080 px at density 2.625 gives
     * 411.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.adViewContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearnWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val selectedIndex = intent.extras?.get("selectedIndex") as? Int
        val index = intent.extras?.get("index") as? Int
        // A missing extra leaves fileName empty, so readJson then tries to open ".json".
        fileName = intent.extras?.get("filename") as? String ?: ""
        readJson()
        val myWebView: WebView = findViewById(R.id.webview)
        myWebView.settings.javaScriptEnabled = true
        myWebView.loadUrl("file:///android_asset/index.html")
        myWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // NO_WRAP Base64 keeps the JSON on one line with no quotes, so it fits inside the
                // single-quoted JavaScript literal; a null selectedIndex is sent as the text null.
                myWebView.loadUrl("javascript:loadJS('$encodedString'," + selectedIndex?.toString() + ");")
            }
        }
        // The index defaults to 0 when the extra is absent and prefixes every preference key the
        // bridge writes.
        myWebView.addJavascriptInterface(WebAppInterface(this, index ?: 0), "appInterface")


        iLabbsAdmob.getInstance(this).showInterStitial()
        adView = AdView(this)
        binding.adViewContainer.addView(adView)
        // The listener runs on every layout pass, and the flag limits loadBanner to one call.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
    }

    private var initialLayoutComplete = false


    private fun loadBanner() {
        // Set the ad unit ID and set the ad size with the ad view.
        adView.adUnitId = getString(R.string.application_banner_id)
        adView.adSize = AdSize.BANNER

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

    fun readJson() {
        try {
            // On an IOException, encodedString stays empty and the page receives an empty string.
            val jsonString = this.assets.open("$fileName.json").bufferedReader().use{it.readText()}
            encodedString = Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        } catch (ioException: IOException) {
        }
    }

    class WebAppInterface(val mContext: Context, val index: Int) {
        /**
         * The count lives in this bridge instance, so it starts again at zero for each activity.
         */
        var codeCount = 0

        @JavascriptInterface
        fun postMessage(message: Int) {
            addLearned(message)
        }


        fun addLearned(subIndex: Int) {

            // For example, index 2 and subIndex 5 give the key "2_5"; a key that is already set
            // adds no progress again.
            val key = "${index}_$subIndex"
            val myPrefs =
                mContext.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE)
            if (!myPrefs.getBoolean(key, false)) {
                val progressBarTotal = 3.5714f
                // Each new completion adds 3.5714, so two new keys take learnPy from 0 to 7.1428.
                val newVal: Float = myPrefs.getFloat("learnPy", 0f) + progressBarTotal
                val myEditor = myPrefs.edit()
                myEditor.putBoolean(key, true)
                myEditor.putFloat("learnPy", newVal)
                myEditor.apply()
                codeCount++
                if (codeCount >= 2) {
                    iLabbsAdmob.getInstance(mContext).showInterStitial()
                }
            }
        }
    }
}
