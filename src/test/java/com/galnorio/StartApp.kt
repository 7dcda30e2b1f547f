/*
 * Reaches the home screen through startHome, then walks every row of its RecyclerView and prints
 * each row's view type followed by that row's title, if it has one.
 */
package com.galnorio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nv.module.homeuiphoto.ui.Home.adapter.HomeAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app under Robolectric as a launcher tap would and prints the home's rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class StartApp {

    @Test
    fun start() {
        val rows = startHome().findViewById<RecyclerView>(R.id.rcViewHome)
        // Each view type is used as an index into this list, so a type outside 0 to 3 would throw.
        val types = listOf(HomeAdapter.BANNER, HomeAdapter.LIST, HomeAdapter.ADS, HomeAdapter.RATE)
        for (position in 0 until rows.adapter!!.itemCount) {
            // Rows without a txtHomeList view give null here, print only their type, and lose the
            // trailing space to trim().
            val title = rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.txtHomeList)
            println("${types[rows.adapter!!.getItemViewType(position)]} ${title?.text ?: ""}".trim())
        }
    }
}
