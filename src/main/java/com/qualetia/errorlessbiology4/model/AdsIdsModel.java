/*
 * Immutable holder: the constructor fixes the three ids and the getters read them. AppOpenManager
 * checks getgAppOpenId for null before it loads, and the tests build one model per ad kind with
 * the other ids null.
 */
package com.qualetia.errorlessbiology4.model;

/**
 * The ad unit ids: banner, interstitial and app-open. A null id turns that kind of ad off.
 */
public class AdsIdsModel {
    private final String gBannerId;
    private final String gInterstititalId;
    private final String gAppOpenId;

    public AdsIdsModel(String gBannerId, String gInterstititalId, String gAppOpenId) {
        this.gBannerId = gBannerId;
        this.gInterstititalId = gInterstititalId;
        this.gAppOpenId = gAppOpenId;
    }

    public String getgBannerId() {
        return gBannerId;
    }

    public String getgInterstititalId() {
        return gInterstititalId;
    }

    public String getgAppOpenId() {
        return gAppOpenId;
    }
}
