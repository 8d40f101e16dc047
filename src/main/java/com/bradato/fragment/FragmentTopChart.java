package com.bradato.fragment;

import com.bradato.model.RadioModel;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ApiService;
import unnamed.ListItemAdapter;
import unnamed.x41;
import unnamed.RadioAdapter;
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
            // Offset and page size are not passed to the offline read.
            apiResult = ApiService.getOfflineData(activity, "radios.json",
                    new x41<ApiResponse<RadioModel>>() { }.e());
            // offline data: the first page keeps only the featured radios
            if (apiResult != null && apiResult.isResultOk() && offset == 0) {
                ArrayList<RadioModel> list = apiResult.getListModels();
                if (list != null && list.size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException that
                    // list.remove inside the loop would throw.
                    Iterator<RadioModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Only items whose featured value is exactly 1 survive; every other value,
                        // including 0, is dropped.
                        if (iterator.next().getFeatured() != 1) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        if (apiResult != null && apiResult.isResultOk()) {
            // Favourite flags are marked with type 5, the same type onFavoriteChanged passes to
            // updateFavorite; change both together.
            activity.dataManager.updateFavoriteStates(apiResult.getListModels(), 5);
        }

        return apiResult;
    }
    @Override
    public void applyUiConfig()
    {
        // Style 2 is the default when no UI configuration has been loaded.
        uiStyle = uiConfig != null ? uiConfig.getUiTopChart() : 2;
        setupLayout(uiStyle);
    }
    @Override
    public ListItemAdapter<RadioModel> createAdapter(ArrayList<RadioModel> items) {
        RadioAdapter adapter = new RadioAdapter(activity, items, urlEndPoint, itemWidth, uiStyle);
        // The whole list goes to the player along with the tapped radio.
        adapter.setOnItemClickListener((item) -> this.onItemClicked(items, item));
        adapter.setOnFavoriteListener((item, isFavorite) -> this.onFavoriteChanged(item, isFavorite));
        return adapter;
    }
    private void onItemClicked(ArrayList items, RadioModel item) {
        activity.playRadio(item, items);
    }

    private void onFavoriteChanged(RadioModel item, boolean isFavoriteRemoved) {
        activity.updateFavorite(item, 5, isFavoriteRemoved);
    }
}
