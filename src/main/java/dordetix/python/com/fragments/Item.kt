/*
 * Supplies fixed menu rows, each pairing a drawable resource id with a title, through two factory
 * functions that build a fresh list on every call. Every row here uses the same drawable.
 */
package dordetix.python.com.fragments

import dordetix.python.com.R

class Item(var image: Int, var title: String){

    companion object {
        /**
         * Titles are hard-coded literals rather than string resources.
         */
        fun getProfile(): ArrayList<Item> {
            val data = ArrayList<Item>()
            data.add(Item(R.drawable.decision_making,"Upgrade to premium"))
            data.add(Item(R.drawable.decision_making,"My Badge"))
            return data
        }

        fun getAbout(): ArrayList<Item> {
            val data = ArrayList<Item>()
            data.add(Item(R.drawable.decision_making,"See all apps from Acme Apps"))
            data.add(Item(R.drawable.decision_making,"Contact Us"))
            data.add(Item(R.drawable.decision_making,"Love us? Rate App"))
            data.add(Item(R.drawable.decision_making,"Share App"))
            data.add(Item(R.drawable.decision_making,"Privacy Policy"))
            return data
        }
    }

}
