package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit that MainActivity hands to Fabric.with; it reports nothing.
 */
public class Crashlytics {
}
