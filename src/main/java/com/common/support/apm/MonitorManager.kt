/*
 * The SDK's metrics of one app id (long link, in-time and normal uploads, HTTP calls), each
 * written as a monitor record typed with its monitor/config METRIC_TYPE_*.
 */
package com.common.support.apm

import com.common.support.apm.monitor.MonitorLogHelper
import com.common.support.apm.monitor.config.METRIC_TYPE_IN_TIME
import com.common.support.apm.monitor.config.METRIC_TYPE_LONG_LINK
import com.common.support.apm.monitor.config.METRIC_TYPE_UPLOAD_OPERATOR

class MonitorManager(private val appId: String) {

    fun updateLongLinkDataMetric(isSuccess: Boolean, code: Int = 0, throwable: Throwable? = null) {
        MonitorLogHelper.writeMetric(
            appId, METRIC_TYPE_LONG_LINK, !isSuccess, throwable?.message, "success" to isSuccess, "code" to code
        )
    }

    fun updateLongLinkStatusMetric(status: Int, code: Int, msg: String, isError: Boolean) {
        statusMetric(METRIC_TYPE_LONG_LINK, status, code, msg, isError)
    }

    fun updateInTimeStatusMetric(status: Int, code: Int, msg: String, isError: Boolean) {
        statusMetric(METRIC_TYPE_IN_TIME, status, code, msg, isError)
    }

    fun updateUploadStatusMetric(status: Int, code: Int, msg: String, isError: Boolean) {
        statusMetric(METRIC_TYPE_UPLOAD_OPERATOR, status, code, msg, isError)
    }

    fun updateUploadOperatorDataMetric(files: Int, uploadFailedFiles: Int) {
        MonitorLogHelper.writeMetric(
            appId, METRIC_TYPE_UPLOAD_OPERATOR, uploadFailedFiles > 0, null,
            "files" to files, "uploadFailedFiles" to uploadFailedFiles
        )
    }

    /**
     * One HTTP call of the given METRIC_TYPE_HTTP_CALL_* type: its duration and the part of it
     * spent parsing the answer.
     */
    internal fun updateHttpCallMetric(metricType: Int, durationMs: Long, serializationMs: Long) {
        MonitorLogHelper.writeMetric(
            appId, metricType, false, null, "durationMs" to durationMs, "serializationMs" to serializationMs
        )
    }

    private fun statusMetric(metricType: Int, status: Int, code: Int, msg: String, isError: Boolean) {
        MonitorLogHelper.writeMetric(appId, metricType, isError, msg, "status" to status, "code" to code)
    }
}
