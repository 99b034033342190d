/*
 * Builds and owns a YallaOpenTelemetry instance from two configurations: one describing the host
 * app and one describing the SDK's own telemetry, tagged with the host app id. Construction fills
 * both configurations, builds the instance, and subscribes to configuration changes, which refill
 * the configurations and rebuild it. Exporter listeners attached before each build hand serialized
 * spans, metrics and logs to OtlpLogger. Callers reach the providers and emitters through getters
 * that throw until the instance exists.
 */
package com.common.support.apm.otlp

import android.os.Build
import com.common.support.apm.ConfigurationManager
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.specific.ApmConfig
import com.common.support.apm.logger.OtlpLogger
import com.common.support.apm.xlog.entity.OtlpLogModel
import com.common.support.apm.xlog.entity.OtlpMetricModel
import com.common.support.apm.xlog.entity.OtlpTraceModel
import io.opentelemetry.api.Configuration
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.YallaOpenTelemetry
import io.opentelemetry.api.listener.LogExporterListener
import io.opentelemetry.api.listener.MetricExporterListener
import io.opentelemetry.api.listener.SpanExporterListener
import io.opentelemetry.api.logs.DefaultLogEmitterProvider
import io.opentelemetry.api.logs.LogEmitter
import io.opentelemetry.api.logs.LogEmitterProvider
import io.opentelemetry.api.metrics.MeterProvider
import io.opentelemetry.api.metrics.internal.NoopMeterProvider
import io.opentelemetry.api.trace.TracerProvider
import io.opentelemetry.semconv.resource.attributes.ResourceAttributes
import kotlin.Pair

