/*
 * Builds the home screen: HomeFactory loads the home sections, and its callback fills the shared
 * list, may attach a native ad layout, builds the RecyclerView adapter and fades out the loading
 * overlay. Taps in the list come back through the adapter's callbacks. They are routed by section
 * type, then by each entry's funtion string, to the activity's homeUiPhotoListener. The class can
 * also build an HMAC-SHA256 signed JWT whose payload holds the device's ANDROID_ID.
 */
package com.galnorio.activity.home.ui.HomeFrame

import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.moduleadsmanager.AdsManager
import com.moduleconnectlibwithads.InstanceConnectLibWithAds
import com.galnorio.R
import com.galnorio.activity.home.ui.HomeFrame.data.entities.DataHome
import com.galnorio.activity.home.ui.HomeFrame.data.factory.HomeFactory

import lib.admob.NativeLoaderCache

import nv.module.homeuiphoto.ui.Home.adapter.HomeAdapter

class ManagerHome(private val activity: HomeUiPhotoActivity){

    /**
     * The adapter and the click handlers share this list, so it is refilled in place rather than
     * replaced.
     */
    private val listDataHome = ArrayList<DataHome>()
    var homeAdapter: HomeAdapter? = null

    init {
        callApiHome()
        listener()
    }

    private fun listener() {
        // Giving the overlay a click listener makes it clickable, so taps on it are handled there
        // instead of reaching the views underneath while data loads.
        activity.findViewById<RelativeLayout>(R.id.llLoadingHome).setOnClickListener {
            print(false)
        }
    }

    private fun callApiHome() {
        // The callback runs once checkHome delivers the sections. loadAds runs before
        // initAdapterHome because the adapter reads activity.viewAdsHome when it is built. The ad
        // layout must already be handed to the activity by then.
        HomeFactory(activity) {
            listDataHome.clear()
            listDataHome.addAll(it)
            loadAds()
            initAdapterHome()
            homeAdapter?.notifyDataSetChanged()

            ViewAnimator.animate(activity.findViewById<RelativeLayout>(R.id.llLoadingHome))
                .alpha(1f,0f)
                .duration(500)
                .start().onStop {
                    // After the 500 ms fade, GONE removes the overlay from layout, so it stops
                    // taking space and catching touches.
                    activity.findViewById<RelativeLayout>(R.id.llLoadingHome).visibility = View.GONE
                }

        }.checkHome()
    }

