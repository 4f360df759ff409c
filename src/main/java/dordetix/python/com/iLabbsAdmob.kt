package dordetix.python.com

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Interstitial ads through the ads SDK. One is loaded ahead; showInterStitial shows it on the
 * current activity when it has loaded, and otherwise asks for one.
 */
class iLabbsAdmob private constructor(private var context: Context) {
    private var interstitialAd: InterstitialAd? = null

    fun loadInterStitialAds() {
        InterstitialAd.load(
            context,
            context.getString(R.string.application_interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                    Log.d(TAG, "Interstitial not loaded: ${error.message}")
                }
            })
    }

    fun showInterStitial() {
        val ad = interstitialAd
        val activity = context as? Activity
        if (ad != null && activity != null) {
            interstitialAd = null
            ad.show(activity)
        } else {
            loadInterStitialAds()
        }
    }

    companion object {
        private const val TAG = "iLabbsAdmob"
        private var instance: iLabbsAdmob? = null

        /** One instance for the app; it shows its ads on the context of the latest call. */
        fun getInstance(context: Context): iLabbsAdmob {
            val admob = instance ?: iLabbsAdmob(context).also { instance = it }
            admob.context = context
            return admob
        }
    }
}
