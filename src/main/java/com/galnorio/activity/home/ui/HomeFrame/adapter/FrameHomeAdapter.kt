/*
 * Shows up to ten entries from the first FrameArt's listMagic as grid cards, each with a cover
 * image loaded from app assets and the entry's name. The RecyclerView calls getItemCount to size
 * the list, then onCreateViewHolder and onBindViewHolder for each visible row. Binding hands the
 * entry to TabEditorHolder.container, which sizes the image from DataUtils, loads the cover and
 * attaches the touch handler. Every card runs the same onItemClick callback, which receives no
 * position or item.
 */
package com.galnorio.activity.home.ui.HomeFrame.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galnorio.R
import com.galnorio.activity.home.ui.HomeFrame.data.DataUtils
import com.galnorio.magic.frameart.data.entities.FrameArt
import com.galnorio.magic.frameart.data.entities.ListMagic

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_frame_home.view.*

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class FrameHomeAdapter(
    private val listPhotoTab: ArrayList<FrameArt>,
    val onItemClick: () -> Unit,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TabEditorHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_frame_home,
                parent,
                false
            )
        )
    }

    // At most 10 items, taken from the first entry's list
    override fun getItemCount(): Int {
        // For example, 4 entries give 4 rows and 25 give 10. An empty listPhotoTab gives 0, and a
        // null listMagic throws on the non-null assertion.
        return if (listPhotoTab.isEmpty()) 0 else if (listPhotoTab[0].listMagic!!.size < 10) listPhotoTab[0].listMagic!!.size else 10
    }

    private var positionItem = -1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reading listPhotoTab[0] cannot fail here, because getItemCount returns 0 for an empty
        // list and so no row is bound.
        val item = listPhotoTab[0].listMagic?.get(position)
        when (holder) {
            is TabEditorHolder -> {
                holder.container(item, position)
            }

            else -> {}
        }
    }

    fun setDefaultPositionItem() {
        positionItem = -1

    }

    /**
     * Unlike setDefaultPositionItem, this also redraws every row through notifyDataSetChanged.
     */
    fun setDefaultPosition() {
        positionItem = -1
        notifyDataSetChanged()

    }

    inner class TabEditorHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * The width is a quarter of the screen width and the height is that width divided by 0.75.
         * On a 1080-pixel screen this gives 270 by 360.
         */
        var width: Float = DataUtils.getSizeView(itemView.context, 0.25f, 0.75f).first
        var height: Float = DataUtils.getSizeView(itemView.context, 0.25f, 0.75f).second
        fun container(item: ListMagic?, position: Int) {
            // The image view's layout size is set again on every bind, so a recycled view always
            // keeps the computed size.
            containerView.imgIconFrame.layoutParams.width = width.toInt()
            containerView.imgIconFrame.layoutParams.height = height.toInt()
            // The asset path is frame_data/<nameFolder>/cover/1.png. A null item throws here
            // before any text is set.
            Glide.with(itemView.context).load(
                "file:///android_asset/frame_data/${item!!.nameFolder}/cover/1.png"
            ).into(containerView.imgIconFrame)
            containerView.desFrame.text = item.name

            // A new touch listener is passed on each bind. Its callback only calls onItemClick.
            listener()

        }

        private fun listener() {

            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(view: View, event: MotionEvent) {
                    onItemClick()

                }


            })

        }

    }

}
