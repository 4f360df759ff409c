/*
 * Shows one Program received in the intent under "extra_object": its code goes to the layout
 * through data binding as a CodeModel, and its title and output go to text views. After setting
 * the content it shows an interstitial and adds a banner AdView. The banner loads only after the
 * first global layout pass, so adSize can use the measured container width. The "Edit Code" menu
 * item ends the screen with RESULT_OK.
 */
package dordetix.python.com

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import dordetix.python.com.databinding.ActivityProgramDetailBinding
import dordetix.python.com.fragments.Program

class ProgramDetailActivity: AppCompatActivity() {

   private lateinit var adView: AdView

    private lateinit var binding: ActivityProgramDetailBinding
    /**
     * The global layout listener stays registered and fires on every layout pass, so this flag
     * limits the banner request to the first pass.
     */
    private var initialLayoutComplete = false
    var programData : Program? = null

    /**
     * Converts the container width to dp for the adaptive banner. For example, 1080 px at density
     * 2.75 gives 392 dp. If the container is not measured yet (width 0), the full screen width is
     * used instead.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = binding.adViewContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProgramDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe cast yields null when the extra is missing or is not a Program, so the views
        // then show the default code and null text.
        programData = intent.extras?.get("extra_object") as? Program
        val showProgram = programData?.program ?: "print(\"Hello World\")"
        val code = CodeModel(showProgram, "js")
        binding.setVariable(BR.viewModel, code)

        binding.titleTextView.text = programData?.title
        binding.resultView.text = programData?.outPut
        supportActionBar?.title = "Program"

        // Load the banner ad.
        iLabbsAdmob.getInstance(this).showInterStitial()
        adView = AdView(this)
        binding.adViewContainer.addView(adView)
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                // loadBanner must run after layout because adSize reads the container width.
                loadBanner()
            }
        }
    }

    private fun loadBanner() {
        // Set the ad unit ID
        adView.adUnitId = this.getString(R.string.application_banner_id)
        adView.adSize = adSize
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is rebuilt on each prepare, so clearing it first keeps "Edit Code" from being
        // added twice.
        menu?.clear()
        menu?.add(Menu.NONE, 103, 1, "Edit Code")?.apply {
            setIcon(R.drawable.ic_baseline_edit_24)
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                // An empty Intent is returned, so the caller gets only the result code.
                setResult(RESULT_OK, Intent())
                finish()
                return@setOnMenuItemClickListener true
            }
        }
        super.onPrepareOptionsMenu(menu)
        return true
    }

}
