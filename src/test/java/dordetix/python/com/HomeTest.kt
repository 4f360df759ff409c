/*
 * Robolectric tests of the home screen. They check that the stored learning progress appears as
 * the bar value and as percent text, and what each card opens. progressShown writes the stored
 * float and then launches the main activity to read both views.
 */
package dordetix.python.com

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.latestDialog
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.text
import dordetix.python.com.fragments.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun progressShown(stored: Float): Pair<Int, String> {
        // commit writes synchronously, so the value is stored before the activity reads it at
        // launch.
        app.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE).edit().putFloat("learnPy", stored).commit()
        val activity = launchMain().get()
        return activity.findViewById<ProgressBar>(R.id.progress).progress to
            activity.findViewById<TextView>(R.id.learning_progress_text).text.toString()
    }

    @Test
    fun showsStoredProgressAndOpensEachCard() {
        // 42.9 is shown as 42 and "(42%)", with the fraction dropped.
        assertEquals(42 to "(42%)", progressShown(42.9f))

        val activity = launchMain().get()
        activity.findViewById<android.view.View>(R.id.learn_widget).performClick()
        // Lets the fragment transaction and the bottom navigation update run before the asserts.
        TestSupport.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_wrapper) is TutorialFragment)
        assertEquals(R.id.tutorial, activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId)

        // A fresh launch, because the previous activity has switched to the Tutorial tab.
        val home = launchMain().get()
        home.findViewById<android.view.View>(R.id.interview_question_view).performClick()
        assertEquals(InterviewQuestionActivity::class.java.name, nextStarted()!!.component!!.className)

        for (card in listOf(R.id.machineLanguage, R.id.bigData)) {
            home.findViewById<android.view.View>(card).performClick()
            val dialog = latestDialog()
            assertTrue(dialog.isShowing)
            assertEquals("Stay Tuned!", dialog.text(androidx.appcompat.R.id.alertTitle))
            // Dismissing each dialog lets latestDialog return the next card's dialog.
            dialog.dismiss()
        }
    }

    @Test
    fun progressOf99OrMoreShowsFull() {
        // 99.9 is shown as 100, not 99.
        assertEquals(100 to "(100%)", progressShown(99.9f))
    }
}
