/*
 * Hosts a multi-tab code editor in which two parallel lists hold each tab's name and text, and
 * selectedIndex picks the tab shown in the editor and highlighted in the tab strip. The strip's
 * adapter holds the same fileNames list object. The fragment therefore changes the lists and then
 * calls notifyDataSetChanged, while the adapter reports clicks and closes back through
 * CellClickListener. Editor edits are written into codes at selectedIndex, and both lists survive
 * recreation through the saved-state bundle. run posts the selected tab's text to a remote
 * execution service and opens the result screen with its output.
 */
package dordetix.python.com.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ilabbs.spinner.LoadingPopup
import dordetix.python.com.CodeModel
import dordetix.python.com.Network.DataModel
import dordetix.python.com.Network.Project
import dordetix.python.com.Network.PythonDataModel
import dordetix.python.com.Network.RetrofitAPI
import dordetix.python.com.Network.SourceFile
import dordetix.python.com.BR
import dordetix.python.com.R
import dordetix.python.com.ResultActivity
import dordetix.python.com.databinding.IdeFragmentBinding
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IdeFragment : Fragment(),CellClickListener {
    companion object {
        fun newInstance(): IdeFragment {
            return IdeFragment()
        }
    }
    /**
     * Shared index into fileNames and codes, which must stay the same length; the methods that add
     * or remove tabs set it again afterwards.
     */
    private var selectedIndex = 0
    /**
     * When set before the view is created, onCreateView opens this text as a new untitled tab,
     * selects it and clears the field, so it is added only once.
     */
    var codeFromProgram: String? = null
    private var fileNames = arrayListOf("untitled")
    private var codes = arrayListOf("print(\"Hello\")")
    // Reads always come from the currently selected tab
    var selectedCode: String = ""
        get() = codes[selectedIndex]
    /**
     * Like selectedCode, the getter ignores the backing field and reads the selected tab's name.
     */
    var selectedFileName: String = ""
        get() = fileNames[selectedIndex]
    var ideViewDataBinding: IdeFragmentBinding? = null
    var fileNameAdapter :PostAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Saved lists replace the defaults. A missing codes list keeps the single default tab's
        // text, while a missing fileNames list falls back to one untitled name.
        savedInstanceState?.let {
            selectedIndex = it.getInt("selectIndex", 0)
            codes = it.getStringArrayList("codes") ?: codes
            fileNames = it.getStringArrayList("fileNames") ?: arrayListOf("untitled")
        }

        codeFromProgram?.let {
            codes.add(it)
            fileNames.add("untitled")
            codeFromProgram = null
            selectedIndex = fileNames.size-1
        }

        // Seeds the editor's bound model with the selected tab's text; later tab switches go
        // through editor.setText instead.
        codeModel = CodeModel(codes[selectedIndex],"python")

        val binding: IdeFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.ide_fragment, null, false)
        val root = binding.root
        binding.setVariable(BR.viewModel,codeModel)
        binding.lifecycleOwner = this
        // Every edit overwrites the selected tab's entry, so switching tabs needs no explicit
        // save; the append branch only runs if selectedIndex has moved past the end of codes.
        binding.editor.setOnTextChange {
            val code = it ?: ""
            if (selectedIndex >= codes.size) codes.add(code)
            else
            codes[selectedIndex] = code
        }
        ideViewDataBinding = binding
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter keeps this same fileNames list object, so additions, renames and removals
        // here appear in the strip once notifyDataSetChanged is called.
        fileNameAdapter = PostAdapter(fileNames, selectedIndex,this, context)
        recyclerView.adapter = fileNameAdapter
        return root
    }

    /**
     * Appends an empty untitled tab and selects it; for example, with two tabs the new one gets
     * index 2. The adapter's own selected index is updated before the redraw because it draws the
     * highlight from that copy.
     */
    fun createNewFile() {
        fileNames.add("untitled")
        codes.add("")
        selectedIndex = fileNames.size-1
        ideViewDataBinding?.let {
            it.editor.setText(codes[selectedIndex], 1)
        }

        fileNameAdapter?.let {
            it.selectedViewIndex = selectedIndex
        }
        fileNameAdapter?.notifyDataSetChanged()
    }

    /**
     * Saves the index and both lists under the same keys that onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectIndex",selectedIndex)
        outState.putStringArrayList("codes",codes)
        outState.putStringArrayList("fileNames",fileNames)
        super.onSaveInstanceState(outState)
    }

    var codeModel =CodeModel("","py")

    var compilerArgs: String? = null
    var languageChoice = 24

    /**
     * Sends only the selected tab, as Main.py for python3. The popup is hidden in both callbacks;
     * a failed call, an unsuccessful status, an empty body or a reply after the fragment has left
     * its activity shows nothing further.
     */
    fun run() {
        LoadingPopup.showLoadingPopUp()
        try {

            val code = codes[selectedIndex]

            // The base URL can be overridden through a JVM system property; otherwise the built-in
            // default is used.
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("paiza.api.url", "https://paiza.io/api/")) //Setting the Root URL
                .addConverterFactory(GsonConverterFactory.create()) //required
                .build()

            val api = retrofit.create(RetrofitAPI::class.java)

            val sourceFile = SourceFile(code, "Main.py")
            val project = Project(" ", "python3", listOf(sourceFile))
            val call: Call<PythonDataModel> = api.postData(DataModel(project))
            call.enqueue(object : Callback<PythonDataModel?> {
                override fun onResponse(call: Call<PythonDataModel?>, response: Response<PythonDataModel?>) {

                    LoadingPopup.hideLoadingPopUp()
                    if (response.isSuccessful && isAdded) {
                        val postResponse: PythonDataModel = response.body() ?: return
                        val intent = Intent(context, ResultActivity::class.java)
                        intent.putExtra("result", postResponse.stdout)
                        // The code captured when the request was sent goes to the result screen,
                        // not whatever the tab holds when the reply arrives.
                        intent.putExtra("code", code)
                        LoadingPopup.hideLoadingPopUp()
                        startActivity(intent)
                    }

                }

                override fun onFailure(call: Call<PythonDataModel?>, t: Throwable) {

                    LoadingPopup.hideLoadingPopUp()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Called by the adapter after it has already moved its own highlight; this only swaps which
     * list entry the editor shows.
     */
    override fun onCellClickListener(data: String,index: Int) {
        selectedIndex = index
        ideViewDataBinding?.let {
            it.editor.setText(codes[index], 1)
        }
    }

    /**
     * selectedIndex arrives already adjusted by the adapter for the removal. For example, with
     * tabs 0..2, tab 2 selected and tab 0 closed, it arrives as 1, which after removeAt(0) is
     * still the same tab. The last remaining tab is never removed.
     */
    override fun removeItem(index: Int, selectedIndex: Int) {
        if(fileNames.size <= 1) return
        fileNames.removeAt(index)
        codes.removeAt(index)
        this.selectedIndex = selectedIndex
        ideViewDataBinding?.let {
            it.editor.setText(codes[selectedIndex], 1)
        }
        fileNameAdapter?.notifyDataSetChanged()

    }

    /**
     * Renames only the selected tab; its text in codes is untouched.
     */
    fun updateFileName(name:String) {
        fileNames[selectedIndex] = name
        fileNameAdapter?.notifyDataSetChanged()
    }

    /**
     * Adds a loaded program as a new tab and selects it; a null code is stored in codes as an
     * empty string.
     */
    fun openProgram(code: String?, fileName: String) {
        codes.add(code ?: "")
        fileNames.add(fileName)
        selectedIndex = fileNames.size-1
        fileNameAdapter?.let {
            it.selectedViewIndex = selectedIndex
        }
        fileNameAdapter?.notifyDataSetChanged()
        ideViewDataBinding?.let {
            it.editor.setText(code, 1)
        }

    }
}
