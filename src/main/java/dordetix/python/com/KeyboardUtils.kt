package dordetix.python.com

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard opening and closing. On each layout pass the window's visible frame is
 * compared with the root view's height; a gap of more than 200 dp is taken as the keyboard. The
 * listener hears only changes, and the first state once.
 */
class KeyboardUtils private constructor(
    activity: Activity,
    private val listener: SoftKeyboardToggleListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val rootView = activity.window.decorView
    private val density = activity.resources.displayMetrics.density
    private var wasVisible: Boolean? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val isVisible = (rootView.height - visibleFrame.height()) / density > KEYBOARD_MIN_HEIGHT_DP
        if (isVisible != wasVisible) {
            wasVisible = isVisible
            listener.onToggleSoftKeyboard(isVisible)
        }
    }

    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    companion object {
        private const val KEYBOARD_MIN_HEIGHT_DP = 200

        fun addKeyboardToggleListener(activity: Activity, listener: SoftKeyboardToggleListener) {
            KeyboardUtils(activity, listener)
        }
    }
}
