// Stand-in for the ads SDK's manager (not served here): ads are off (adsControl null) unless a
// test sets adsControl.
package com.moduleadsmanager

class AdsManager private constructor() {

    var adsControl: AdsControl? = null

    class AdsControl(val isAds: Boolean)

    companion object {
        private val instance = AdsManager()

        fun getInstance(): AdsManager = instance
    }
}
