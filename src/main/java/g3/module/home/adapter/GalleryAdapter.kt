/*
 * Binds GalleryModel rows to item_gallery cells, loading each path with Glide and showing the
 * overlay when mSelectItemClick is set. Selection mode is one flag, isLongClick, shared by all
 * cells. After the first long-press it stays set, so later long-presses do nothing until
 * updateViewLongClick clears it. The caller owns the list, which is changed in place. Taps are
 * only reported, so the caller decides what a tap means in selection mode.
 */
package g3.module.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import g3.module.home.R
import g3.module.home.model.GalleryModel

/**
 * A tap reports the item; the first long-press enters selection mode, selects its item and
 * reports it. Selected items show an overlay.
 */
class GalleryAdapter(
    private val listImage: ArrayList<GalleryModel>,
    private val onClick: (path: String, position: Int) -> Unit,
    private val onLongClick: (isLongClick: Boolean, position: Int, path: String) -> Unit
) : RecyclerView.Adapter<GalleryAdapter.GalleryHolder>() {

    private var isLongClick = false

    /**
     * Leaves selection mode and clears every selection.
     */
    fun updateViewLongClick() {
        isLongClick = false
        // Only the model flags change; each overlay updates when its cell is next bound.
        for (item in listImage) {
            item.mSelectItemClick = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
        return GalleryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        )
    }

    override fun getItemCount(): Int = listImage.size

    override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
        val item = listImage[position]
        Glide.with(holder.itemView).load(item.mPath).into(holder.imgItem)
        holder.viewSelect.visibility = if (item.mSelectItemClick) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onClick(item.mPath, position) }
        holder.itemView.setOnLongClickListener {
            if (!isLongClick) {
                isLongClick = true
                item.mSelectItemClick = true
                // Rebinds this cell so its overlay shows before the caller is told.
                notifyItemChanged(position)
                onLongClick(isLongClick, position, item.mPath)
            }
            true
        }
    }

    class GalleryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgItem: ImageView = itemView.findViewById(R.id.imgItemGallery)
        val viewSelect: View = itemView.findViewById(R.id.viewSelectGallery)
    }
}
