package com.galnorio

import android.app.Application
import com.orhanobut.hawk.Hawk

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // PopupRate and HawkUtils keep their values in Hawk.
        Hawk.init(this).build()
    }
}
