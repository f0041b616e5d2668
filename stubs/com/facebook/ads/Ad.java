package com.facebook.ads;

/** Stub: stand-in for the ad network SDK (not served, an ad service): an ad. */
public interface Ad {
}
