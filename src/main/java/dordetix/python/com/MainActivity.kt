/*
 * Hosts a bottom-navigation shell that swaps one of five fragments into the fl_wrapper container.
 * Each fragment's saved state is kept in a tag-keyed map, so a tab reopens where it was left.
 * While the IDE tab is active, the options menu gains add, save, open and run actions, and all of
 * them work through the fragment currently in the container. Saving checks the write-storage
 * permission, asks for a name if the file is still untitled, and writes the code under a Python
 * folder on external storage. Opening a file goes through a system chooser and hands the picked
 * file's text back to the IDE fragment.
 */
package dordetix.python.com

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ilabbs.spinner.LoadingPopup

import dordetix.python.com.databinding.ActivityMainBinding
import dordetix.python.com.fragments.HomeFragment
import dordetix.python.com.fragments.IdeFragment
import dordetix.python.com.fragments.MoreFragment
import dordetix.python.com.fragments.ProgramsFragment
import dordetix.python.com.fragments.TutorialFragment
import dordetix.python.com.storage.FileUtils
import dordetix.python.com.storage.StorageUtils

import java.io.File

class MainActivity : AppCompatActivity(), TabBarDelegate {

    private lateinit var binding: ActivityMainBinding
    /**
     * Set by the first back press and cleared 3 seconds later; a second press while it is set lets
     * the activity finish normally.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Guards loadBanner: the global layout listener fires on every layout pass, so this flag makes
     * the ad load only on the first pass.
     */
    private var initialLayoutComplete = false
    private lateinit var adView: AdView
    /**
     * Maps a tab tag (home, ide, programs, profile, tutorial) to the state saved when that
     * fragment was last replaced; it is put into the instance-state bundle so the map survives
     * recreation.
     */
    private lateinit var fragmentSavedState: HashMap<String, Fragment.SavedState?>

