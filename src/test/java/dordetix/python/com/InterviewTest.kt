/*
 * Robolectric tests of the interview questions list and its details screen. The first test taps a
 * list row, checks what the tap stored in the INTERVIEW_QT preferences, then opens the details
 * screen with the Question taken from the started intent. The second test builds Questions by hand
 * to check how the answer is split and which views stay hidden.
 */
package dordetix.python.com

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.launch
import dordetix.python.com.TestSupport.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterviewTest {

    /**
     * Uses the same "extra_object" key that the list screen puts on the intent it starts, so a
     * Question from either source opens the screen the same way.
     */
    private fun details(question: Question) =
        launch(InterviewQuestionDetailsActivity::class.java,
            Intent(app, InterviewQuestionDetailsActivity::class.java).putExtra("extra_object", question)).get()

    /**
     * Gives null for a view that is not VISIBLE, its text for a visible TextView, and "" for a
     * visible view that is not a TextView, such as the image view. One assertion therefore checks
     * both visibility and content.
     */
    private fun InterviewQuestionDetailsActivity.shown(id: Int) =
        findViewById<View>(id).let { if (it.visibility == View.VISIBLE) (it as? TextView)?.text?.toString() ?: "" else null }

    @Test
    fun questionIsRecordedOnceAndItsDetailsShowAnswerPartsAndProgram() {
        val list = launch(InterviewQuestionActivity::class.java).get().findViewById<ListView>(R.id.question_listView)
        assertEquals(10, list.adapter.count)
        // The second tap on the same row must not record again: index_4 stays set and intQues is
        // still 10 after both taps.
        repeat(2) { list.performItemClick(list.getChildAt(4), 4, 4) }
        val recorded = app.getSharedPreferences("INTERVIEW_QT", Context.MODE_PRIVATE)
        assertTrue(recorded.getBoolean("index_4", false))
        assertEquals(10f, recorded.getFloat("intQues", 0f))

        // nextStarted pops the intent that the tap started, and the Question it carries goes
        // straight to the details screen.
        val question = nextStarted()!!.getSerializableExtra("extra_object") as Question
        val screen = details(question)
        assertEquals("Qns:- What are *args and **kwargs?", screen.shown(R.id.question))
        assertEquals("*args collects extra positional arguments into a tuple.", screen.shown(R.id.ans_view_1))
        assertEquals("**kwargs collects extra keyword arguments into a dictionary.", screen.shown(R.id.ans_view_2))
        assertEquals(question.program, screen.shown(R.id.ans_program_view))
        assertEquals(null, screen.shown(R.id.ans_image_view))
    }

    @Test
    fun answerSplitsOnAtAndShowsAnImage() {
        // With three '@'-separated parts, the first view gets the first part and the second view
        // gets the last part, so "middle" appears in neither. A null third argument hides the
        // program view, and the non-null fourth one shows the image view.
        val screen = details(Question("Q", "first@middle@last", null, "files"))
        assertEquals("first", screen.shown(R.id.ans_view_1))
        assertEquals("last", screen.shown(R.id.ans_view_2))
        assertEquals("", screen.shown(R.id.ans_image_view))
        assertEquals(null, screen.shown(R.id.ans_program_view))

        // A trailing '@' leaves an empty last part, and the second answer view is hidden rather
        // than shown empty.
        val trailing = details(Question("Q", "only@", null, null))
        assertEquals("only", trailing.shown(R.id.ans_view_1))
        assertEquals(null, trailing.shown(R.id.ans_view_2))
    }
}
