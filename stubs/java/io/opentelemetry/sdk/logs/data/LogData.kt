/* Stand-in for the OpenTelemetry fork's io.opentelemetry.sdk.logs.data.LogData (the real one has no type). */
package io.opentelemetry.sdk.logs.data

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo
import io.opentelemetry.sdk.resources.Resource

class LogData(
    val resource: Resource,
    val instrumentationLibraryInfo: InstrumentationLibraryInfo,
    val type: Int,
    val epochNanos: Long,
    val severity: Int,
    val severityText: String?,
    val body: String,
    val attributes: Attributes,
)
