/*
 * Robolectric tests of the IDE tab: adding, selecting and closing file tabs, saving through the
 * permission and name dialogs, opening files through the chooser, and keeping state across tab
 * switches and parceled restore. Each test instance launches MainActivity and selects the IDE tab
 * as it is built. The helpers drive the UI and call idle so queued work finishes before the
 * asserts.
 */
package dordetix.python.com

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.clickMenu
import dordetix.python.com.TestSupport.idle
import dordetix.python.com.TestSupport.latestDialog
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.selectTab
import dordetix.python.com.editor.widget.CodeEditor
import dordetix.python.com.fragments.IdeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IdeTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh activity
     * holding one untitled tab.
     */
    private val controller = launchMain().also { selectTab(it.get(), R.id.ide) }
    private val main = controller.get()
    /**
     * These are getters so they look the views up again after fragments are replaced, for example
     * after a trip to the Home tab.
     */
    private val ide get() = main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) as IdeFragment
    private val editor get() = main.findViewById<CodeEditor>(R.id.editor)
    private val tabs get() = main.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Saved files go to the Python folder of external storage.
     */
    private val pythonDir get() = File(Environment.getExternalStorageDirectory(), "Python")

    private fun tabNames() = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }

    private fun tapTab(index: Int) {
        tabs.getChildAt(index).performClick()
        idle()
    }

    private fun closeTab(index: Int) {
        tabs.getChildAt(index).findViewById<android.view.View>(R.id.close_button).performClick()
        idle()
    }

    /**
     * A null name skips the name dialog, for a tab that already has a file name and is saved in
     * place.
     */
    private fun saveAs(name: String?) {
        clickMenu(main, "Save File")
        if (name != null) {
            val dialog = latestDialog()
            dialog.findViewById<EditText>(R.id.editText)!!.setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
    }

    private fun open(uri: Uri) {
        clickMenu(main, "Open File")
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_GET_CONTENT, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // Delivers the chooser result as if the user had picked the Uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun tabsAddSelectKeepTheirCodeAndTheLastIsNeverClosed() {
        clickMenu(main, "Add New File")
        // The new tab is untitled and starts empty, while the first tab keeps its starting
        // program.
        assertEquals(listOf("untitled", "untitled"), tabNames())
        assertEquals("", editor.text.toString())
        editor.setText("print(2)")
        tapTab(0)
        assertEquals("print(\"Hello\")", editor.text.toString())
        tapTab(1)
        assertEquals("print(2)", editor.text.toString())

        closeTab(0)
        // The second close leaves the last tab open, and the text typed into tab 1 stays selected.
        closeTab(0)
        assertEquals(1, tabNames().size)
        assertEquals("print(2)", ide.selectedCode)
    }

    @Test
    fun closingTheSelectedOrAnEarlierTabMovesTheSelectionLeft() {
        for (code in listOf("1", "2", "3")) {
            clickMenu(main, "Add New File")
            editor.setText(code)
        }
        // Tabs are now Hello, 1, 2 and 3; this selects "2".
        tapTab(2)
        // Closing a later tab keeps "2" selected.
        closeTab(3)
        assertEquals("2", editor.text.toString())
        // Closing an earlier tab shifts the selected index from 2 to 1, which still holds "2".
        closeTab(0)
        assertEquals("2", editor.text.toString())
        // Closing the selected tab moves the selection left, to "1".
        closeTab(1)
        assertEquals("1", editor.text.toString())
        assertEquals("1", ide.selectedCode)
    }

    /** Answers the pending permission request the way the system's permission screen does. */
    private fun deny(request: Intent, showRationale: Boolean) {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        // Set before the denial is delivered, so the app chooses between the rationale dialog and
        // the settings dialog.
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, showRationale)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        idle()
    }

    @Test
    fun saveAsksForPermissionThenForANameAndWritesTheFile() {
        clickMenu(main, "Save File")
        deny(nextStarted()!!, showRationale = true)
        // The first denial with a rationale offers Allow, which asks for the permission again.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).also { assertEquals("Allow", it.text) }.performClick()
        idle()
        deny(nextStarted()!!, showRationale = false)
        // A denial without a rationale offers Settings, which opens this package's app details.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).also { assertEquals("Settings", it.text) }.performClick()
        idle()
        val settings = nextStarted()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:dordetix.python.com", settings.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An empty name is rejected with a toast before any folder is created.
        saveAs("")
        assertEquals("Please enter a valid file name", ShadowToast.getTextOfLatestToast())
        assertFalse(pythonDir.exists())

        editor.setText("print('saved')")
        saveAs("hello.py")
        assertEquals("print('saved')", File(pythonDir, "hello.py").readText())
        // The tab takes the saved file's name.
        assertEquals(listOf("hello.py"), tabNames())

        editor.setText("print('again')")
        saveAs(null)
        // The second save overwrites hello.py without asking for a name.
        assertEquals("print('again')", File(pythonDir, "hello.py").readText())
    }

    @Test
    fun openFileOpensTheChosenFileInANewTab() {
        pythonDir.mkdirs()
        File(pythonDir, "a.py").writeText("print('a')")
        File(pythonDir, "b.py").writeText("print('b')")

        open(Uri.fromFile(File(pythonDir, "a.py")))
        assertEquals("a.py opened", ShadowToast.getTextOfLatestToast())
        // An external storage document on the primary volume resolves to Python/b.py; each opened
        // file gets a new, selected tab.
        open(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Python/b.py"))
        assertEquals("b.py opened", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("untitled", "a.py", "b.py"), tabNames())
        assertEquals("print('b')", editor.text.toString())
        tapTab(1)
        assertEquals("print('a')", editor.text.toString())

        // A content Uri that yields no file path shows the error toast and adds no tab.
        open(Uri.parse("content://some.app.files/document/7"))
        assertEquals("Sorry!!, error while opening this file.", ShadowToast.getTextOfLatestToast())
        assertEquals(3, tabNames().size)
    }

    @Test
    fun tabsAndTheIdeMenuSurviveATripToHomeAndStateWrittenToAParcel() {
        clickMenu(main, "Add New File")
        editor.setText("print('kept')")
        selectTab(main, R.id.home)
        // Leaving for Home and coming back keeps both tabs and the typed code.
        selectTab(main, R.id.ide)
        assertEquals(listOf("untitled", "untitled"), tabNames())
        assertEquals("print('kept')", editor.text.toString())

        val parcel = android.os.Parcel.obtain()
        // The state goes through a real Parcel, so a restore that works only with in-memory
        // objects would fail.
        android.os.Bundle().also { controller.saveInstanceState(it) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java)
            .setup(parcel.readBundle(MainActivity::class.java.classLoader)).get()
        idle()
        assertEquals("print('kept')", again.findViewById<CodeEditor>(R.id.editor).text.toString())
        assertEquals(2, again.findViewById<RecyclerView>(R.id.recycler_view).childCount)
        // The IDE menu still works after restore: adding a file makes a third tab.
        clickMenu(again, "Add New File")
        assertEquals(3, again.findViewById<RecyclerView>(R.id.recycler_view).childCount)
    }
}
