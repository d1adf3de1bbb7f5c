/*
 * Immutable pair of a bot's display name and its avatar drawable resource id.
 */
package com.welritia.andarbahar.callbreak.model;

/**
 * A computer player at a Call Break table: its name and avatar drawable id.
 */
public class Bot {
    public final String name;
    public final int avatar;

    public Bot(String name, int avatar) {
        this.name = name;
        this.avatar = avatar;
    }
}