internal class YallaOtlpSdk(
    private val engineConfig: SailfishEngineConfig,
    private val otlpLogger: OtlpLogger,
) {
    /**
     * Settings for the host app's telemetry; internalConfig holds the SDK's own. Both are mutated
     * in place on each update and reused on rebuild.
     */
    private var config = Configuration()
    private var internalConfig = Configuration()
    private val apmConfig = ApmConfig(engineConfig.appId)
    private var openTelemetry: YallaOpenTelemetry? = null
    private var sdkMeterProvider: MeterProvider? = null
    private var logEmitterProvider: LogEmitterProvider? = null
    private var logEmitter: LogEmitter? = null
    private var internalLogEmitter: LogEmitter? = null
    /**
     * Becomes true only at the end of construction, so reInit does nothing until the first build
     * is complete.
     */
    var isInitialized = false
        private set

    companion object {
        private const val SAILFISH_SDK_APP_ID = "sailfishcomponentclient"
        private const val SAILFISH_SDK_APP_SERVICE_NAME = "sailfishcomponentclient"
    }

    init {
        updateConfiguration()
        createOpenTelemetry()
        val configurationManager = ConfigurationManager(engineConfig.appId)
        // On every config change the settings are reread from apmConfig and the whole instance is
        // rebuilt.
        configurationManager.addOnConfigChangeListener {
            updateConfiguration()
            reInit()
        }
        isInitialized = true
    }

    private fun updateConfiguration() {
        updateConfiguration(config,
            createResourceMap(engineConfig.appId, engineConfig.appServiceName),
            apmConfig.traceCollectionRate()
        )
        updateConfiguration(internalConfig,
            createResourceMap(SAILFISH_SDK_APP_ID, SAILFISH_SDK_APP_SERVICE_NAME).apply {
                // Links the SDK's internal telemetry back to the host app that produced it.
                this["app.source"] = engineConfig.appId
            },
            apmConfig.internalTraceCollectionRate()
        )
    }

    private fun updateConfiguration(config: Configuration, resourceMap: Map<String, String>, traceCollectionRate: Double) {
        with(config) {
            // appId is the host app's for both configurations; only the resource attributes and
            // sample rate differ between them.
            appId(engineConfig.appId)
            otlpLog(YallaOtlpLog(engineConfig.appId))
            attributes(resourceMap)
            traceCollectionIntervalInS(apmConfig.traceExporterFrequencySec())
            metricCollectionIntervalInS(apmConfig.metricExporterFrequencySec())
            val traceSize = apmConfig.traceSize()
            // The same trace size serves as both batch size and max queue size.
            traceBatchSize(traceSize)
            traceMaxQueueSize(traceSize)
            envName(engineConfig.env().name)
            // The collection rate is a percentage and the sampler takes a ratio: 25.0 becomes
            // 0.25.
            tracerSamplerRatio(traceCollectionRate / 100.0)
            meterInstrumentationName("app-caton-metrics")
        }
    }

    /**
     * Destroys the current instance before building a new one; providers and emitters fetched
     * earlier are not updated, and the getters return the new ones afterward.
     */
    fun reInit() {
        if (isInitialized) {
            destroy()
            createOpenTelemetry()
        }
    }

    /**
     * Each getter throws IllegalStateException while its field is null; construction sets all of
     * them through createOpenTelemetry.
     */
    fun getOpenTelemetrySdk(): OpenTelemetry {
        return openTelemetry ?: throw IllegalStateException("Initialize YallaOtlpSdk first!")
    }

    fun getMeterProvider(): MeterProvider {
        return sdkMeterProvider ?: throw IllegalStateException("Initialize YallaOtlpSdk first!")
    }

    fun getLogEmitterProvider(): LogEmitterProvider {
        return logEmitterProvider ?: throw IllegalStateException("Initialize YallaOtlpSdk first!")
    }

    fun getLogEmitter(): LogEmitter {
        return logEmitter ?: throw IllegalStateException("Initialize YallaOtlpSdk first!")
    }

    internal fun getInternalLogEmitter(): LogEmitter {
        return internalLogEmitter ?: throw IllegalStateException("Initialize YallaOtlpSdk first!")
    }

    private fun createOpenTelemetry() {
        // Listeners go onto the configurations before YallaOpenTelemetry is built from them.
        addOpenTelemetryExporterListener()
        val yallaOpenTelemetry = YallaOpenTelemetry(config, internalConfig)
        sdkMeterProvider = yallaOpenTelemetry.getMeterProvider()
        logEmitterProvider = yallaOpenTelemetry.getLogEmitterProvider()
        // Both emitters share the instrumentation name but come from the app and internal
        // providers respectively.
        logEmitter = yallaOpenTelemetry.getLogEmitterProvider().logEmitterBuilder("app-otlp-logs").build()
        internalLogEmitter = yallaOpenTelemetry.getInternalLogEmitterProvider().logEmitterBuilder("app-otlp-logs").build()
        openTelemetry = yallaOpenTelemetry
    }

    private fun createResourceMap(appId: String, appServiceName: String): MutableMap<String, String> {
        val resourceMap: MutableMap<String, String> = mutableMapOf()
        resourceMap["device.model"] = Build.MODEL
        resourceMap[ResourceAttributes.SERVICE_NAME.key] = appServiceName
        resourceMap[ResourceAttributes.OS_TYPE.key] = "Android"
        resourceMap[ResourceAttributes.OS_VERSION.key] = Build.VERSION.SDK_INT.toString()
        // Fixed strings, not read from build metadata.
        resourceMap["sailfish.version"] = "2.2.0"
        resourceMap["sdk.version"] = "2.2.4"
        resourceMap["sdk.language"] = "kotlin"
        resourceMap["app.env"] = engineConfig.env().name
        resourceMap["app.id"] = appId
        resourceMap["app.version"] = engineConfig.appVersion
        resourceMap["app.namespace"] = engineConfig.appNameSpace
        resourceMap["app.channel"] = engineConfig.appChannel
        resourceMap["device.id"] = engineConfig.deviceId
        resourceMap["user.id"] = engineConfig.uniqueId
        return resourceMap
    }

    private fun addOpenTelemetryExporterListener() {
        config.spanExporterListener(object : SpanExporterListener {
            override fun onExport(data: MutableList<ByteArray>) {
                // Span exports from both configurations lock on this instance, so trace writes to
                // otlpLogger never overlap each other; metric and log writes take no lock.
                synchronized(this@YallaOtlpSdk) {
                    otlpLogger.writeTraceLog(OtlpTraceModel(data))
                }
            }
        })

        config.metricExporterListener(object : MetricExporterListener {
            override fun onExport(data: ByteArray) {
                otlpLogger.writeMetricLog(OtlpMetricModel(data))
            }
        })

        config.logExporterListener(object : LogExporterListener {
            override fun onExport(data: List<Pair<Int, ByteArray>>) {
                otlpLogger.writeOtlpLog(OtlpLogModel(data))
            }
        })

        // internalConfig gets no metric listener; only the SDK's own spans and logs are routed.
        internalConfig.spanExporterListener(object : SpanExporterListener {
            override fun onExport(data: MutableList<ByteArray>) {
                synchronized(this@YallaOtlpSdk) {
                    otlpLogger.writeTraceLog(OtlpTraceModel(data))
                }
            }
        })
        internalConfig.logExporterListener(object : LogExporterListener {
            override fun onExport(data: List<Pair<Int, ByteArray>>) {
                otlpLogger.writeOtlpLog(OtlpLogModel(data))
            }
        })
    }

    /**
     * The old instance is only destroyed here; the fields keep pointing at it until
     * createOpenTelemetry replaces them.
     */
    private fun destroy() {
        openTelemetry?.destroy()
    }

    internal fun isTraceEnable(): Boolean {
        // Tracing counts as enabled only when the instance exists and its tracer provider is not
        // TracerProvider.noop(); the metric and log checks below follow the same rule with their
        // own default providers.
        return openTelemetry?.tracerProvider.let { it != null && it !== TracerProvider.noop() }
    }

    internal fun isMetricEnable(): Boolean {
        return openTelemetry?.meterProvider.let { it != null && it !is NoopMeterProvider }
    }

    internal fun isLogEnable(): Boolean {
        return openTelemetry?.logEmitterProvider.let { it != null && it !is DefaultLogEmitterProvider }
    }
}
