/*
 * Shows one interview question received as the extra_object Question from the list screen. It
 * fills in the question text and the answer split on '@', plus an optional drawable image and an
 * optional program bound into the layout's viewModel variable as a CodeModel. The image, program
 * and second answer views are made visible only when their data is present. A banner loads once
 * after the first layout, in the same way as on the list screen, and iLabbsAdmob's
 * showInterStitial runs at the end of onCreate.
 */
package dordetix.python.com

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import dordetix.python.com.databinding.ActivityInterviewQuestionDetailsBinding

class InterviewQuestionDetailsActivity : AppCompatActivity() {
    private lateinit var binding :ActivityInterviewQuestionDetailsBinding
    var interviewQuestion: Question? = null

    private lateinit var adView: AdView
    private var initialLayoutComplete = false

    private val adSize: AdSize
        get() {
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
        binding= ActivityInterviewQuestionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title="Interview Questions"
        val extras=intent.extras
        // The safe cast leaves interviewQuestion null when the extra is missing or is of another
        // type.
        interviewQuestion= extras?.get("extra_object") as? Question

        if (interviewQuestion?.program!=null){
            val codeModel= CodeModel(interviewQuestion?.program?:"Error while loading code","js")

            // Setting BR.viewModel hands the CodeModel to the layout's data binding expressions.
            binding.setVariable(BR.viewModel, codeModel)

            binding.ansProgramView.visibility=View.VISIBLE
        }
        binding.question.text= "Qns:- "+ interviewQuestion?.question
        // Only the first and last '@' parts are shown: 'A@B' puts A in ansView1 and B in ansView2,
        // 'A@' leaves ansView2 untouched because the last part is empty, and text with no '@'
        // fills only ansView1.
        val answers=interviewQuestion?.ans?.split("@")
        binding.ansView1.text= answers?.get(0)

        if (interviewQuestion?.image!=null){
            binding.ansImageView.visibility=View.VISIBLE
            // The image field is a drawable resource name, looked up by name in this app's
            // package.
            val resID= resources?.getIdentifier(interviewQuestion?.image,"drawable",packageName)?:R.drawable.files
            binding.ansImageView.setImageResource(resID)
        }

        if (answers!= null && answers.size>1) {
            if (answers[answers.size - 1].isNotEmpty()) {
                binding.ansView2.visibility = View.VISIBLE
                binding.ansView2.text = answers[answers.size - 1]
            }
        }
        adView = AdView(this)
        binding.adViewContainer.addView(adView)
        // Load the banner once the container has been laid out.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
        // Called each time this screen is created, after the banner setup.
        iLabbsAdmob.getInstance(this).showInterStitial()
    }
    private fun loadBanner() {

        // Configure the banner unit and size.
        adView.adUnitId = getString(R.string.application_banner_id)
        adView.adSize = adSize

        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

}
