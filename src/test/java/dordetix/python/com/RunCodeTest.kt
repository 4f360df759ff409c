/*
 * Runs code against a local Python runner process that the companion starts once for the class.
 * The runner's port, read from its first output line, is put into both API URL properties before
 * any test runs. The tests cover running from the IDE, which shows a progress dialog and then
 * starts ResultActivity, and rerunning on the result screen with its input field. They also cover
 * leaving the IDE before the reply, and DataService logging the reply while reusing its Volley
 * queue. waitFor polls the main looper because replies arrive on other threads.
 */
package dordetix.python.com

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.clickMenu
import dordetix.python.com.TestSupport.launch
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.selectTab
import dordetix.python.com.TestSupport.waitFor
import dordetix.python.com.editor.widget.CodeEditor
import dordetix.python.com.service.DataService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Runs code through the stand-in runner, stubs/runner.py, which really runs python3. */
@RunWith(RobolectricTestRunner::class)
class RunCodeTest {

    companion object {
        private lateinit var runner: Process
        /**
         * Saved before startRunner overrides it, so stopRunner can restore the JVM's own name for
         * later test classes.
         */
        private val vmName = System.getProperty("java.vm.name")

        @BeforeClass
        @JvmStatic
        fun startRunner() {
            // Retrofit hands its callbacks to the main looper only on Dalvik.
            System.setProperty("java.vm.name", "Dalvik")
            runner = ProcessBuilder("python3", "stubs/runner.py").start()
            // readLine blocks until the runner prints its port, so no test starts before the
            // runner listens.
            val port = runner.inputStream.bufferedReader().readLine()
            // Both URL properties point at the same local port and differ only in path, so either
            // client reaches the runner.
            System.setProperty("paiza.api.url", "http://127.0.0.1:$port/api/")
            System.setProperty("rextester.api.url", "http://127.0.0.1:$port/rundotnet/api")
        }

        @AfterClass
        @JvmStatic
        fun stopRunner() {
            // Kills the runner so the Python process does not outlive the test class.
            runner.destroy()
            System.setProperty("java.vm.name", vmName)
        }
    }

    private fun runInIde(code: String): Intent {
        val main = launchMain().get()
        selectTab(main, R.id.ide)
        main.findViewById<CodeEditor>(R.id.editor).setText(code)
        clickMenu(main, "Run Code")
        // The dialog shows while the request is in flight. Once the reply has started the result
        // screen, it must be dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        var started: Intent? = null
        waitFor { started = nextStarted(); started != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return started!!
    }

    private fun Activity.output() = findViewById<TextView>(R.id.output_text_view).text.toString()

    @Test
    fun runCodeShowsWhatPythonPrintsOnTheResultScreen() {
        val first = runInIde("print(6*7)")
        assertEquals(ResultActivity::class.java.name, first.component!!.className)
        assertEquals("42\n", launch(ResultActivity::class.java, first).get().output())
        // sep='-' gives "a-b", which shows that the text comes from Python itself and not from a
        // fixed reply.
        assertEquals("a-b\n", launch(ResultActivity::class.java, runInIde("print('a', 'b', sep='-')")).get().output())
    }

    @Test
    fun resultRunsAgainWithTheInputFieldAsStdinAndWarnsTwice() {
        launchMain()
        val code = "print(repr(input()))"
        // ShadowDialog is reset before each launch, so getLatestDialog only sees that launch's
        // dialog. The warning shows on the first two launches only, so the count survives across
        // activity instances.
        val warnings = (1..3).map {
            ShadowDialog.reset()
            launch(ResultActivity::class.java, Intent(app, ResultActivity::class.java).putExtra("code", code))
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        assertEquals(listOf(true, true, false), warnings)

        val result = launch(ResultActivity::class.java, Intent(app, ResultActivity::class.java).putExtra("code", code)).get()
        clickMenu(result, "Run Code")
        // With an empty input field, Python's input() reads a single space, shown by repr as ' '.
        waitFor { result.output().isNotEmpty() }
        assertEquals("' '\n", result.output())
        result.findViewById<EditText>(R.id.input_textview).setText("7")
        clickMenu(result, "Run Code")
        // The earlier output stays on screen until the new reply arrives, so the wait is for a
        // change, not for non-empty text.
        waitFor { result.output() != "' '\n" }
        assertEquals("'7'\n", result.output())

        clickMenu(result, "Close")
        assertTrue(result.isFinishing)
    }

    @Test
    fun leavingTheIdeBeforeTheReplyOpensNoResult() {
        val main = launchMain().get()
        selectTab(main, R.id.ide)
        clickMenu(main, "Run Code")
        // Switching to Home before the reply: the dialog must still close, and no result screen
        // may start.
        selectTab(main, R.id.home)
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, nextStarted())
    }

    @Test
    fun dataServiceLogsTheRunnersAnswerAndKeepsOneQueue() {
        // Counts live Volley network dispatcher threads. An unchanged count after a second request
        // means DataService reused its request queue instead of starting new dispatchers.
        fun dispatchers() = Thread.getAllStackTraces().keys.count { it is com.android.volley.NetworkDispatcher }
        DataService().request(app, "print(6*7)")
        waitFor { ShadowLog.getLogsForTag("Response").isNotEmpty() }
        // The Response log holds the runner's JSON reply, whose Result field is "42\n" for
        // print(6*7).
        assertTrue(ShadowLog.getLogsForTag("Response").single().msg.contains("\"Result\": \"42\\n\""))
        val started = dispatchers()
        DataService().request(app, "print(1)")
        waitFor { ShadowLog.getLogsForTag("Response").size == 2 }
        assertEquals(started, dispatchers())
    }
}
