/*
 * Uses NATIVE graphics mode so that drawing the decor view produces real pixels for the PNG. The
 * test idles the main looper after setup and after each tab change, because fragment transactions
 * commit through it and the fragment check would otherwise see the old fragment.
 */
package dordetix.python.com

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import dordetix.python.com.fragments.HomeFragment
import dordetix.python.com.fragments.IdeFragment
import dordetix.python.com.fragments.MoreFragment
import dordetix.python.com.fragments.ProgramsFragment
import dordetix.python.com.fragments.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start: launches MainActivity, writes what it shows to target/start.png, and walks the
 * bottom navigation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun startsOnHomeAndEachTabShowsItsFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_wrapper) is HomeFragment)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar?.title)

        val decor = activity.window.decorView
        // The bitmap takes the decor's laid-out size, which setup and idle have already given it.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream fails if the target
        // folder does not exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // mapOf keeps insertion order, so the tabs are walked in this order and Home comes last,
        // which also checks switching back to the start tab.
        val tabs = mapOf(
            R.id.tutorial to TutorialFragment::class.java,
            R.id.program to ProgramsFragment::class.java,
            R.id.ide to IdeFragment::class.java,
            R.id.more to MoreFragment::class.java,
            R.id.home to HomeFragment::class.java
        )
        for ((item, fragment) in tabs) {
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fl_wrapper)!!.javaClass)
        }
    }
}