    /**
     * Computes an anchored adaptive banner size from the container width in density-independent
     * units; for example, a 1080-pixel-wide container at density 2.75 gives 1080 / 2.75 = 392.7,
     * truncated to 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = binding.adViewContainer.width.toFloat()
            // The container reports zero width before it is laid out, so the full screen width is
            // used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start shows the home tab with an empty state map; on recreation the fragment
        // manager restores the current fragment itself, so only the map and the IDE flag are read
        // back.
        if (savedInstanceState == null) {
            fragmentSavedState = HashMap()
            replaceFragment(HOME)
        } else {
            fragmentSavedState = savedInstanceState.getSerializable(FRAGMENT_STATE) as HashMap<String, Fragment.SavedState?>
            isIdeSelected = savedInstanceState.getBoolean(IDE_SELECTED)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MobileAds.initialize(this) {}

        iLabbsAdmob.getInstance(this).loadInterStitialAds()

        LoadingPopup.getInstance(this)
            .defaultLovelyLoading()
            .setBackgroundColor(R.color.black)
            .build()

        // Every tab change clears isIdeSelected and sets it again only for the IDE tab;
        // invalidateOptionsMenu then makes onPrepareOptionsMenu rebuild the menu with or without
        // the IDE actions.
        binding.bottomNav.setOnNavigationItemSelectedListener {
            isIdeSelected = false
            when(it.itemId)
            {
                R.id.home -> replaceFragment(HOME)
                R.id.more -> replaceFragment(PROFILE)
                R.id.program -> replaceFragment(PROGRAMS)
                R.id.tutorial -> replaceFragment(TUTORIAL)
                R.id.ide -> {
                    replaceFragment(IDE)
                    isIdeSelected = true
                }
            }
            invalidateOptionsMenu()
            true
        }

        // Create an ad.
        adView = AdView(this)
        // The AdView is attached now but gets its unit id and size only in loadBanner, once the
        // container width is known.
        binding.adViewContainer.addView(adView)

        // Load the banner once, after the container has been laid out.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }

        // Hides the bottom navigation while the soft keyboard is open and shows it again when the
        // keyboard closes.
        KeyboardUtils.addKeyboardToggleListener(this, object: KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                binding.bottomNav.isVisible = !isVisible
            }
        })
    }

    /**
     * The unit id and size must be set before loadAd; adSize reads the container width here, after
     * the first layout pass has given it a real value.
     */
    private fun loadBanner() {
        adView.adUnitId = getString(R.string.application_banner_id)
        adView.adSize = adSize
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Stores the state map and the IDE flag so onCreate can restore them when the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(FRAGMENT_STATE, fragmentSavedState)
        outState.putBoolean(IDE_SELECTED, isIdeSelected)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 100 is the code saveFile uses for the write-storage request. A grant continues the save
        // through getFileName; a refusal shows an explanation whose wording and button depend on
        // whether the system still allows asking again.
        when (requestCode) {
            100 ->
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // `WRITE_EXTERNAL_STORAGE` permission granted
                    getFileName()
                } else {
                    showPermissionError(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
        }
    }

    /**
     * The menu is cleared and rebuilt on each call, so the four IDE actions appear only while
     * isIdeSelected is true and vanish on other tabs. Ids 100, 101 and 103 are plain literals,
     * while Open File uses REQUEST_CODE (102).
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        if(isIdeSelected) {
            menu?.add(
                Menu.NONE, 100, 1, "Add New File"
            )?.apply {
                setIcon(R.drawable.ic_baseline_add)
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    getIDEFragment().createNewFile()
                    true
                }
            }

            menu?.add(
                Menu.NONE, 101, 2, "Save File"
            )?.apply {
                setIcon(R.drawable.ic_baseline_save_file)
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    saveFile()
                    true
                }
            }

            menu?.add(
                Menu.NONE, REQUEST_CODE, 3, "Open File"
            )?.apply {
                setIcon(R.drawable.ic_baseline_folder_open)
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    openPrograms()
                    true
                }
            }

            menu?.add(
                Menu.NONE, 103, 4, "Run Code"
            )?.apply {
                setIcon(R.drawable.ic_baseline_run_code)
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    runCode()
                    true
                }
            }
        }
        super.onPrepareOptionsMenu(menu)
        return true
    }

    /**
     * Starts a chooser for any openable file type, with a data URI pointing at the Python folder
     * on external storage; the picked file comes back to onActivityResult under REQUEST_CODE.
     */
    private fun openPrograms() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("*/*") //set mime type as per requirement

        val volumePath = Environment.getExternalStorageDirectory().path + File.separator +"Python" + File.separator
        val volumeUri = Uri.parse(volumePath)

        intent.setDataAndType(volumeUri, "*/*")

        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(intent, "Open file"), REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            // No app available to pick a file; ignore.
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Called when the user has picked a file from the chooser.
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful pick with a non-null intent is handled; a cancelled chooser does
        // nothing.
        when (requestCode) {
            REQUEST_CODE ->
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val path: Uri? = data.data
                        try {
                            // Get the File path from the Uri
                            val fullPath: String = FileUtils.getPath(this, path)
                            // The file name is the text after the last slash; for example,
                            // /storage/emulated/0/Python/hello.py gives hello.py.
                            val fileName = fullPath.split("/").last()
                            val file = File(fullPath)
                            var code = StorageUtils.getTextFromStorage(file, this)
                            // A null result from the storage read becomes an empty string, so the
                            // IDE opens an empty program instead of failing.
                            if(code==null)
                                code = ""
                            getIDEFragment().openProgram(code, fileName )
                            Toast.makeText(
                                this,
                                "$fileName opened",
                                Toast.LENGTH_LONG
                            ).show()
                            iLabbsAdmob.getInstance(this).showInterStitial()
                        } catch (e: Exception) {
                          Toast.makeText(this, "Sorry!!, error while opening this file.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
        }
    }

    private fun runCode() {
        getIDEFragment().run()
    }

    /**
     * A file still named untitled needs a name from the user first, and the write happens only
     * when Save is tapped. Any other name is written straight away under that same name.
     */
    private fun getFileName() {
        // read file name from the existing selected file in ide fragment
        val fileName = getIDEFragment().selectedFileName
        if (fileName == "untitled") {
            // create new alert dialog and ask user specify file name.
            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            val dialogLayout: View = layoutInflater.inflate(R.layout.alert_dialog_with_edittext, null)
            val editText = dialogLayout.findViewById<EditText>(R.id.editText)
            builder.setView(dialogLayout)
            builder.setPositiveButton(
                "Save"
            ) { _: DialogInterface, _: Int ->
                writeDataToDisk(editText.text.toString())
            }
            builder.show()
        } else {
            writeDataToDisk(fileName)
        }
    }

    /**
     * The save path runs saveFile, then onRequestPermissionsResult if permission is missing, then
     * getFileName, then writeDataToDisk.
     */
    private fun saveFile()
    {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Write Storage permission is not granted.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100
            )
        } else {
            getFileName()
        }
    }

