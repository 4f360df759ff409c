/*
 * Feeds a list of Tutorial entries into FoldingCell rows, reusing recycled cells through a
 * ViewHolder kept in each cell's tag. Fold state lives in unfoldedIndexes: callers change it
 * through registerToggle, registerFold and registerUnfold, and getView only reads it when it
 * reuses a cell, to restore that row's state without animation. Every getView call rebuilds the
 * cell's inner list of subitem rows from scratch. Tapping a subitem row first records progress in
 * shared preferences through addLearned, then opens LearnWebviewActivity with the row's position,
 * subitem index and file name.
 */
package dordetix.python.com.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ramotion.foldingcell.FoldingCell
import dordetix.python.com.LearnWebviewActivity
import dordetix.python.com.R

class FoldingCellListAdapter(private val mcontext: Context?, private val tutorial: List<Tutorial>?) : BaseAdapter() {
    var defaultRequestBtnClickListener: View.OnClickListener? = null
    /**
     * Positions currently unfolded; being a set, registering the same position twice keeps one
     * entry.
     */
    private val unfoldedIndexes = HashSet<Int>()

    /**
     * Converts dp to pixels with the context's display metrics, truncated by toInt; e.g. 1 dp at
     * density 2.0 gives 2 px.
     */
    fun toDips(dp: Int): Int {

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            mcontext?.resources?.displayMetrics
        ).toInt()
    }

    override fun getCount(): Int {
        // A null tutorial list counts as empty, so no rows are shown.
        return tutorial?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return tutorial!![position]
    }

    override fun getItemId(position: Int): Long {
        // The row id is just the position.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val tutorial= tutorial?.get(position)
        // A convertView that is not a FoldingCell is treated like no view, and a fresh cell is
        // inflated.
        var cell = convertView as? FoldingCell
        var viewHolder: ViewHolder
        if (cell == null) {
            viewHolder = ViewHolder()
            cell = LayoutInflater.from(mcontext).inflate(R.layout.cell, parent, false) as FoldingCell
            // binding view parts to view holder
            viewHolder.mainTitle = cell.findViewById(R.id.main_titleView)
            viewHolder.mainDescription = cell.findViewById(R.id.main_descriptionView)
            viewHolder.title = cell.findViewById(R.id.titleView)
            viewHolder.description = cell.findViewById(R.id.descriptionView)
            viewHolder.mainImageView = cell.findViewById(R.id.main_imageView)
            viewHolder.imageView = cell.findViewById(R.id.imageView)
            cell.tag = viewHolder
        } else {
            // for existing cell set valid state(without animation)
            if (unfoldedIndexes.contains(position))
                cell.unfold(true)
            else
                cell.fold(true)
            // A reused cell already carries its holder in the tag, so no findViewById lookups are
            // repeated.
            viewHolder = cell.tag as ViewHolder
        }
        // With no tutorial for this position, the cell is returned without any binding.
        if (null == tutorial)
            return cell
        val ll: LinearLayout = cell.findViewById(R.id.linerView)
        // A recycled cell still holds the subitem rows of its previous binding; without clearing,
        // rows from old and new items would pile up.
        ll.removeAllViews()
        // A separator line is always placed above the first subitem row.
        val lineView = View(mcontext)
        lineView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toDips(1))
        lineView.setBackgroundColor(Color.parseColor("#f3f3f3"))
        ll.addView(lineView)
        for ((i, item) in tutorial.subItems.withIndex()) {
            val textView = TextView(mcontext)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textView.setPadding(toDips(20), toDips(17), toDips(20), toDips(16))
            textView.layoutParams = params
            textView.setTextColor(Color.BLACK)
            textView.text = item.subtitle
            ll.addView(textView)
            // Separators go only between rows: with 3 subitems, lines follow rows 0 and 1 but not
            // row 2.
            if (i + 1 != tutorial.subItems.size) {
                var lineView = View(mcontext)
                lineView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    toDips(1)
                )
                lineView.setBackgroundColor(Color.parseColor("#f3f3f3"))
                ll.addView(lineView)
            }
            // The listener captures this binding's position and i, so each row reports its own
            // indexes.
            textView.setOnClickListener {
                // Progress is stored before the activity is launched, so it is recorded even if
                // the launch fails.
                addLearned(position, i)
                val intent = Intent(mcontext, LearnWebviewActivity::class.java)
                intent.putExtra("index", position)
                intent.putExtra("selectedIndex", i)
                intent.putExtra("filename", tutorial.fileName)
                ContextCompat.startActivity(mcontext!!, intent, null)
            }
        }

        // binding data from selected element to view through view holder
        viewHolder.title!!.text = tutorial.maintitle
        viewHolder.description!!.text = tutorial.description
        viewHolder.mainTitle!!.text = tutorial.maintitle
        viewHolder.mainDescription!!.text = tutorial.description

        // Looks up a drawable by the name in tutorial.image; the R.drawable.files fallback is used
        // only when the context is null.
        val imageRes = mcontext?.resources?.getIdentifier(tutorial.image, "drawable", mcontext.packageName) ?: R.drawable.files

        // The same image goes to both the folded and the unfolded face of the cell.
        viewHolder.mainImageView!!.setImageResource(imageRes)
        viewHolder.imageView!!.setImageResource(imageRes)
        return cell
    }

    /**
     * Marks a subitem as learned under the key "index_subIndex" (position 2, subitem 5 gives
     * "2_5") and adds 3.5714 to the learnPy total once per key. For example, a first tap with a
     * total of 0 stores 3.5714, and later taps on the same item change nothing. HomeFragment reads
     * learnPy back as the progress value.
     */
    private fun addLearned(index: Int, subIndex: Int) {
        if(mcontext == null) return
        val itemKey = "${index}_${subIndex}"
        val sharedPreferences = mcontext.getSharedPreferences("LEARNING_PY", Context.MODE_PRIVATE)
        var alreadyLearned = sharedPreferences.getBoolean(itemKey, false)
        if(!alreadyLearned){
            val learned = sharedPreferences.getFloat("learnPy", 0f)
            val newLearned = learned + 3.5714f

            val editor = sharedPreferences.edit()
            editor.putBoolean(itemKey, true)
            editor.putFloat("learnPy", newLearned)
            // apply writes the edits in the background and does not report failure.
            editor.apply()
        }
    }

    // View lookup cache
    private class ViewHolder {
        var mainTitle: TextView? = null
        var mainDescription: TextView? = null
        var title: TextView? = null
        var description: TextView? = null
        var mainImageView: ImageView? = null
        var imageView: ImageView? = null
    }

    /**
     * Flips this position's membership in unfoldedIndexes only; it does not fold or unfold any
     * view itself.
     */
    fun registerToggle(position: Int) {
        if (unfoldedIndexes.contains(position))
            registerFold(position)
        else
            registerUnfold(position)
    }

    fun registerFold(position: Int) {
        unfoldedIndexes.remove(position)
    }

    fun registerUnfold(position: Int) {
        unfoldedIndexes.add(position)
    }
}
