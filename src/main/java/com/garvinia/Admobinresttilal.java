/*
 * Callback methods for an ad's show, load, open, close, not-loaded and failed-load events.
 */
package com.garvinia;

public interface Admobinresttilal {

    void onShow();

    void onLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdNotLoad();

    void onFailtoLoadAds(int i);

}
