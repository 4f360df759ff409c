/*
 * Draws the horizontal tab strip for the editor. Each row shows a file name, and the row at
 * selectedViewIndex gets a rounded white background. Clicks and close taps are passed to a
 * CellClickListener. The adapter updates its own selected index before calling the listener. Each
 * row's listeners capture the position they were bound with, so the whole strip is redrawn with
 * notifyDataSetChanged after any change.
 */
package dordetix.python.com.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dordetix.python.com.R

class PostAdapter(postItem: ArrayList<String>, selectedIndex: Int,cellClickListener: CellClickListener,private val mContext: Context?) : RecyclerView.Adapter<PostAdapter.ViewHolder>() {
    var selectedViewIndex = selectedIndex
    var post = postItem
    var clickListener = cellClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_post,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = post[position]
        // Without a context only the name is set, and the background and separator keep whatever
        // the recycled view had.
        val context = mContext ?: return
        holder.itemView.background = if (position == selectedViewIndex) ContextCompat.getDrawable(context,R.drawable.top_corner_white) else null
        // Hides the separator on the selected row and on the row before it; for example, with tab
        // 2 selected, rows 1 and 2 show none.
        holder.separatorView.visibility = if(position == selectedViewIndex || position == selectedViewIndex-1) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            selectedViewIndex = position
            clickListener.onCellClickListener(post[position],position)
            notifyDataSetChanged()
        }

        holder.closeButton.setOnClickListener {
            // Shifts the selection left when the closed tab is at or before it: with 2 selected,
            // closing 1 or 2 gives 1, while closing tab 0 while 0 is selected keeps 0.
            if(position <= selectedViewIndex && selectedViewIndex > 0) {
                selectedViewIndex = selectedViewIndex-1
            }
            clickListener.removeItem(position,selectedViewIndex)
        }
    }

    override fun getItemCount(): Int {
        return post.size
    }

    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.file_name)
        val separatorView: View = itemView.findViewById(R.id.separator_view)
        val closeButton: Button = itemView.findViewById(R.id.close_button)
    }

}
