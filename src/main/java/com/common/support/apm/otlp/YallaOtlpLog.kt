/*
 * The OpenTelemetry fork's debug output for one app id: the SDK's logger of that app's engine.
 */
package com.common.support.apm.otlp

import com.common.support.apm.sailfishConfig
import io.opentelemetry.OtlpLog

class YallaOtlpLog(private val appId: String) : OtlpLog {
    override fun logD(msg: String) {
        sailfishConfig(appId)?.logD("YallaOtlp") { msg }
    }
}