    /**
     * shouldShow is true when the system will still show the permission prompt, and Allow then
     * calls saveFile to ask again. Otherwise the button opens this app's settings page so the
     * permission can be granted there. Tapping outside the dialog does not dismiss it.
     */
    private fun showPermissionError(shouldShow: Boolean) {
        // show rational reason about this permission request.
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle("Need your permission to save files!")
        builder.setMessage("It seems you have dined permission to save files, ${if(shouldShow) "please grand permission to save files." else "Please go to settings and enable it"}")
        val title = if(shouldShow) "Allow" else "Settings"
        builder.setCancelable(false);
        builder.setPositiveButton(
            title
        ) { _: DialogInterface, _: Int ->
            if(shouldShow)
            {
                saveFile()
            }
            else
            {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:dordetix.python.com"))
                startActivity(intent)
            }
        }
        builder.setNegativeButton(
            "Dismiss"
        ) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }
        builder.show()
    }

    /**
     * A null or empty name only shows a toast. Otherwise the IDE fragment's current code is
     * written through StorageUtils into the Python folder on external storage, and the fragment is
     * given the new name.
     */
    private fun writeDataToDisk(fileName: String?) {
        if (fileName != null && fileName.isNotEmpty()) {
            val path = Environment.getExternalStorageDirectory()
            StorageUtils.setTextInStorage(
                path,
                this,
                fileName,
                "Python",
                getIDEFragment().selectedCode
            )
            getIDEFragment().updateFileName(fileName)
        } else {
            Toast.makeText(this, "Please enter a valid file name", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Casts whatever fragment sits in fl_wrapper to IdeFragment; the menu actions that lead here
     * exist only while the IDE tab is selected.
     */
    private fun getIDEFragment(): IdeFragment {
        return supportFragmentManager.findFragmentById(R.id.fl_wrapper) as IdeFragment
    }

    /**
     * The first press arms the flag and shows a hint; a second press within 3000 ms falls through
     * to the default back handling.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show()
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 3000)
    }

    /**
     * A new fragment is created on every call, but the transaction runs only when the tag differs
     * from the one in fl_wrapper, so reselecting the current tab leaves it untouched. Before the
     * swap, the outgoing fragment's state is saved under its tag. The incoming fragment is seeded
     * with whatever was stored for its own tag, which is null the first time.
     */
    private fun replaceFragment(fragmentTag: String) {
        val fragment = when (fragmentTag) {
            // The home and programs fragments get this activity as their TabBarDelegate, which is
            // how editClicked and learnMoreClicked reach it.
            HOME -> HomeFragment().apply {
                delegate = this@MainActivity
            }
            IDE -> IdeFragment()
            PROGRAMS -> ProgramsFragment().apply { delegate = this@MainActivity }
            PROFILE -> MoreFragment()
            TUTORIAL -> TutorialFragment()
            else -> null
        }
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_wrapper)
        if(currentFragment?.tag!=fragmentTag) {
            if (currentFragment != null)
                fragmentSavedState[currentFragment.tag!!] =
                    supportFragmentManager.saveFragmentInstanceState(currentFragment)
            fragment?.setInitialSavedState(fragmentSavedState[fragmentTag])
            if (fragment != null) {
                supportFragmentManager.beginTransaction().replace(R.id.fl_wrapper, fragment, fragmentTag)
                    .commit()
            }
        }
    }

    /**
     * Code waiting for the next IdeFragment that attaches; it is cleared once delivered, so it is
     * used only once.
     */
    private var code: String? = null

    /**
     * Stores the code and selects the IDE tab. The tab listener then replaces the fragment, and
     * onAttachFragment passes the code on.
     */
    override fun editClicked(code: String) {
        this.code = code
        binding.bottomNav.selectedItemId = R.id.ide
    }

    /**
     * Tracks whether the IDE tab is active; it decides which items onPrepareOptionsMenu builds and
     * is saved with the instance state.
     */
    private var isIdeSelected = false

    override fun learnMoreClicked() {
        binding.bottomNav.selectedItemId = R.id.tutorial
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Only an attaching IdeFragment with code pending receives it, through codeFromProgram.
        if(fragment is IdeFragment)
        {
            code?.let {
                fragment.codeFromProgram = it
                code = null
            }
        }
    }

    /**
     * The five tab tags serve as fragment-manager tags and as keys in fragmentSavedState;
     * REQUEST_CODE 102 identifies the file chooser result.
     */
    companion object {
        private const val IDE = "ide"
        private const val PROGRAMS = "programs"
        private const val PROFILE = "profile"
        private const val TUTORIAL = "tutorial"
        private const val HOME = "home"
        private const val REQUEST_CODE = 102
        private const val FRAGMENT_STATE = "fragmentState"
        private const val IDE_SELECTED = "ideSelected"
    }
}
