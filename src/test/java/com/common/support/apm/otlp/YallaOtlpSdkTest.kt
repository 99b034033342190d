/*
 * Robolectric tests of the OTLP log path. A monitor metric record must reach the log file of its
 * level as an OTLP request carrying the SDK's resource attributes, severity, attributes and time.
 * Storing a configuration with new apm settings must replace the OpenTelemetry SDK inside the same
 * YallaOtlpSdk object. The rebuilt SDK must apply the sample ratios, export intervals and trace
 * size to both of its configurations. Records emitted through the old SDK's emitter must not reach
 * the log files.
 */
package com.common.support.apm.otlp

import com.common.support.apm.MonitorManager
import com.common.support.apm.appId
import com.common.support.apm.logFiles
import com.common.support.apm.monitor.MonitorLogHelper
import com.common.support.apm.otlpLogs
import com.common.support.apm.policy
import com.common.support.apm.sailfishConfig
import com.common.support.apm.startWith
import com.common.support.apm.store
import com.common.support.apm.texts
import com.common.support.apm.waitFor
import io.opentelemetry.api.Configuration
import io.opentelemetry.proto.collector.logs.v1.ExportLogsServiceRequest
import io.opentelemetry.proto.logs.v1.SeverityNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YallaOtlpSdkTest {

    @Test
    fun monitorRecordReachesTheLogFileOfItsLevelAsOtlpWithTheSdksResource() {
        startWith { policy("log", "logReportType" to 0, "logRegularReportFrequencySec" to 1) }
        val before = System.currentTimeMillis()
        // A status of -1, code -450 and message "no network" go into a metric record that ends up
        // in the error-level (_loge) files.
        MonitorManager(appId).updateUploadStatusMetric(-1, -450, "no network", true)
        val after = System.currentTimeMillis()

        waitFor("monitor record") { "no network" in bodies("_loge") }
        // otlpLogs yields pairs of a type and a request; single fails if the body matches no
        // record or more than one.
        val (type, request) = otlpLogs(logFiles("log", "_loge")).single { body(it.second) == "no network" }
        assertEquals(5, type)
        val logs = request.getResourceLogs(0)
        val resource = texts(logs.resource.attributesList)
        assertEquals("sailfishcomponentclient", resource["service.name"])
        assertEquals("sailfishcomponentclient", resource["app.id"])
        // app.source holds the host app's id, while service.name and app.id both name the SDK.
        assertEquals(appId, resource["app.source"])
        val record = logs.getInstrumentationLibraryLogs(0).getLogs(0)
        assertEquals("no network", record.body.stringValue)
        assertEquals(SeverityNumber.SEVERITY_NUMBER_ERROR, record.severityNumber)
        assertEquals(mapOf("monitor" to "metric", "metricType" to "5", "status" to "-1", "code" to "-450"), texts(record.attributesList))
        // Dividing nanoseconds by a million gives milliseconds, which must lie between the times
        // taken around the call.
        assertTrue(record.timeUnixNano / 1_000_000 in before..after)
    }

    @Test
    fun aConfigurationChangeRebuildsTheSdkWithTheApmSettings() {
        val engine = startWith { policy("log", "logReportType" to 0, "logRegularReportFrequencySec" to 1) }
        // The same YallaOtlpSdk object is kept, and only the SDK it returns changes.
        val sdk = engine.otlpSdk!!
        val first = sdk.getOpenTelemetrySdk()
        val firstEmitter = sdk.getInternalLogEmitter()

        store {
            getAsJsonObject("apm").apply {
                addProperty("traceCollectionRate", 40)
                addProperty("internalTraceCollectionRate", 10)
                addProperty("traceExporterFrequencySec", 30)
                addProperty("metricExporterFrequencySec", 20)
                addProperty("traceSize", 64)
            }
            policy("log", "logReportType" to 0, "logRegularReportFrequencySec" to 1)
        }
        assertNotSame(first, sdk.getOpenTelemetrySdk())
        // The rates are percentages: 40 becomes a 0.4 ratio for config and 10 becomes 0.1 for
        // internalConfig, read through reflection on the private fields.
        for ((name, ratio) in listOf("config" to 0.4, "internalConfig" to 0.1)) {
            val config = YallaOtlpSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.get(sdk) as Configuration
            assertEquals(ratio, config.tracerSamplerRatio, 1e-9)
            assertEquals(30L, config.traceCollectionIntervalSeconds)
            assertEquals(20L, config.metricCollectionIntervalSeconds)
            // traceSize 64 sets both the batch size and the queue size.
            assertEquals(64, config.traceBatchSize)
            assertEquals(64, config.traceMaxQueueSize)
        }

        // A record from the old SDK's emitter must not land in the info files once the SDK is
        // rebuilt.
        firstEmitter.logBuilder().setType(3).setBody("from the old sdk").emit()
        MonitorLogHelper.writeLog(sailfishConfig(appId)!!, 4, 2, "from the new sdk")
        waitFor("record of the rebuilt sdk") { "from the new sdk" in bodies("_logi") }
        assertFalse("from the old sdk" in bodies("_logi"))
    }

    /**
     * Reads the body of the first record of the first resource and library, the only ones these
     * tests look at.
     */
    private fun body(request: ExportLogsServiceRequest) =
        request.getResourceLogs(0).getInstrumentationLibraryLogs(0).getLogs(0).body.stringValue

    private fun bodies(marker: String) = otlpLogs(logFiles("log", marker)).map { body(it.second) }
}
