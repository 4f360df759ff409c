/*
 * Tests the More tab of MainActivity. Each row is clicked through tap, which returns the intent
 * the row started (or null), and the test checks that intent or launches its target. The FAQ and
 * badge screens are launched from those intents. The badge screen reads progress that badge writes
 * to the LEARNING_PY preferences first. The store and mail rows depend on which activities
 * Robolectric's package manager can resolve, which install sets up. The last two tests cover
 * double back to exit and hiding the bottom bar while the keyboard is open.
 */
package dordetix.python.com

import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dordetix.python.com.TestSupport.app
import dordetix.python.com.TestSupport.clickMenu
import dordetix.python.com.TestSupport.launch
import dordetix.python.com.TestSupport.launchMain
import dordetix.python.com.TestSupport.nextStarted
import dordetix.python.com.TestSupport.selectTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly set-up
     * MainActivity.
     */
    private val main = launchMain().get()

    /**
     * Selects the More tab before every click, so consecutive taps work even after an earlier row
     * left another tab or screen in front.
     */
    private fun tap(row: Int): Intent? {
        selectTab(main, R.id.more)
        main.findViewById<View>(row).performClick()
        return nextStarted()
    }

    /** Lets an installed app answer intents for this Uri's scheme. */
    private fun install(scheme: String) {
        // Registers a fake activity with a VIEW filter for the scheme. Once checkActivities(true)
        // is on, intents with that scheme resolve and all others fail to start.
        val viewer = ComponentName("app.$scheme", "app.$scheme.Viewer")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    private fun badge(progress: Float): List<String> {
        // commit writes synchronously, so the badge screen created on the next line already reads
        // this progress.
        app.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE).edit().putFloat("learnPy", progress).commit()
        val screen = launch(MyBadgeActivity::class.java).get()
        // Returns the status, expiry and badge id in that order, which the tests destructure or
        // index.
        return listOf(R.id.learning_status, R.id.exp_date, R.id.badge_id).map { screen.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun faqBadgePrivacyAndShare() {
        // The row with id remove_ads is the one that starts the FAQ screen.
        val faqIntent = tap(R.id.remove_ads)!!
        val faq = launch(FaqActivity::class.java, faqIntent).get()
        assertEquals(app.getString(R.string.faq_url), shadowOf(faq.findViewById<WebView>(R.id.faq_webView)).lastLoadedUrl)
        clickMenu(faq, "Close")
        assertTrue(faq.isFinishing)

        val badgeIntent = tap(R.id.my_badge)!!
        assertEquals(MyBadgeActivity::class.java.name, badgeIntent.component!!.className)
        val (status, expiry, id) = badge(60f)
        assertEquals("Advanced", status)
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from zero, hence the +1. The expiry is today's month and day
        // padded to two digits with next year's number: month 3, day 5 gives "Exp: 03/05/"
        // followed by the following year.
        assertEquals(String.format("Exp: %02d/%02d/%d", now[Calendar.MONTH] + 1, now[Calendar.DATE], now[Calendar.YEAR] + 1), expiry)
        assertTrue(id.matches(Regex("ILABSPY\\d{5}")))
        // A second badge screen shows the same id, so the id is kept after the first visit rather
        // than drawn again.
        assertEquals(id, badge(60f)[2])
        val screen = launch(MyBadgeActivity::class.java).get()
        screen.findViewById<View>(R.id.close_view).performClick()
        assertTrue(screen.isFinishing)

        assertEquals(app.getString(R.string.privacy_url), tap(R.id.privacy_policy)!!.dataString)
        val share = tap(R.id.share_app)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("text/plain", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun badgeBandsFollowTheProgress() {
        // Each pair of values straddles a boundary. Below 25 is Beginner, 25 up to 50 is
        // Intermediate, 50 up to 75 is Advanced, and 75 or more is Expert, with each lower bound
        // inclusive.
        val bands = listOf(24.9f, 25f, 49.9f, 50f, 74.9f, 75f).map { badge(it)[0] }
        assertEquals(listOf("Beginner", "Intermediate", "Intermediate", "Advanced", "Advanced", "Expert"), bands)
    }

    @Test
    fun storeLinksFallBackToTheWebWithoutAStoreApp() {
        // With activity checks on and only an https handler installed, rating and the app list
        // start the web links. After a market handler is added, the market links are started
        // instead.
        shadowOf(app).checkActivities(true)
        install("https")
        assertEquals("https://play.google.com/store/apps/details?id=dordetix.python.com", tap(R.id.rate_app)!!.dataString)
        assertEquals("https://play.google.com/store/search?q=pub:iLabbs", tap(R.id.all_apps)!!.dataString)
        install("market")
        assertEquals("market://details?id=dordetix.python.com", tap(R.id.rate_app)!!.dataString)
        assertEquals("market://search?q=pub:iLabbs", tap(R.id.all_apps)!!.dataString)
    }

    @Test
    fun contactUsStartsAMailChooserOrToastsWithoutOne() {
        // Without activity checks, Robolectric records the intent even though no mail app exists.
        // The chooser wraps an intent whose EXTRA_EMAIL holds the support address.
        val mail = tap(R.id.contact_us)!!
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals(arrayListOf("support@acmeapps.example"), mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // With checks on and no handler for the mail intent, nothing is started and a toast
        // explains why.
        shadowOf(app).checkActivities(true)
        assertEquals(null, tap(R.id.contact_us))
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backTwiceWithinThreeSecondsExits() {
        // The first press only warns. Once 3 seconds pass the window is over, so the next press
        // warns again instead of exiting. A third press inside the new window finishes the
        // activity.
        main.onBackPressed()
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun bottomNavigationHidesWhileTheKeyboardIsOpen() {
        val decor = main.window.decorView
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val frame = Rect().also { decor.getWindowVisibleDisplayFrame(it) }
        // 300 dp in pixels. Laying the decor out this much taller than the visible frame stands
        // for an open keyboard.
        val keyboard = (300 * main.resources.displayMetrics.density).toInt()
        decor.layout(0, 0, decor.width, frame.height() + keyboard)
        // The app's listener reacts only to a global layout event, so the test dispatches one by
        // hand after each layout change.
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, nav.visibility)
        decor.layout(0, 0, decor.width, frame.height())
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, nav.visibility)
    }
}
