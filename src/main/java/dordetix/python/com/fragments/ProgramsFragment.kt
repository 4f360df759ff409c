/*
 * Lists the programs parsed from the bundled programs.json asset, with numbered rows, and opens a
 * detail screen for the tapped one. readJson fills programData before the layout is built. If
 * nothing was parsed, the bare layout is returned with no adapter. The tapped Program is saved in
 * selectedProgram and sent as a serializable extra under request code 10110. When that request
 * returns RESULT_OK, onActivityResult passes the program's source to the delegate's editClicked.
 */
package dordetix.python.com.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import dordetix.python.com.ProgramDetailActivity
import dordetix.python.com.R
import dordetix.python.com.TabBarDelegate
import java.io.IOException

class ProgramsFragment : Fragment() {
    var delegate: TabBarDelegate? = null
    /**
     * Parsed contents of programs.json; null until readJson succeeds.
     */
    private var programData: ProgramData? = null
    /**
     * Kept across the detail activity round trip so onActivityResult knows which source to
     * forward.
     */
    private var selectedProgram:Program? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        readJson()
        val view = inflater.inflate(R.layout.fragment_programs, container, false)
        val data = programData ?: return view
        val listView = view.findViewById<ListView>(R.id.list_view)
        listView.adapter = context?.let { ProgramAdapter(it, R.layout.row_main, data.data) }
        listView.setOnItemClickListener { _, _, i, _ ->
            val intent = Intent(context, ProgramDetailActivity::class.java)
            // Indexes the same list the adapter was given, so position i is the row labelled i+1.
            selectedProgram = programData?.data?.get(i)
            intent.putExtra("extra_object", selectedProgram)
            startActivityForResult(intent, 10110)
        }
        return view
    }

    private class ProgramAdapter(
        var mcontext: Context,
        var resource: Int,
        var items: List<Program>
    ) : ArrayAdapter<Program>(mcontext, resource, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val layout = LayoutInflater.from(mcontext)
            // A fresh row is inflated on every call; convertView is never reused.
            val view = layout.inflate(resource, null)

            val name = view.findViewById<TextView>(R.id.row_name)
            val index = view.findViewById<TextView>(R.id.index)
            // Labels are 1-based: position 0 shows "1".
            index.text = (position+1).toString()
            name.text = items[position].title

            return view
        }
    }

    private fun readJson(){
        try {
            val bufferReader = context?.assets?.open("programs.json")?.bufferedReader()
            val jsonString = bufferReader.use { it?.readText() }
            // A missing asset throws IOException, which is swallowed, so programData stays null
            // and onCreateView skips the list setup.
            programData =  Gson().fromJson(jsonString, ProgramData::class.java)

        } catch (e: IOException) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10110 && resultCode == Activity.RESULT_OK ){
            // An empty string is sent when no program was selected or it has no source.
            delegate?.editClicked(selectedProgram?.program ?: "")
        }
    }
}
