/*
 * Shows tutorials parsed from the bundled index.json asset as a list of folding cells that open
 * and close on tap. onCreateView reads the JSON and hands its data list to FoldingCellListAdapter.
 * Each click toggles the tapped cell and reports its position to the adapter through
 * registerToggle. newInstance stores two strings in the arguments bundle, and onCreate copies them
 * into param1 and param2.
 */
package dordetix.python.com.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ramotion.foldingcell.FoldingCell
import dordetix.python.com.R
import java.io.IOException

class TutorialFragment : Fragment() {
    var tutorialData: TutorialData? = null
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        val listView = view.findViewById<ListView>(R.id.main_listView)
        readJson()
        // Null when the asset could not be read or parsed; the adapter receives that null as is.
        val tutorials = tutorialData?.data

        val adapter = FoldingCellListAdapter(context, tutorials)
        listView.adapter = adapter

        listView.setOnItemClickListener { parent, view, pos, id ->
            (view as FoldingCell).toggle(false)
            adapter.registerToggle(pos)
        }
        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TutorialFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    fun readJson(){
        try {
            val bufferReader = context?.assets?.open("index.json")?.bufferedReader()
            val jsonString = bufferReader.use { it?.readText() }
            // An IOException is swallowed here, leaving tutorialData as it was.
            tutorialData =  Gson().fromJson(jsonString, TutorialData::class.java)

        } catch (e: IOException) {
        }
    }
}
