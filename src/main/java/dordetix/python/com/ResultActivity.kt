/*
 * Shows a program's output received as the "result" extra and lets the user run the "code" extra
 * again with typed input. The code is sent as Main.py in a python3 Project to a remote execution
 * API through Retrofit. On creation it shows an interstitial. If the code mentions "input", it
 * also shows a warning at most twice, counted in the "RESULT_INPUT" preferences. The menu's Run
 * Code item calls runCode, which shows a loading popup. Both Retrofit callbacks hide the popup and
 * write stdout or the failure text into the output view.
 */
package dordetix.python.com

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ilabbs.spinner.LoadingPopup
import dordetix.python.com.Network.DataModel
import dordetix.python.com.Network.Project
import dordetix.python.com.Network.PythonDataModel
import dordetix.python.com.Network.RetrofitAPI
import dordetix.python.com.Network.SourceFile
import dordetix.python.com.databinding.ActivityResultBinding
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ResultActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResultBinding
    var languageChoice = 24;
    var compilerArgs: String? = null;
    var code: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val result = intent.getStringExtra("result")
        code = intent.getStringExtra("code")

        binding.outputTextView.setText(result)
        supportActionBar?.title = "Result"
        iLabbsAdmob.getInstance(this@ResultActivity).showInterStitial()

        // This is a plain substring check, so "input" anywhere in the code triggers it, even in a
        // comment or a name. A null code gives false.
        if (code?.contains("input") == true) {
            //warn the first few times that code reading input needs its values given in advance.

            val pref = getSharedPreferences("RESULT_INPUT", MODE_PRIVATE)
            // The counter starts at 1. The first run stores 2 and alerts, the second stores 3 and
            // alerts, and from then on 3 > 2 skips the warning, so it appears twice in total.
            var runningIndex = pref.getInt("runningIndex",1)
            if(runningIndex <= 2 ) {
                runningIndex += 1
                val editor = pref.edit()
                editor.putInt("runningIndex", runningIndex)
                editor.commit()
                showAlert()
            }
        }


    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // this is all about menu item , in this fun. set your menu item
        menu?.clear()
        // Item ids 101 and 102 are fixed. Clearing the menu first keeps repeated prepares from
        // adding the items twice.
        menu?.add(Menu.NONE, 101, 1, "Run Code")?.apply {
            setIcon(R.drawable.ic_baseline_run_code)
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                runCode()
                return@setOnMenuItemClickListener true
            }
        }


        menu?.add(Menu.NONE, 102, 2, "Close")?.apply {
            setIcon(R.drawable.ic_baseline_close_24)
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                finish()
                return@setOnMenuItemClickListener true
            }
        }


        super.onPrepareOptionsMenu(menu)
        return true
    }

    /**
     * The dialog's only button dismisses it, and nothing else reacts to the choice.
     */
    private fun showAlert() {
        // Initialize a new instance of AlertDialog.Builder
        val builder = AlertDialog.Builder(this@ResultActivity)

        // Set the alert dialog title
        builder.setTitle("Warning!!")

        // Display a message on alert dialog
        builder.setMessage("Please note, you need to give your input values in advance and run the program again!")

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Got it") { dialog, which ->
            dialog.dismiss()
        }

        // Finally, make the alert dialog using builder
        val dialog: AlertDialog = builder.create()

        // Display the alert dialog on app interface
        dialog.show()
    }

    private fun runCode() {

        LoadingPopup.showLoadingPopUp()

        try {
            val inputText = binding.inputTextview.text.toString()
            // An empty input field is sent as a single space, so the request never carries an
            // empty input string.
            val input: String =
                if(inputText.length == 0) " " else inputText

            // The base URL comes from the "paiza.api.url" system property, falling back to the
            // default. A new Retrofit client is built on every run.
            val api = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("paiza.api.url", "https://paiza.io/api/"))
                .build()
                .create(RetrofitAPI::class.java)

            // The code extra is sent as is, even when it is null.
            val fileData = SourceFile(code, "Main.py");
            val project =  Project( input , "python3", listOf(fileData) );
            val call = api.postData(DataModel(project));
            // for executing our api request
            if( call != null ) {
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, so they can update views directly.
                call.enqueue(object : Callback<PythonDataModel> {
                    override fun onResponse(
                        callback: Call<PythonDataModel>,
                        response: Response<PythonDataModel>
                    ) {
                        LoadingPopup.hideLoadingPopUp()

                        // A non-2xx response or a null body hides the popup and leaves the
                        // previous output unchanged.
                        if (response.isSuccessful) {
                            val responseBody = response.body();
                            if (responseBody != null) {
                                binding.outputTextView.setText(responseBody.stdout)
                            }
                        }
                    }

                    // On a network failure the popup is hidden and the error replaces the old
                    // output.
                    override fun onFailure(callback: Call<PythonDataModel>, t: Throwable) {
                        LoadingPopup.hideLoadingPopUp()
                        binding.outputTextView.setText(t.toString())
                    }
                })
            }
        }
        catch (e : JSONException){
            e.printStackTrace();
        }
    }



}
