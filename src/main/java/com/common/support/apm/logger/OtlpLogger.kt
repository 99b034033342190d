/*
 * Where YallaOtlpSdk hands its exported OTLP data: serialized spans, metrics and typed log records.
 */
package com.common.support.apm.logger

import com.common.support.apm.xlog.entity.OtlpLogModel
import com.common.support.apm.xlog.entity.OtlpMetricModel
import com.common.support.apm.xlog.entity.OtlpTraceModel

interface OtlpLogger {
    fun writeTraceLog(traceModel: OtlpTraceModel)

    fun writeMetricLog(metricModel: OtlpMetricModel)

    fun writeOtlpLog(logModel: OtlpLogModel)
}
