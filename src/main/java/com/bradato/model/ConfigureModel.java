/*
 * Holds the server settings (online mode, endpoint, keys and cache lifetime); there are no setters
 * here, so the values are only ever read.
 */
package com.bradato.model;

public class ConfigureModel {

    private boolean onlineApp;
    private String urlEndPoint;
    private String apiKey;
    private int cacheExpiration;
    private String lastFmApiKey;

    public boolean isOnlineApp() {
        return onlineApp;
    }

    public String getUrlEndPoint() {
        return urlEndPoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * In hours; 0 refreshes on every start.
     */
    public int getCacheExpiration() {
        return cacheExpiration;
    }

    public String getLastFmApiKey() {
        return lastFmApiKey;
    }
}
