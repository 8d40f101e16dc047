/*
 * Loads the genre list, from ApiService for online apps or from the bundled genres.json otherwise.
 * offset and limit are not used, so the full list arrives in one response. The layout comes from
 * the UI config with a default of 3. Layout 5 is applied again after data arrives. Tapping a genre
 * hands it to activity.openGenre.
 */
package com.bradato.fragment;

import com.bradato.model.GenreModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.GenreListAdapter;
import unnamed.ApiResponse;

public class FragmentGenre extends XRadioListFragment<GenreModel> {

    private int genreLayout;

    @Override
    public ApiResponse<GenreModel> fetchItems(int offset, int limit) {
        ApiResponse<GenreModel> response;
        if (configureModel != null && configureModel.isOnlineApp()) {
            response = ApiService.getGenres(urlEndPoint, apiKey);
        } else {
            // A TypeToken subclass keeps the generic type ApiResponse<GenreModel> at runtime for
            // Gson, which a plain class literal would erase.
            Type type = new TypeToken<ApiResponse<GenreModel>>() {}.getType();
            response = ApiService.readLocal(activity, "genres.json", type);
        }
        return response;
    }

    @Override
    public void onDataFetched() {
        super.onDataFetched();
        // Only layout 5 is set up a second time after data arrives; other layouts keep the setup
        // from applyUiConfig.
        if (genreLayout == 5) {
            setupLayout(genreLayout);
        }
    }

    @Override
    public void applyUiConfig() {
        genreLayout = uiConfig != null ? uiConfig.getUiGenre() : 3;
        setupLayout(genreLayout);
    }

    @Override
    public BaseListAdapter<GenreModel> createAdapter(ArrayList<GenreModel> data) {
        // genreLayout has to be set by applyUiConfig before this runs, because the adapter is
        // built with it.
        GenreListAdapter adapter = new GenreListAdapter(activity, data,
                urlEndPoint, itemWidth, genreLayout);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<GenreModel>() {
            @Override
            public void onItemClick(GenreModel data) {
                onGenreClick(data);
            }
        });
        return adapter;
    }

    private void onGenreClick(GenreModel data) {
        activity.openGenre(data);
    }
}
