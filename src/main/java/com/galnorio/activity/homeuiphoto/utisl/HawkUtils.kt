/*
 * Keeps an in-memory list mirrored to Hawk storage under the key passed in: the list is read once
 * at construction, and each add, remove or replace writes the whole list back.
 */
package com.galnorio.activity.homeuiphoto.utisl

import com.orhanobut.hawk.Hawk

class HawkUtils<T>(private val folderCache: String) {
    private var listDataCache: ArrayList<T?> = ArrayList()

    init {
        listDataCache = Hawk.get(folderCache, ArrayList<T?>())
    }

    fun addCacheItem(item: T?) {
        listDataCache.add(item)
        Hawk.put(folderCache, listDataCache)
    }

    /**
     * Returns the live list, so changes made through it are stored only on the next write by this
     * class.
     */
    fun getListAllDataCache(): ArrayList<T?> {
        return listDataCache
    }

    fun isItemExist(item: T?): Boolean {
        for (i in listDataCache) {
            if (i == item) {
                return true
            }
        }
        return false
    }

    fun removeItem(item: T?) {
        for (i in listDataCache) {
            if (i == item) {
                listDataCache.remove(item)
                Hawk.put(folderCache, listDataCache)
                break
            }
        }
    }

    fun addAllDataCache(list: ArrayList<T?>) {
        listDataCache.clear()
        listDataCache.addAll(list)
        Hawk.put(folderCache, listDataCache)
    }


}
