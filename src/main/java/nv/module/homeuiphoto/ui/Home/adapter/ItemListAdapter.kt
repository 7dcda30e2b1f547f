package nv.module.homeuiphoto.ui.Home.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnorio.R
import com.galnorio.activity.home.ui.HomeFrame.data.entities.DataHome
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_list.*

class ItemListAdapter(
    private val listData: ArrayList<DataHome>,
    private val positionCate: Int,
    private val itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
        return BgHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BgHolder) holder.apply {
            container(position)
        }
    }

    override fun getItemCount(): Int {
        // Needs listData to be non-empty and data, property, listPhoto's first element and
        // totalPhoto to be present, since each !! throws on null.
        return listData[0].data!![positionCate].property!!.listPhoto?.get(0)?.totalPhoto!!
    }

    inner class BgHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
        /**
         * Read once per holder from the Activity's display, so the holder's context must be an
         * Activity or the cast throws.
         */
        var width = (itemView.context as Activity).displayMetrics().widthPixels

        fun Activity.displayMetrics(): DisplayMetrics {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        }

        fun container(position: Int) {
            resizeImage(imgItemBg)

            val url =
                "file:///android_asset/".plus(listData[0].data!![positionCate].property!!.folder)
                    .plus(position + 1)
                    .plus(listData[0].data!![positionCate].property!!.typePhoto)
            Log.d("LOC_VP_HOME_BANNER", "link=$url")

            Glide.with(itemView.context).load(url).into(imgItemBg)
            // Set again on every bind so that a recycled holder reports the position it now shows.
            itemView.setOnClickListener {
                itemClick(position)
            }
        }

        /**
         * Resize ImageView Follow View
         */
        fun resizeImage(view: View) {
            val par: ViewGroup.LayoutParams = view.layoutParams
            // With a 1080-pixel-wide screen this gives 270 wide and 270 / 0.75 = 360 high.
            val width: Float = this.width * 0.25F
            par.width = width.toInt()
            par.height = (width / 0.75F).toInt()
        }
    }

}
