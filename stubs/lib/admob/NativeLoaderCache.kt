// Stand-in for the ads SDK's native-ad cache (not served here): it loads no ad and logs each
// layout handed to it.
package lib.admob

import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import com.moduleconnectlibwithads.InstanceConnectLibWithAds

object NativeLoaderCache {

    fun addLayoutToList(context: Context?, layout: LinearLayout, typeNative: String, onLoaded: (() -> Unit)?) {
        Log.d(InstanceConnectLibWithAds.TAG, "addLayoutToList $typeNative")
    }
}
