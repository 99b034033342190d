/*
 * Checks the validation rules of Configuration's chained setters. The first test shows that the
 * interval and size setters throw IllegalArgumentException for 0 and -1 and keep the value set
 * before. The second shows that the sampler ratio is clamped to 0..1 and that a later attributes()
 * call replaces the earlier map.
 */
package io.opentelemetry.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import io.opentelemetry.api.common.AttributeKey;

import java.util.Map;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void intervalsAndSizesRejectZeroAndNegativesKeepingTheValue() {
        // Distinct values 7 to 10 are set first, so the getters at the end can show that each
        // rejected call left its own field untouched.
        Configuration config = new Configuration().traceCollectionIntervalInS(7).metricCollectionIntervalInS(8)
                .traceMaxQueueSize(9).traceBatchSize(10);
        for (int bad : new int[] {0, -1}) {
            assertThrows(IllegalArgumentException.class, () -> config.traceCollectionIntervalInS(bad));
            assertThrows(IllegalArgumentException.class, () -> config.metricCollectionIntervalInS(bad));
            assertThrows(IllegalArgumentException.class, () -> config.traceMaxQueueSize(bad));
            assertThrows(IllegalArgumentException.class, () -> config.traceBatchSize(bad));
        }
        assertEquals(7L, config.getTraceCollectionIntervalSeconds());
        assertEquals(8L, config.getMetricCollectionIntervalSeconds());
        assertEquals(9, config.getTraceMaxQueueSize());
        assertEquals(10, config.getTraceBatchSize());
    }

    @Test
    public void samplerRatioIsClampedAndAttributesAreReplaced() {
        Configuration config = new Configuration();
        // A delta of 0 demands exact results: -0.5 clamps to 0.0, 1.7 clamps to 1.0, and 0.3 must
        // pass through unchanged.
        assertEquals(0.0, config.tracerSamplerRatio(-0.5).getTracerSamplerRatio(), 0);
        assertEquals(1.0, config.tracerSamplerRatio(1.7).getTracerSamplerRatio(), 0);
        assertEquals(0.3, config.tracerSamplerRatio(0.3).getTracerSamplerRatio(), 0);

        // The second map replaces the first, so only "b" is left. Its String value is looked up
        // under a string AttributeKey.
        config.attributes(Map.of("a", "1")).attributes(Map.of("b", "2"));
        assertEquals(1, config.getAttributes().size());
        assertEquals("2", config.getAttributes().get(AttributeKey.stringKey("b")));
        assertNull(config.getAttributes().get(AttributeKey.stringKey("a")));
    }
}
