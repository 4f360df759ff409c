package dordetix.python.com.fragments

/**
 * Tab strip events from PostAdapter: a tab was selected, or closed with the selection the adapter
 * moved to.
 */
interface CellClickListener {
    fun onCellClickListener(data: String, index: Int)
    fun removeItem(index: Int, selectedIndex: Int)
}
