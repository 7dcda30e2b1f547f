// Stand-in for the ads SDK's native-ad loader (not served here): it shows no ad and logs each
// request, so the app's ad slots run.
package com.moduleconnectlibwithads

import android.util.Log
import android.widget.LinearLayout

object InstanceConnectLibWithAds {

    const val TAG = "AdsStandIn"
    const val nativeLager = "native_large"
    const val nativeSmall = "native_small"

    fun loadAdsNative(layout: LinearLayout?, typeNative: String) {
        Log.d(TAG, "loadAdsNative $typeNative")
    }
}
