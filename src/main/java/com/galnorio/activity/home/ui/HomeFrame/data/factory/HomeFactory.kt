/*
 * Loads the bundled home_v4.json asset on the calling thread, parses it with Gson into a single
 * DataHome and hands it to the callback inside a list that is reused across calls. checkHome must
 * run after construction, and a missing or malformed asset throws out of it.
 */
package com.galnorio.activity.home.ui.HomeFrame.data.factory

import android.content.Context
import com.google.gson.Gson
import com.galnorio.activity.home.ui.HomeFrame.data.entities.DataHome
import java.io.BufferedReader
import java.io.InputStreamReader

class HomeFactory(private val context: Context, private val onLoadDataSuccess: (ArrayList<DataHome>) -> Unit) {
    private val listHomeData: ArrayList<DataHome> = ArrayList()

    fun checkHome() {
        val gson = Gson()
        val reader = BufferedReader(
            InputStreamReader(
                context.assets.open("api/home_v4.json")
            )
        )
        val dataHome = reader.use { gson.fromJson(it, DataHome::class.java) }

        listHomeData.clear()
        listHomeData.add(dataHome)
        onLoadDataSuccess.invoke(listHomeData)
    }

    companion object {
        const val LIMIT_TIME = 10
        private const val folderCacheName = "folderCacheDataHome"
        private const val cacheTimeFolder = "cacheTimeFolderDataHome"
    }
}
