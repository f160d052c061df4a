package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError (see standin.AdStandIn). */
public class AdError {
    /**
     * Message only; Audience Network's AdError also carries an error code.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
