/*
 * Follows a program from the Programs tab into the IDE. Tapping row 3 starts the detail screen,
 * which the test launches from that intent. Its "Edit Code" menu item finishes it with a result,
 * and the test hands that result back to MainActivity. MainActivity then shows the IDE fragment
 * with the program's code both in selectedCode and in the editor.
 */
package dordetix.python.com

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import dordetix.python.com.TestSupport.clickMenu
import dordetix.python.com.TestSupport.idle
import dordetix.python.com.TestSupport.launch
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.selectTab
import dordetix.python.com.editor.widget.CodeEditor
import dordetix.python.com.fragments.IdeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramsTest {

    @Test
    fun programOpensItsDetailAndEditCodeOpensItInTheIde() {
        val main = launchMain().get()
        selectTab(main, R.id.program)
        val list = main.findViewById<ListView>(R.id.list_view)
        // Row 3 is the Factorial program, whose shown output is 120.
        list.performItemClick(list.getChildAt(3), 3, 3)
        val started = nextStarted()!!

        val detail = launch(ProgramDetailActivity::class.java, started).get()
        assertEquals("Factorial", detail.findViewById<TextView>(R.id.title_text_view).text.toString())
        val code = detail.findViewById<CodeEditor>(R.id.program_text_view).text.toString()
        assertTrue(code.startsWith("def factorial(n):"))
        assertEquals("120\n", detail.findViewById<TextView>(R.id.result_view).text.toString())

        clickMenu(detail, "Edit Code")
        assertTrue(detail.isFinishing)
        // Robolectric does not pass results between activities built separately, so the detail
        // screen's result code and intent are delivered to main for the intent it started. idle
        // lets the resulting fragment switch finish.
        shadowOf(main).receiveResult(started, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        idle()
        val ide = main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) as IdeFragment
        assertEquals(code, ide.selectedCode)
        assertEquals(code, main.findViewById<CodeEditor>(R.id.editor).text.toString())
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }
}
