/*
 * Drives a home-screen RecyclerView whose rows all come from the data list of the first DataHome
 * entry, and each element's type string picks one of four row kinds. getItemViewType maps that
 * string to an integer view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the position to that holder's container method. Banner rows load an asset
 * image through Glide, list rows build a nested horizontal ItemListAdapter, ads rows fill a native
 * ad container, and rate rows only get a touch handler. Clicks leave the adapter through the two
 * constructor callbacks, tagged with the string constants.
 */
package nv.module.homeuiphoto.ui.Home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.moduleconnectlibwithads.InstanceConnectLibWithAds
import com.galnorio.R
import com.galnorio.activity.home.ui.HomeFrame.data.entities.DataHome
import com.galnorio.activity.homeuiphoto.libbaseutils.touch.UtilLibTouch

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListenerHome

/**
 * Only the first element of listDataHome is ever read, and mLayoutAdsLarger is only checked for
 * null before an ad load.
 */
class HomeAdapter(
    private val listDataHome: ArrayList<DataHome>,
    var mLayoutAdsLarger: LinearLayout?,
    val itemClickData: (String, Int, Int) -> Unit,
    val onClickViewAll: (String, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The integers are the view types returned by getItemViewType; the strings are matched against
     * each element's type, and some are also passed to the callbacks as tags.
     */
    companion object {
        const val Item_BANNER = 0
        const val Item_LIST = 1
        const val Item_ADS = 2
        const val Item_RATE = 3

        const val BANNER = "BANNER"
        const val LIST = "LIST"
        const val RATE = "RATE"
        const val ADS = "ADS"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Item_RATE and any other value build a Rate holder, mirroring the fallback in
        // getItemViewType.
        return when (viewType) {
            Item_BANNER -> {
                Banner(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_banner, parent, false)
                )
            }
            Item_LIST -> {
                List(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_home_list, parent, false)
                )
            }

            Item_ADS -> {
                Ads(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_ads, parent, false)
                )
            }

            else -> {
                Rate(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_rate, parent, false)
                )
            }
        }
    }

    /**
     * Each holder class is created for exactly one view type, so exactly one branch runs for any
     * holder this adapter produced.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Banner) {
            holder.container(position)
        } else if (holder is List) {
            holder.container(position)
        } else if (holder is Ads) {
            holder.container(position)
        } else if (holder is Rate) {
            holder.container(position)
        }
    }

    /**
     * A null or empty outer list gives 0 rows; otherwise the first entry's data must be non-null
     * or the !! throws. For example, an outer list with two entries whose first holds 5 elements
     * shows 5 rows, and the second entry is ignored.
     */
    override fun getItemCount(): Int {
        return if (listDataHome.isNullOrEmpty()) {
            0
        } else {
            listDataHome[0].data!!.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null data list, a null element or an unmatched type string all fall through to
        // Item_RATE.
        return when (listDataHome[0].data?.get(position)?.type) {
            BANNER -> {
                Item_BANNER
            }

            LIST -> {
                Item_LIST
            }

            ADS -> {
                Item_ADS
            }

            else -> {
                Item_RATE
            }
        }
    }


    inner class Banner(
        override val containerView: View
    ) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun container(position: Int) {
            val data = listDataHome[0].data!![position]
            val data_property = data.property!!

            // folder, prefix and typePhoto are joined with no separator added, so any slash or
            // extension dot has to be in the values themselves.
            val link =
                "file:///android_asset/home/Banner/" + data_property.folder + data_property.prefix + data_property.typePhoto
            Log.d("LOC_VP_HOME_BANNER", "link=$link")
            Glide.with(containerView.context).load(link).into(containerView.findViewById<ImageView>(R.id.imgBanner))
            // The listener is set again on every bind so the captured position matches the row now
            // shown; banners always report 0 as the item index.
            containerView.setOnClickListener {
                itemClickData(BANNER, position, 0)
            }
        }
    }

    inner class List(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun container(position: Int) {
            val data = listDataHome[0].data!![position]
            val data_property = data.property!!
            containerView.apply {
                // A null showAll is treated like false and hides the view-all label.
                if (data_property.showAll == true) {
                    findViewById<TextView>(R.id.txtViewAll).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txtViewAll).visibility = View.GONE

                }

                // Uses the text of the first title entry and falls back to an empty string when
                // the title list is null or empty.
                findViewById<TextView>(R.id.txtHomeList).text =
                    data_property.title?.firstOrNull()?.text ?: ""
                createAdapterItem(listDataHome, position)
                // The touch handler on the view-all label reports this row's section position
                // through onClickViewAll.
                UtilLibTouch.setOnCustomTouchViewScale(
                    findViewById(R.id.txtViewAll),
                    object : OnCustomClickListenerHome {
                        override fun OnCustomClick(v: View?, event: MotionEvent) {
                            onClickViewAll(RATE, position)
                        }
                    })
            }
        }

        /**
         * ItemListAdapter gets the whole list plus the section position and picks its own items
         * from them.
         */
        private fun createAdapterItem(item: ArrayList<DataHome>, position: Int) {
            // Reports the section position together with the clicked item index
            val adapter = ItemListAdapter(item, position) { index ->
                itemClickData(LIST, position, index)
            }
            // A fresh layout manager and adapter are attached on every bind, so a recycled row
            // never keeps the previous section's items.
            containerView.apply {
                val layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rcItemList).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.rcItemList).adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

    inner class Ads(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun container(position: Int) {
            Log.d(
                "LOC_VP_ADS_HOME",
                "mLayoutAdsLarger=${mLayoutAdsLarger},,,position=${position}"
            )
            // When mLayoutAdsLarger is null the row is left empty; otherwise the ad is loaded into
            // this row's own llViewAdsHome container.
            if (mLayoutAdsLarger != null) {
                InstanceConnectLibWithAds.loadAdsNative(
                    containerView.findViewById(R.id.llViewAdsHome),
                    InstanceConnectLibWithAds.nativeLager
                )
            }
        }

    }

    inner class Rate(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun container(position: Int) {
            // The whole item view takes the touch, and the position is sent as both the second and
            // the third callback argument.
            UtilLibTouch.setOnCustomTouchViewScale(
                itemView,
                object : OnCustomClickListenerHome {
                    override fun OnCustomClick(v: View?, event: MotionEvent) {
                        itemClickData(RATE, position, position)
                    }
                })
        }
    }
}
