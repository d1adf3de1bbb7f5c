// Replacement for Firebase Remote Config, which no registry here serves: one config value.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
