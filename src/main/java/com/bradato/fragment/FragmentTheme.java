/*
 * Shows a list of themes and applies the one the user taps. Items come from the API when the
 * configuration says the app is online; otherwise they come from a bundled themes.json. The
 * adapter routes each tap to onThemeSelected, which saves the theme, redraws the list and updates
 * the activity background.
 */
package com.bradato.fragment;

import com.bradato.model.ThemeModel;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import unnamed.ApiService;
import unnamed.Preferences;
import unnamed.BaseListAdapter;
import unnamed.ThemeAdapter;
import unnamed.ApiResponse;

public class FragmentTheme extends XRadioListFragment<ThemeModel> {

    private int uiStyle;

    private void onThemeSelected(ThemeModel themeModel) {
        Preferences.saveTheme(activity, themeModel, urlEndPoint);
        notifyData();
        activity.updateBackground();

    }

    @Override
    public ApiResponse<ThemeModel> fetchItems(int offset, int numberItemPage) {

        // A null configuration takes the local branch, the same as an offline app. The local read
        // is not given offset or page size.
        return configureModel != null && configureModel.isOnlineApp() ?
                ApiService.getThemes(urlEndPoint, apiKey, offset,
                        numberItemPage) :
                ApiService.readLocal(activity, "themes.json",
                        new TypeToken<ApiResponse<ThemeModel>>() { }.getType());
    }
    @Override
    public void applyUiConfig()
    {
        // With no UI config, style 3 is used, which setupLayout turns into a two-column grid with
        // the small divider.
        uiStyle = uiConfig != null ? uiConfig.getUiThemes() : 3;
        setupLayout(uiStyle);
    }
    @Override
    public BaseListAdapter<ThemeModel> createAdapter(ArrayList<ThemeModel> items) {
        // uiStyle and itemWidth are only set once applyUiConfig has run, so the adapter must be
        // created after it.
        BaseListAdapter<ThemeModel> adapter = new ThemeAdapter(activity, items, urlEndPoint, itemWidth, uiStyle);
        adapter.setOnItemClickListener(themeModel -> onThemeSelected(themeModel));
        return adapter;
    }
}
