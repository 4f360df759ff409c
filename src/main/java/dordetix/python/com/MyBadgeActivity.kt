/*
 * Shows a badge screen filled once in onCreate from three computed values: a level label, an
 * expiry date and a badge id. The level comes from a progress float stored under "learnPy" in the
 * "LEARNING_PY" preferences. The badge id is read from the "LEARNING_ID" preferences, and is
 * created and saved on the first read.
 */
package dordetix.python.com

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dordetix.python.com.databinding.ActivityMyBadgeBinding
import java.security.SecureRandom
import java.util.Calendar

class MyBadgeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMyBadgeBinding
    /**
     * The getter ignores the backing field, so an assignment is stored but never read back, and
     * each read recomputes the label from preferences.
     */
    var learningStatus = "Beginner"

        get() {
            var innerLearningStatus = "Beginner"
            val pref = getSharedPreferences("LEARNING_PY", MODE_PRIVATE)
            // The float is truncated before the thresholds are checked, so 49.9 becomes 49 and
            // gives "Intermediate", while 75.0 gives "Expert".
            val progress: Int = pref.getFloat("learnPy", 0F).toInt()
            if (progress < 25) {
                innerLearningStatus = "Beginner";
            }
            else if (progress < 50) innerLearningStatus = "Intermediate";
            else if (progress < 75) innerLearningStatus = "Advanced";
            else innerLearningStatus = "Expert";

            return innerLearningStatus
        }
    var learningID = ""
        get() {
            val pref = getSharedPreferences("LEARNING_ID", MODE_PRIVATE)
            val storedLearningId: String? = pref.getString("learning_id", null)
            if (storedLearningId != null) {
                return storedLearningId
            }
            // First visit: generate an id and store it for later
            val newLearningId = "ILABSPY" + random()
            val editor = pref.edit()
            editor.putString("learning_id", newLearningId)
            // commit writes synchronously, so the new id is on disk before it is returned and
            // later reads find it.
            editor.commit()
            return newLearningId
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBadgeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.learningStatus.text = learningStatus
        binding.expDate.text = getDate()
        binding.badgeId.text = learningID

        binding.closeView.setOnClickListener {
            finish()
        }

    }

    private fun getDate(): String? {
        val rightNow = Calendar.getInstance()
        // The expiry is today's month and day a year ahead, so on 5 March it prints "Exp: 03/05/"
        // followed by next year.
        val year = rightNow[Calendar.YEAR] + 1
        // Calendar.MONTH is zero-based
        val month = rightNow[Calendar.MONTH] + 1
        val date = rightNow[Calendar.DATE]
        return String.format("Exp: %02d/%02d/%d", month, date, year)
    }

    private fun random(): String? {
        val rnd = SecureRandom()
        // nextInt(100000) gives 0 to 99999, and "%05d" zero-pads it to exactly five digits.
        val number = rnd.nextInt(100000)
        return String.format("%05d", number)
    }

}
