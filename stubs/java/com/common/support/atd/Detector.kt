/*
 * Stand-in for the device detection (atd) module (Sailfish SDK family, not published). It runs no
 * detection of its own: start() reports the device facts that android.os.Build gives.
 */
package com.common.support.atd

import android.app.Application
import android.content.Context
import android.os.Build
import com.common.support.atd.base.Env
import com.common.support.sailfish_commons.logmodels.SecModel

object Detector {
    fun init(application: Application, env: Env, extra: Any?): Any? = "Detector ready: $env"

    fun start(context: Context): SecModel = SecModel().apply {
        brand = Build.BRAND
        model = Build.MODEL
        osVersion = Build.VERSION.RELEASE
        sdkInt = Build.VERSION.SDK_INT
        abis = Build.SUPPORTED_ABIS.joinToString(",")
        packageName = context.packageName
        time = System.currentTimeMillis().toString()
    }
}
