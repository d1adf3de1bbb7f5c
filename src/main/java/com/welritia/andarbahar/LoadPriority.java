/*
 * Request priorities; NORMAL is the only level.
 */
package com.welritia.andarbahar;

/**
 * Priority of a banner image request.
 */
public enum LoadPriority {
    NORMAL
}
