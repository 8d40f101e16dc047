/*
 * Lists top-chart radios. They are fetched from the API when the app is online, or read from the
 * bundled radios.json otherwise, where the first page is cut down to featured radios. Every
 * successful result has its favourite flags refreshed through the data manager before it is
 * returned. A tap plays the radio with the shown list as context. A favourite toggle goes to the
 * activity with the same type, 5.
 */
package com.bradato.fragment;

import com.bradato.model.RadioModel;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.reflect.TypeToken;

import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.RadioListAdapter;
import unnamed.ApiResponse;

public class FragmentTopChart extends XRadioListFragment<RadioModel> {
    private int uiStyle;

    @Override
    public ApiResponse<RadioModel> fetchItems(int offset, int numberItemPage) {

        ApiResponse<RadioModel> apiResult;
        if (configureModel != null && configureModel.isOnlineApp()) {
            apiResult = ApiService.getTopCharts(urlEndPoint, apiKey, offset,
                    numberItemPage);
        } else {
            // The local read ignores offset, so only the request at offset 0 is filtered. A later
            // page request would get the whole file unfiltered.
            apiResult = ApiService.readLocal(activity, "radios.json",
                    new TypeToken<ApiResponse<RadioModel>>() { }.getType());
            // offline data: the first page keeps only the featured radios
            if (apiResult != null && apiResult.isSuccess() && offset == 0) {
                ArrayList<RadioModel> list = apiResult.getData();
                if (list != null && list.size() > 0) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing inside a for-each loop would throw.
                    Iterator<RadioModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Only radios with featured equal to 1 stay; a value of 0 or 2 is dropped.
                        if (iterator.next().getFeatured() != 1) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        if (apiResult != null && apiResult.isSuccess()) {
            // Favourite flags are marked with type 5, the same type onFavoriteChanged passes to
            // setFavorite; change both together.
            activity.dataManager.updateFavorites(apiResult.getData(), 5);
        }

        return apiResult;
    }
    @Override
    public void applyUiConfig()
    {
        // The default style 2 is a linear list with no divider and, per setupLayout, no top
        // padding.
        uiStyle = uiConfig != null ? uiConfig.getUiTopChart() : 2;
        setupLayout(uiStyle);
    }
    @Override
    public BaseListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> items) {
        RadioListAdapter adapter = new RadioListAdapter(activity, items, urlEndPoint, itemWidth, uiStyle);
        // items is the list the base class keeps and appends later pages to. The captured
        // reference therefore grows with paging, and playback gets every loaded radio.
        adapter.setOnItemClickListener((item) -> this.onItemClicked(items, item));
        adapter.setOnFavoriteListener((item, isFavorite) -> this.onFavoriteChanged(item, isFavorite));
        return adapter;
    }
    /**
     * The list is passed to the activity as is, together with the tapped item.
     */
    private void onItemClicked(ArrayList items, RadioModel item) {
        activity.playRadio(item, items);
    }

    private void onFavoriteChanged(RadioModel item, boolean isFavorite) {
        activity.setFavorite(item, 5, isFavorite);
    }
}
