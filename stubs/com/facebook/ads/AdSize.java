package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdSize (see standin.AdStandIn). */
public enum AdSize {
    BANNER_HEIGHT_50
}
