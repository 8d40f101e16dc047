/*
 * Holds UI settings: whether the app has several radios, the style number of each screen, and a
 * full background value. All of it is read-only here.
 */
package com.bradato.model;

/**
 * Layout styles of each screen; a value of 0 turns a tab off.
 */
public class UIConfigModel {

    /**
     * This flag is separate from the style numbers below.
     */
    private boolean multiApp;
    private int uiTopChart;
    private int uiGenre;
    private int uiFavorite;
    private int uiThemes;
    private int uiDetailGenre;
    private int uiSearch;
    private int uiPlayer;
    private int isFullBg;

    public boolean isMultiApp() {
        return multiApp;
    }

    public int getUiTopChart() {
        return uiTopChart;
    }

    public int getUiGenre() {
        return uiGenre;
    }

    public int getUiFavorite() {
        return uiFavorite;
    }

    public int getUiThemes() {
        return uiThemes;
    }

    public int getUiDetailGenre() {
        return uiDetailGenre;
    }

    public int getUiSearch() {
        return uiSearch;
    }

    public int getUiPlayer() {
        return uiPlayer;
    }

    public int getIsFullBg() {
        return isFullBg;
    }
}
