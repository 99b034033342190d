/* Stand-in for Google Mobile Ads' AdapterResponseInfo: which ad source served a loaded ad. */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceId;
    private final long latencyMillis;

    public AdapterResponseInfo(String adSourceId, long latencyMillis) {
        this.adSourceId = adSourceId;
        this.latencyMillis = latencyMillis;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    /**
     * Fixed here, like the instance name; Google Mobile Ads returns the serving source's names.
     */
    public String getAdSourceName() {
        return "stand-in";
    }

    public String getAdSourceInstanceId() {
        return adSourceId + "-0";
    }

    public String getAdSourceInstanceName() {
        return "stand-in instance";
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
