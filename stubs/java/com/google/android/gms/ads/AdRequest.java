/* Stand-in for Google Mobile Ads' AdRequest: an empty request, built by its Builder. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load reports for a request it can't serve, such as one without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
