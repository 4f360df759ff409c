/*
 * Tests how lesson progress is recorded in the LEARNING_PY preferences, the same store the badge
 * screen reads. The first test unfolds a tutorial cell and taps one lesson line twice, then checks
 * that it is recorded once and that the lesson screen is started with the file name and indices.
 * The second test launches that screen directly and plays the WebView's part by hand. It finishes
 * the page, decodes the injected lesson, then posts line messages through the JavaScript
 * interface. Each new line adds 3.5714 to learnPy, and a line already recorded adds nothing.
 */
package dordetix.python.com

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.LinearLayout
import android.widget.ListView
import com.ramotion.foldingcell.FoldingCell
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.idle
import dordetix.python.com.TestSupport.launch
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.selectTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    /**
     * A getter, so each read goes to the preferences as they are after the app's latest write.
     */
    private val progress get() = app.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE)

    @Test
    fun cellsFoldAndALessonLineIsRecordedOnceAndOpensTheLesson() {
        val activity = launchMain().get()
        selectTab(activity, R.id.tutorial)
        val list = activity.findViewById<ListView>(R.id.main_listView)
        assertEquals(4, list.adapter.count)

        val cell = list.getChildAt(1) as FoldingCell
        // Clicking a folded cell unfolds it. idle lets the click's work on the main looper finish
        // before the check.
        list.performItemClick(cell, 1, 1)
        idle()
        assertTrue(cell.isUnfolded)

        // The line that must open with selectedIndex 3 is child 2*3+1 = 7 of the cell's container.
        val line = cell.findViewById<LinearLayout>(R.id.linerView).getChildAt(2 * 3 + 1)
        repeat(2) { line.performClick() }
        // Two clicks add one step of 3.5714. The record key "1_3" joins the cell index 1 and the
        // line index 3.
        assertEquals(3.5714f, progress.getFloat("learnPy", 0f), 0.0001f)
        assertTrue(progress.getBoolean("1_3", false))
        val opened = nextStarted()!!
        assertEquals(LearnWebviewActivity::class.java.name, opened.component!!.className)
        assertEquals("control_flow", opened.getStringExtra("filename"))
        assertEquals(1, opened.getIntExtra("index", -1))
        assertEquals(3, opened.getIntExtra("selectedIndex", -1))
    }

    @Test
    fun lessonPageGetsTheLessonFileAndRecordsEachNewLineOnce() {
        val intent = Intent(app, LearnWebviewActivity::class.java)
            .putExtra("index", 2).putExtra("selectedIndex", 4).putExtra("filename", "data_structures")
        val activity = launch(LearnWebviewActivity::class.java, intent).get()
        val web = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview))
        // The page first loads the shared index.html asset; the lesson itself is injected only
        // after the page finishes.
        assertEquals("file:///android_asset/index.html", web.lastLoadedUrl)

        // Robolectric's WebView loads no pages, so the test calls the client's onPageFinished
        // itself.
        web.webViewClient.onPageFinished(activity.findViewById(R.id.webview), web.lastLoadedUrl)
        val call = Regex("javascript:loadJS\\('([^']*)',4\\);").matchEntire(web.lastLoadedUrl)!!
        val lessonFile = app.assets.open("data_structures.json").bufferedReader().use { it.readText() }
        // The first loadJS argument, decoded from Base64 as UTF-8, must equal the lesson's JSON
        // asset exactly. The second argument is the selectedIndex, 4.
        assertEquals(lessonFile, String(Base64.decode(call.groupValues[1], Base64.DEFAULT), Charsets.UTF_8))

        val page = web.getJavascriptInterface("appInterface") as LearnWebviewActivity.WebAppInterface
        ShadowLog.clear()
        page.postMessage(5)
        page.postMessage(5)
        assertEquals(3.5714f, progress.getFloat("learnPy", 0f), 0.0001f)
        assertTrue(progress.getBoolean("2_5", false))
        assertNull(ShadowLog.getLogsForTag("iLabbsAdmob").firstOrNull())
        // A new line, 6, adds a second step (3.5714 + 3.5714 = 7.1428) and this time logs under
        // iLabbsAdmob.
        page.postMessage(6)
        assertEquals(7.1428f, progress.getFloat("learnPy", 0f), 0.0001f)
        assertFalse(ShadowLog.getLogsForTag("iLabbsAdmob").isEmpty())
    }
}
