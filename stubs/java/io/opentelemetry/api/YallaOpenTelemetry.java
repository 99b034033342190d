/*
 * Stand-in for the OpenTelemetry fork's io.opentelemetry.api.YallaOpenTelemetry (in no served artifact).
 * Traces and metrics are the API's no-op providers (nothing here records them). Logs: one provider per
 * configuration (app and internal) whose emitters turn each record, with the configuration's attributes
 * as resource, into LogData and export it at once through a YallaOtlpLogExporter set up with that
 * configuration's listener and OtlpLog. After destroy() the emitters emit nothing.
 */
package io.opentelemetry.api;

import io.opentelemetry.api.logs.LogBuilder;
import io.opentelemetry.api.logs.LogEmitterProvider;
import io.opentelemetry.api.metrics.MeterProvider;
import io.opentelemetry.api.trace.TracerProvider;
import io.opentelemetry.context.propagation.ContextPropagators;
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo;
import io.opentelemetry.sdk.log.export.YallaOtlpLogExporter;
import io.opentelemetry.sdk.resources.Resource;

import java.util.Collections;

public final class YallaOpenTelemetry implements OpenTelemetry {
    private final LogEmitterProvider logEmitterProvider;
    private final LogEmitterProvider internalLogEmitterProvider;
    private volatile boolean destroyed;

    public YallaOpenTelemetry(Configuration config, Configuration internalConfig) {
        logEmitterProvider = createLogEmitterProvider(config);
        internalLogEmitterProvider = createLogEmitterProvider(internalConfig);
    }

    private LogEmitterProvider createLogEmitterProvider(Configuration config) {
        YallaOtlpLogExporter exporter = new YallaOtlpLogExporter();
        exporter.setExporterListener(config.getLogExporterListener(), config.getOtlpLog());
        Resource resource = Resource.create(config.getAttributes());
        return name -> () -> () -> new LogBuilder(resource, InstrumentationLibraryInfo.create(name, null), log -> {
            if (!destroyed) exporter.export(Collections.singletonList(log));
        });
    }

    @Override
    public TracerProvider getTracerProvider() {
        return TracerProvider.noop();
    }

    @Override
    public ContextPropagators getPropagators() {
        return ContextPropagators.noop();
    }

    public MeterProvider getMeterProvider() {
        return MeterProvider.noop();
    }

    public LogEmitterProvider getLogEmitterProvider() {
        return logEmitterProvider;
    }

    public LogEmitterProvider getInternalLogEmitterProvider() {
        return internalLogEmitterProvider;
    }

    public void destroy() {
        destroyed = true;
    }
}
