/*
 * Reads interview questions from the bundled questions.json asset with Gson and lists them
 * numbered from 1. Tapping a question opens InterviewQuestionDetailsActivity with the tapped
 * Question under the extra key extra_object. Before that screen starts, addLearned records
 * progress in the INTERVIEW_QT preferences. A banner ad is added to adViewContainer and loaded
 * only on the first global layout, so its adaptive size can use the container's measured width. If
 * the asset cannot be read, questions stays null and onCreate stops after setting the title, so no
 * list or banner is set up.
 */
package dordetix.python.com

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import dordetix.python.com.databinding.ActivityInterviewQuestionBinding
import java.io.IOException

class InterviewQuestionActivity : AppCompatActivity() {
    private lateinit var binding : ActivityInterviewQuestionBinding
    /**
     * Filled by readJson in onCreate, and null when the asset read fails.
     */
    var questions: Questions? = null

    private lateinit var adView: AdView
    /**
     * Guards loadBanner so that the global layout listener, which fires repeatedly, triggers it
     * only once.
     */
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

            // Pixels are converted to dp because the adaptive size call takes dp; for example, a
            // 1080 px container at density 2.75 gives 392.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityInterviewQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readJson()
        supportActionBar?.title="Interview Questions"
        // Returning here also skips the click listener and banner setup below.
        val interviewQuestions=questions?:return
        binding.questionListView.adapter=QuestionAdapter(this,R.layout.row_main,interviewQuestions.questions)

        // The position indexes questions directly because the adapter was built from the same
        // list, and the progress update runs before the details screen opens.
        binding.questionListView.setOnItemClickListener { parent, view, position, id ->
            addLearned(position)
            val intent= Intent(this,InterviewQuestionDetailsActivity::class.java)
            intent.putExtra("extra_object",questions?.questions?.get(position))
            startActivity(intent)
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


    }
    /**
     * Marks a question as learned under the key index_<n> and, only the first time, adds its share
     * to the float percentage intQues, so repeat taps leave both unchanged.
     */
    fun addLearned(index:Int){
        val key="index_$index"
        val sharedPreferences=getSharedPreferences("INTERVIEW_QT", Context.MODE_PRIVATE)
        val isLearned=sharedPreferences.getBoolean(key,false)
        if (!isLearned) {
            var totalLearned = sharedPreferences.getFloat("intQues", 0.0F)
            // With 50 questions, each first visit adds 2.0, so visiting all 50 reaches about 100;
            // if questions is null, nothing is written.
            val totalQuestions = questions?.questions?.size?:return
            // Each newly learned question adds an equal share of 100, so learning all reaches 100.
            totalLearned += (100f / totalQuestions)

            val editor = sharedPreferences.edit()
            editor.putBoolean(key, true)
            editor.putFloat("intQues", totalLearned)
            editor.apply()
        }
    }
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps repeated prepare calls from stacking duplicate Close items.
        menu?.clear()
        val closeMenuItem=menu?.add(Menu.NONE,101,1,"Close")
        closeMenuItem?.setIcon(R.drawable.ic_baseline_close_24)
        closeMenuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)

        closeMenuItem?.setOnMenuItemClickListener {
            finish()
            true
        }

        super.onPrepareOptionsMenu(menu)
        return true
    }
    private class QuestionAdapter:ArrayAdapter<Question>{
        var mcontext:Context
        var items:List<Question>
        var resource:Int
        constructor(mcontext: Context,resource: Int,items:List<Question>):super(mcontext,resource,items){
            this.mcontext=mcontext
            this.items=items
            this.resource=resource
        }

        /**
         * Inflates a fresh row_main for every position without reusing convertView, and shows a
         * 1-based number with the question text.
         */
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val layoutInflater=LayoutInflater.from(mcontext)
            val v=layoutInflater.inflate(resource,null)
            val textView=v.findViewById<TextView>(R.id.row_name)
            val indexView=v.findViewById<TextView>(R.id.index)
            indexView.text=(position+1).toString()
            textView.text=items[position].question

            return v
        }

    }

    private fun loadBanner() {

        // Configure the banner unit and size.
        adView.adUnitId = getString(R.string.application_banner_id)
        adView.adSize = adSize

        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }


    /**
     * On IOException the exception is dropped and questions keeps its previous value, which is
     * null on first launch.
     */
    private fun readJson() {
        val jsonString:String
        try {
            jsonString=assets.open("questions.json").bufferedReader().use { it.readText() }
            val gson= Gson()
            questions= gson.fromJson(jsonString,Questions::class.java)
        }catch (io:IOException){
        }
    }
}
