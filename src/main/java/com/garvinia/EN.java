/*
 * Holds the event-name constants that handlers compare against an envelope's "en" value.
 */
package com.garvinia;

/**
 * Event names carried in the "en" field of the envelopes that Events builds.
 */
public class EN {
    public static final String Alert = "Alert";
}
