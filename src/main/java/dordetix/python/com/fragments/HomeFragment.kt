/*
 * Home tab screen that wires four tappable areas. The learning widget forwards to the delegate,
 * the interview area opens InterviewQuestionActivity, and the two remaining areas show a "Stay
 * Tuned" dialog. On every resume it reads the learnPy total written by FoldingCellListAdapter and
 * turns it into a whole-number score. It then shows that score on a text view and a progress bar
 * looked up in the host activity, not in this fragment's view.
 */
package dordetix.python.com.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import dordetix.python.com.InterviewQuestionActivity
import dordetix.python.com.R
import dordetix.python.com.TabBarDelegate

class HomeFragment : Fragment() {
    /**
     * Set by the host; while null, taps on the learning widget do nothing.
     */
    var delegate: TabBarDelegate ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewFragment = inflater.inflate(R.layout.fragment_home, container, false)
        val interviewButton = viewFragment.findViewById<LinearLayout>(R.id.interview_question_view)
        val learnWidget = viewFragment.findViewById<CardView>(R.id.learn_widget)
        val machineLanguageButton = viewFragment.findViewById<LinearLayout>(R.id.machineLanguage)
        val bigData = viewFragment.findViewById<LinearLayout>(R.id.bigData)

        learnWidget.setOnClickListener {
            delegate?.learnMoreClicked()
        }
        interviewButton.setOnClickListener {
            startActivity(Intent(this.context, InterviewQuestionActivity::class.java))
        }
        machineLanguageButton.setOnClickListener {
            showAlert()
        }
        bigData.setOnClickListener {
            showAlert()
        }
        return viewFragment
    }

    private fun showAlert() {
        // Without a context the builder stays null, and every call below, show included, is
        // skipped.
        val builder = this.context?.let { AlertDialog.Builder(it) }
        builder?.setTitle("Stay Tuned!")
        builder?.setMessage("We are working hard to make this features up, Please wait for our next release!")
        builder?.setPositiveButton("Close",
            { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            })
        builder?.show()
    }

    override fun onResume() {
        super.onResume()
        // Looked up in the activity's views, so these calls give null when the activity lacks
        // them, and the ?. calls below then do nothing.
        val progressBar = this.activity?.findViewById<ProgressBar>(R.id.progress)
        val sharedPreference = context?.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE)
        // toInt truncates, so 3.5714 becomes 3 and 96.43 becomes 96; a missing value or context
        // gives 0.
        val learned = sharedPreference?.getFloat("learnPy", 0f)?.toInt() ?: 0
        val learningProgressText = this.activity?.findViewById<TextView>(R.id.learning_progress_text)
        // Totals of 99 or more show as 100, so a stored 99.9, truncated to 99, shows a full bar.
        val finalScore = if (learned >= 99) { 100 } else { learned }
        learningProgressText?.let {
            // The learning_progress string is formatted with the score, then "%)" is appended
            // after it.
            it.text = String.format(getString(R.string.learning_progress), finalScore) + "%)"
        }

        // setProgress with an animate flag exists only from API level N; older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar?.setProgress(finalScore, true)
        } else {
            progressBar?.setProgress(finalScore)
        }
    }
}
