/*
 * Writes the SDK's monitor records through the engine of their app id as monitor logs: a
 * CustomLogModel whose opsExpand holds "monitor" (error, log or metric) and the record's fields;
 * errors at level 5, the rest at level 3. Without a started engine nothing is written.
 */
package com.common.support.apm.monitor

import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.sailfish_commons.logmodels.CustomLogModel

object MonitorLogHelper {
    private const val LEVEL_INFO = 3
    private const val LEVEL_ERROR = 5

    fun writeErrorLog(
        engineConfig: SailfishEngineConfig?,
        moduleType: Int,
        status: Int,
        subStatus: Int,
        code: Int,
        msg: String?
    ) {
        engineConfig ?: return
        write(
            engineConfig.appId, LEVEL_ERROR, "error", msg,
            "moduleType" to moduleType, "status" to status, "subStatus" to subStatus, "code" to code
        )
    }

    fun writeLog(engineConfig: SailfishEngineConfig, moduleType: Int, status: Int, msg: String) {
        write(engineConfig.appId, LEVEL_INFO, "log", msg, "moduleType" to moduleType, "status" to status)
    }

    internal fun writeMetric(appId: String, metricType: Int, isError: Boolean, msg: String?, vararg values: Pair<String, Any?>) {
        write(appId, if (isError) LEVEL_ERROR else LEVEL_INFO, "metric", msg, "metricType" to metricType, *values)
    }

    private fun write(appId: String, level: Int, kind: String, msg: String?, vararg fields: Pair<String, Any?>) {
        val model = CustomLogModel().apply {
            this.level = level.toString()
            message = msg
            addOpsExpand("monitor", kind)
            fields.forEach { addOpsExpand(it.first, it.second) }
        }
        Sailfish.engine(appId)?.writeMonitorLog(model, level)
    }
}
