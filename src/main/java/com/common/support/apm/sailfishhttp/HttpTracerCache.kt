/*
 * Tracers of HTTP calls in flight, kept under the call's hash code until the answer is parsed. A
 * tracer measures the call and the parsing of its answer, and its end writes the HTTP metric.
 */
package com.common.support.apm.sailfishhttp

import com.common.support.apm.MonitorManager
import java.util.concurrent.ConcurrentHashMap

object HttpTracerCache {
    private val tracers = ConcurrentHashMap<Int, HttpTracer>()

    fun put(callHashCode: Int, tracer: HttpTracer) {
        tracers[callHashCode] = tracer
    }

    fun getAndRemove(callHashCode: Int): HttpTracer? = tracers.remove(callHashCode)
}

/**
 * metricType is one of monitor/config's METRIC_TYPE_HTTP_CALL_*; the call starts with the tracer.
 */
class HttpTracer(private val appId: String, private val metricType: Int) {
    private val startMs = nowMs()
    private var serializationStartMs = 0L
    private var serializationMs = 0L

    fun serializationStart() {
        serializationStartMs = nowMs()
    }

    fun serializationEnd() {
        serializationMs = nowMs() - serializationStartMs
    }

    fun end() {
        MonitorManager(appId).updateHttpCallMetric(metricType, nowMs() - startMs, serializationMs)
    }

    private fun nowMs() = System.nanoTime() / 1_000_000
}
