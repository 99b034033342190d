/*
 * Holds trace, metric and log export settings as a fluent builder. Each setter stores one value
 * and returns the same instance so calls can be chained, while the properties are publicly
 * readable but privately settable. Interval and size setters reject zero or negative input with
 * IllegalArgumentException, and the sampler ratio is clamped into 0..1. Values never set keep the
 * companion defaults.
 */
package io.opentelemetry.api

import io.opentelemetry.OtlpLog
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.listener.LogExporterListener
import io.opentelemetry.api.listener.MetricExporterListener
import io.opentelemetry.api.listener.SpanExporterListener

class Configuration {

    companion object {
        private const val DEFAULT_TRACE_COLLECTION_INTERVAL_SECONDS = 5L
        private const val DEFAULT_TRACE_MAX_QUEUE_SIZE = 5120
        private const val DEFAULT_METRIC_COLLECTION_INTERVAL_SECONDS = 5L
        private const val DEFAULT_TRACE_SAMPLE_RATIO = 1.0
        /**
         * Unlike the private defaults above, these two are public and can be read elsewhere as
         * Configuration constants.
         */
        const val MAX_SIZE_OF_SINGLE_LINE_LOG = 10240L
        const val SPANS_PER_GROUP = 10
    }

    var appId: String = ""
        private set
    var otlpLog: OtlpLog? = null
        private set
    var attributes: Attributes = Attributes.empty()
        private set
    var traceCollectionIntervalSeconds = DEFAULT_TRACE_COLLECTION_INTERVAL_SECONDS
        private set
    var metricCollectionIntervalSeconds = DEFAULT_METRIC_COLLECTION_INTERVAL_SECONDS
        private set
    var traceMaxQueueSize = DEFAULT_TRACE_MAX_QUEUE_SIZE
        private set
    /**
     * Computed once at construction from the default queue size: 5120 / 2 = 2560. A later
     * traceMaxQueueSize call leaves it unchanged, so set it explicitly if both should move
     * together.
     */
    var traceBatchSize = traceMaxQueueSize / 2
        private set
    var envName: String = ""
        private set
    var tracerSamplerRatio = DEFAULT_TRACE_SAMPLE_RATIO
        private set
    var meterInstrumentationName: String = ""
        private set
    var spanExporterListener: SpanExporterListener? = null
        private set
    var metricExporterListener: MetricExporterListener? = null
        private set
    var logExporterListener: LogExporterListener? = null
        private set

    fun appId(appId: String): Configuration {
        this.appId = appId
        return this
    }

    /**
     * Replaces the whole attribute set; a second call discards the first map rather than merging
     * with it.
     */
    fun attributes(attributes: Map<String, String>): Configuration {
        this.attributes = createAttributes(attributes)
        return this
    }

    fun otlpLog(otlpLog: OtlpLog): Configuration {
        this.otlpLog = otlpLog
        return this
    }

    fun traceCollectionIntervalInS(interval: Long): Configuration {
        // Zero fails as well as negatives, so the smallest accepted interval is 1 second.
        require(interval > 0) { "Trace collection interval must be non-negative" }
        traceCollectionIntervalSeconds = interval
        return this
    }

    fun metricCollectionIntervalInS(interval: Long): Configuration {
        require(interval > 0) { "Metric collection interval must be non-negative" }
        metricCollectionIntervalSeconds = interval
        return this
    }

    fun traceMaxQueueSize(size: Int): Configuration {
        // As with the intervals, the smallest accepted size is 1, and require throws before the
        // field changes.
        require(size > 0) { "Max queue size must be non-negative" }
        traceMaxQueueSize = size
        return this
    }

    fun traceBatchSize(size: Int): Configuration {
        require(size > 0) { "Batch size must be non-negative" }
        traceBatchSize = size
        return this
    }

    fun envName(envName: String): Configuration {
        this.envName = envName
        return this
    }

    fun tracerSamplerRatio(ratio: Double): Configuration {
        var ratio = ratio
        // Out-of-range ratios are clamped instead of rejected: -0.5 becomes 0.0, 1.7 becomes 1.0
        // and 0.3 is kept. NaN fails both comparisons and is stored unchanged.
        if (ratio < 0) ratio = 0.0 else if (ratio > 1.0) ratio = 1.0
        tracerSamplerRatio = ratio
        return this
    }

    fun meterInstrumentationName(meterInstrumentationName: String): Configuration {
        this.meterInstrumentationName = meterInstrumentationName
        return this
    }

    fun spanExporterListener(exporterListener: SpanExporterListener): Configuration {
        spanExporterListener = exporterListener
        return this
    }

    fun metricExporterListener(exporterListener: MetricExporterListener): Configuration {
        metricExporterListener = exporterListener
        return this
    }

    fun logExporterListener(exporterListener: LogExporterListener): Configuration {
        logExporterListener = exporterListener
        return this
    }

    private fun createAttributes(resourceMap: Map<String, String>): Attributes {
        val attributesBuilder = Attributes.builder()
        // Each value is looked up by a key taken from the same map, so it is present. An empty map
        // yields empty Attributes.
        for (key in resourceMap.keys) attributesBuilder.put(key, resourceMap.get(key) as String)
        return attributesBuilder.build()
    }
}
