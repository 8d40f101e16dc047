/*
 * Loads radio stations for one genre or one search query and shows them in a list whose layout
 * comes from the UI config. fetchItems picks the source. Offline apps read the whole result from
 * the activity's dataManager on the first page. Online apps page through ApiService with offset
 * and limit. The genre id and the query come from the arguments or saved state in onCreate and are
 * saved again in onSaveInstanceState. applySearch swaps the query and reloads. Tapping a row plays
 * that station together with the whole loaded list.
 */
package com.bradato.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.bradato.model.RadioModel;

import java.util.ArrayList;

import unnamed.ApiService;
import unnamed.ApiResponse;
import unnamed.BaseListAdapter;
import unnamed.RadioListAdapter;

public class FragmentDetailList extends XRadioListFragment<RadioModel> {

    private long catId;
    private String searchData;
    private int detailLayout;

    @Override
    public ApiResponse<RadioModel> fetchItems(int offset, int limit) {
        // Stays null for any radioType other than 7 or 8, and for an offline app asked for a page
        // past the first, for example offset 20; that null is what gets returned.
        ApiResponse<RadioModel> response = null;
        // 7 lists the radios of a genre, 8 lists search results. An offline app reads them all
        // at the first page, so it has no later page.
        if ((configureModel == null || !configureModel.isOnlineApp()) && offset == 0) {
            if (radioType == 7) {
                response = activity.dataManager.getRadiosByGenre(activity, catId);
            } else if (radioType == 8) {
                response = activity.dataManager.searchRadios(activity, searchData);
            }
        } else if (configureModel != null && configureModel.isOnlineApp()) {
            if (radioType == 7) {
                response = ApiService.getRadiosOfGenre(urlEndPoint, apiKey, catId, offset, limit);
            } else if (radioType == 8) {
                response = ApiService.searchRadios(urlEndPoint, apiKey, searchData, offset, limit);
            }
        }
        // A null or failed response skips updateFavorites and is returned unchanged.
        if (response != null && response.isSuccess()) {
            activity.dataManager.updateFavorites(response.getData(), 5);
        }
        return response;
    }

    @Override
    public void applyUiConfig() {
        if (radioType == 7) {
            // With no uiConfig both cases fall back to layout 2. Any radioType other than 7 takes
            // the search setting. detailLayout must be set before createAdapter runs, because the
            // adapter is built with it.
            detailLayout = uiConfig != null ? uiConfig.getUiDetailGenre() : 2;
        } else {
            detailLayout = uiConfig != null ? uiConfig.getUiSearch() : 2;
        }
        setupLayout(detailLayout);
    }

    /**
     * An empty query, or a fragment whose activity is not yet set, is ignored. Otherwise the
     * loaded flag is cleared first and a fresh load starts with the new query. Exceptions are only
     * printed.
     */
    public void applySearch(String searchString) {
        try {
            if (!TextUtils.isEmpty(searchString) && activity != null) {
                searchData = searchString;
                setDataLoaded(false);
                startLoadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // catId is always written. An empty query is left out, so a restore reads null for
        // search_data.
        outState.putLong("cat_id", catId);
        if (!TextUtils.isEmpty(searchData)) {
            outState.putString("search_data", searchData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first start reads the genre and the query from the arguments.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            // -1 stands in for a missing cat_id key.
            catId = state.getLong("cat_id", -1);
            // The query is restored only for the search type; a genre list keeps searchData null.
            if (radioType == 8) {
                searchData = state.getString("search_data");
            }
        }
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> data) {
        // Captures the list the adapter was built from, so a tap can hand every loaded station to
        // the player.
        final ArrayList<RadioModel> radios = data;
        RadioListAdapter adapter = new RadioListAdapter(activity, data, urlEndPoint, itemWidth, detailLayout);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<RadioModel>() {
            @Override
            public void onItemClick(RadioModel data) {
                FragmentDetailList.this.onItemClick(radios, data);
            }
        });
        adapter.setOnFavoriteListener(new RadioListAdapter.OnFavoriteListener() {
            @Override
            public void onFavoriteClick(RadioModel data, boolean isFavorite) {
                onFavoriteChanged(data, isFavorite);
            }
        });
        return adapter;
    }

    private void onItemClick(ArrayList<RadioModel> radios, RadioModel data) {
        // The player gets the tapped station plus the full list it came from.
        activity.playRadio(data, radios);
    }

    private void onFavoriteChanged(RadioModel data, boolean isFavorite) {
        activity.setFavorite(data, 5, isFavorite);
    }
}