    private fun loadAds() {
        val adsControl = AdsManager.getInstance().adsControl
        // When adsControl is null or ads are off, no ad layout is passed on and the home list is
        // built without one.
        if (adsControl!= null && adsControl.isAds) {
            val layout = View.inflate(activity,R.layout.layout_l, null) as LinearLayout

            NativeLoaderCache.addLayoutToList(
                null,
                layout,
                InstanceConnectLibWithAds.nativeLager,
                null
            )
            activity.setViewAdsHomeData(layout)
            homeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each call builds a new adapter and sets it on rcViewHome, replacing any earlier one.
     */
    fun initAdapterHome() {
        homeAdapter = HomeAdapter(
            listDataHome,
            activity.viewAdsHome,
            itemClickData = {type,position,positionItem ->
                onItemClick(type,position,positionItem)
            },
            onClickViewAll = {type,position->
                onClickAll(type,position)
            }
        )
        val manager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.VERTICAL
        }
        activity.findViewById<RecyclerView>(R.id.rcViewHome).layoutManager = manager
        activity.findViewById<RecyclerView>(R.id.rcViewHome).adapter = homeAdapter
        homeAdapter?.notifyDataSetChanged()
    }

    private fun onClickAll(type: String, position: Int) {
        activity.homeUiPhotoListener?.onAllMagic()
    }

    private fun onItemClick(type: String, position: Int,positionItem:Int) {
        // Any type other than these three strings is ignored.
        when(type){

            "BANNER"->{
                onClickBanner(position,positionItem)
            }
            "LIST"->{
                onList(position,positionItem)
            }
            "RATE"->{
                activity.homeUiPhotoListener?.onRateUs()
            }
        }
    }

    private fun onList(position: Int
                       ,positionItem: Int
    ) {
        // Only the first section is read, and position indexes its data. For example, position 2
        // resolves to listDataHome[0].data[2]. A null data, property or cate throws a
        // NullPointerException, and an empty listPhoto throws an IndexOutOfBoundsException. A
        // funtion value not matched below does nothing.
        listDataHome[0].data!![position].property!!.apply {
            when(this.funtion){
                "MAGIC_90S",
                "MAGIC_CUTE",
                "MAGIC_Birthday",
                "MAGIC_LOVE"-> {
                    // The category comes from the entry's first photo and is passed on together
                    // with the tapped item's index.
                    val cate = listDataHome[0].data!![position].property!!.listPhoto!![0].cate
                    activity.homeUiPhotoListener?.onListMagic(positionItem,cate!!)
                }
                "FILTER_COLOR",
                "FILTER_BLINK"-> {
                    val cate = listDataHome[0].data!![position].property!!.listPhoto!![0].cate
                    activity.homeUiPhotoListener?.onFilter()
                }
                "BACKGROUND_COLOR",
                "BACKGROUND_CHANGER" -> {
                    val cate = listDataHome[0].data!![position].property!!.listPhoto!![0].cate
                    Log.d("LOC_VP_SSASASA","position="+position+",,,,,positionItem="+positionItem+",,,,cate="+cate)
                    activity.homeUiPhotoListener?.onListBackGroundChanger(positionItem,cate!!)
                }
                "SKY"->{
                    val cate = listDataHome[0].data!![position].property!!.listPhoto!![0].cate
                    activity.homeUiPhotoListener?.onHomeSkyColor()
                }
            }
        }
    }

    private fun onClickBanner(position: Int
                              ,positionItem: Int
    ) {
        // The same first-section lookup as onList applies here. Any other funtion string does
        // nothing.
        listDataHome[0].data!![position].property!!.apply {
            when(this.funtion){

                "HAIR"->{
                    activity.homeUiPhotoListener?.onHomeHairColor()
                }
                "BACKGROUNG_CHANGE"->{
                    activity.homeUiPhotoListener?.onHomeBackgroundChanger()
                }
                "MAGIC"->{
                    activity.homeUiPhotoListener?.onHomeMagic()
                }
                "REMOVER_OBJECT"->{
                    activity.homeUiPhotoListener?.onRemoverObject()
                }

                "SKY" -> {
                    activity.homeUiPhotoListener?.onHomeSkyColor()
                }
            }
        }

    }
    /**
     * Gson writes these fields under their SerializedName keys, giving a payload shaped as
     * {"data":{"type":…,"client_id":…},"exp":…}.
     */
    class Device {
        @SerializedName("data")
        var deviceData: DeviceData? = null
        @SerializedName("exp")
        var exp : Long = 253382892293
    }

    class DeviceData {
        @SerializedName("type")
        var type = 0

        @SerializedName("client_id")
        var client_id = ""
    }

    /**
     * The payload is serialized with Gson and set as the token body, then signed with HMAC-SHA256.
     * Any exception during creation or signing is caught, and the literal string "failed" is
     * returned instead of a token.
     */
    fun generateAccessToken(): String {
        val data = DeviceData()
        data.type = 2
        data.client_id = getDeviceId()
        val device = Device()
        device.deviceData = data
        val jwtPayload: String = Gson().toJson(device)
        return try {
            JWT.create().withPayload(jwtPayload).sign(Algorithm.HMAC256("YOUR_JWT_SECRET"))
        } catch (e: Exception) {
            "failed"
        }
    }

    /**
     * This returns Settings.Secure.ANDROID_ID, read through the activity's ContentResolver.
     */
    private fun getDeviceId(): String {
        return Settings.Secure.getString(
            activity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}
