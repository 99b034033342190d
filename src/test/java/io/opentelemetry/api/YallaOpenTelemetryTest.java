package io.opentelemetry.api;

import static org.junit.Assert.assertEquals;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.logs.LogEmitter;
import io.opentelemetry.proto.collector.logs.v1.ExportLogsServiceRequest;
import io.opentelemetry.proto.common.v1.KeyValue;
import io.opentelemetry.proto.logs.v1.LogRecord;
import io.opentelemetry.proto.logs.v1.ResourceLogs;
import io.opentelemetry.proto.logs.v1.SeverityNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import org.junit.Test;

public class YallaOpenTelemetryTest {

    @Test
    public void internalRecordReachesTheListenerAsOtlpUntilDestroyed() throws Exception {
        List<Pair<Integer, byte[]>> exported = new ArrayList<>();
        List<String> debug = new ArrayList<>();
        Configuration internal = new Configuration()
                .attributes(Map.of("service.name", "sailfishcomponentclient", "app.source", "app1"))
                .otlpLog(debug::add)
                .logExporterListener(exported::addAll);
        YallaOpenTelemetry otel = new YallaOpenTelemetry(new Configuration(), internal);
        LogEmitter emitter = otel.getInternalLogEmitterProvider().logEmitterBuilder("app-otlp-logs").build();

        emitter.logBuilder().setType(7).setSeverity(17).setSeverityText("ERROR").setBody("upload failed")
                .setAttributes(Attributes.of(AttributeKey.longKey("code"), 404L))
                .setEpoch(1500, TimeUnit.MILLISECONDS).emit();

        assertEquals(1, exported.size());
        assertEquals(1, debug.size());
        assertEquals(7, (int) exported.get(0).getFirst());
        ResourceLogs logs = ExportLogsServiceRequest.parseFrom(exported.get(0).getSecond()).getResourceLogs(0);
        Map<String, String> resource = new TreeMap<>();
        for (KeyValue kv : logs.getResource().getAttributesList()) resource.put(kv.getKey(), kv.getValue().getStringValue());
        assertEquals(Map.of("service.name", "sailfishcomponentclient", "app.source", "app1"), resource);
        assertEquals("app-otlp-logs", logs.getInstrumentationLibraryLogs(0).getInstrumentationLibrary().getName());
        LogRecord record = logs.getInstrumentationLibraryLogs(0).getLogs(0);
        assertEquals("upload failed", record.getBody().getStringValue());
        assertEquals(SeverityNumber.SEVERITY_NUMBER_ERROR, record.getSeverityNumber());
        assertEquals("ERROR", record.getSeverityText());
        assertEquals(1_500_000_000L, record.getTimeUnixNano());
        assertEquals(404L, record.getAttributes(0).getValue().getIntValue());

        otel.destroy();
        emitter.logBuilder().setType(7).setBody("after destroy").emit();
        assertEquals(1, exported.size());
    }
}
