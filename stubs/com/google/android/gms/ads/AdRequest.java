package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (see standin.AdStandIn). */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * Ignores the device id, which Google Mobile Ads would mark for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
