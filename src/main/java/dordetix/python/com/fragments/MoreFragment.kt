/*
 * Builds the "more" screen by wiring each row of the inflated layout to a method that launches an
 * Intent. The targets are in-app screens, a browser page, a share chooser, store pages and an
 * email composer. No state is kept, and each click builds its Intent fresh. The store paths catch
 * ActivityNotFoundException to fall back to a web page, and the email path catches it to show a
 * toast.
 */
package dordetix.python.com.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import dordetix.python.com.FaqActivity
import dordetix.python.com.MyBadgeActivity
import dordetix.python.com.R

class MoreFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_more,container,false)
        // The row with id remove_ads opens the FAQ screen.
        root.findViewById<LinearLayout>(R.id.remove_ads).setOnClickListener {
            showFaq()
        }

        root.findViewById<LinearLayout>(R.id.my_badge).setOnClickListener {
            showMyBadge()
        }
        root.findViewById<LinearLayout>(R.id.privacy_policy).setOnClickListener {
            openPrivacyPolicy()
        }

        root.findViewById<LinearLayout>(R.id.share_app).setOnClickListener {
            shareApp()
        }
        root.findViewById<LinearLayout>(R.id.rate_app).setOnClickListener {
            rateUs()
        }
        root.findViewById<LinearLayout>(R.id.all_apps).setOnClickListener {
            showAllApps()
        }
        root.findViewById<LinearLayout>(R.id.contact_us).setOnClickListener {
            sendEmail()
        }
        return root
    }

    private fun showFaq() {
        startActivity(Intent(context, FaqActivity::class.java))
    }

    private fun showMyBadge() {
        val intent = Intent(context, MyBadgeActivity::class.java)
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val i = Intent(Intent.ACTION_VIEW)
        // The page address comes from a string resource, so it can change without code edits.
        i.data = Uri.parse(getString(R.string.privacy_url))
        startActivity(i)
    }

    /**
     * Sends plain text through the system chooser; any exception is caught and ignored, so a
     * failed launch shows nothing.
     */
    private fun shareApp(){
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_message_title))
            // The message is a short recommendation followed by the store listing link for this
            // app's package id.
            var shareMessage = "\nLet me recommend you this application\n\n"
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=dordetix.python.com\n\n"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
        }
    }

    private fun rateUs() {
        // Targets this app's own package id, the same one used in the share text.
        val uri = Uri.parse("market://details?id=dordetix.python.com")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Fall back to the web store when no market app is installed
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=dordetix.python.com")))
        }
    }

    /**
     * Uses the same market-then-web pattern as rateUs, but with a publisher search query instead
     * of a single listing.
     */
    private fun showAllApps() {
        val uri = Uri.parse("market://search?q=pub:iLabbs")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Fall back to the web store when no market app is installed
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?q=pub:iLabbs"))
                )
        }
    }

    /**
     * Builds an ACTION_SEND intent addressed to one fixed support recipient, with a subject from
     * resources and a body of blank lines followed by a fixed string.
     */
    private fun sendEmail() {
        val recipients = arrayOf("support@acmeapps.example")

        val emailIntent = Intent(Intent.ACTION_SEND)
        // Intent.setType clears previously set data, so the mailto value does not survive the next
        // line. The chooser then offers any app that accepts text/plain.
        emailIntent.data = Uri.parse("mailto:");
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.email_message_title));
        val mailMessage = "\n\n\n4.0.0.58";
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailMessage);

        // The chooser wraps the intent; when no handler exists, the user sees a short toast.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context,"There is no email client installed.",Toast.LENGTH_SHORT).show()
        }
    }

}
