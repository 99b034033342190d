/*
 * Turns a log model into one record, a line of JSON, and hands it to the factory's instance of its
 * type when XlogCacheManager allows the write. Fields the caller left empty get the record time,
 * the user's unique id and the app version.
 */
package com.common.support.apm.xlog

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.ntp.NtpTime
import com.common.support.apm.utils.gson
import com.common.support.apm.xlog.instance.XlogInstanceFactory
import com.common.support.sailfish_commons.logmodels.BaseModel

object XlogWriter {

    /**
     * Levels 1 to 6 are verbose, debug, info, warning, error and fatal; any other level has no type.
     */
    fun level2XlogType(level: Int): XlogType? = when (level) {
        1 -> XlogType.LogV
        2 -> XlogType.LogD
        3 -> XlogType.LogI
        4 -> XlogType.LogW
        5 -> XlogType.LogE
        6 -> XlogType.LogF
        else -> null
    }

    internal fun write(
        factory: XlogInstanceFactory,
        engineConfig: SailfishEngineConfig,
        type: XlogType,
        model: BaseModel
    ) {
        val instance = synchronized(factory) { factory.getInstance(type) }
        if (!XlogCacheManager.canWrite(type, instance.currentLogDirFullPath(), factory.namePrefix)) {
            return
        }
        if (model.time == null) model.time = currentTimeMillis().toString()
        if (model.iden == null) model.iden = engineConfig.uniqueId
        if (model.appVersion == null) model.appVersion = engineConfig.appVersion
        instance.write((gson.toJson(model) + "\n").toByteArray())
    }

    /**
     * The clock of record times: the server's (NtpTime) once fetched, else the device's.
     */
    internal fun currentTimeMillis(): Long = NtpTime.currentTimeMillis().takeIf { it > 0 } ?: System.currentTimeMillis()
}
