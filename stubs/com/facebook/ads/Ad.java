package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad (see standin.AdStandIn). */
public interface Ad {
}
