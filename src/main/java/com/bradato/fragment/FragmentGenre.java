package com.bradato.fragment;

import com.bradato.model.GenreModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.GenreListAdapter;
import unnamed.x41;
import unnamed.ApiResponse;

public class FragmentGenre extends XRadioListFragment<GenreModel> {

    private int genreLayout;

    @Override
    public ApiResponse<GenreModel> createLoader(int page, int limit) {
        ApiResponse<GenreModel> response;
        // Online apps fetch genres from the API; offline apps read the bundled genres.json, with
        // no paging in either case.
        if (configModel != null && configModel.isOnlineApp()) {
            response = ApiService.getGenres(apiKey, appId);
        } else {
            Type type = new x41<ApiResponse<GenreModel>>() {}.e();
            response = ApiService.loadFromAssets(activity, "genres.json", type);
        }
        return response;
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Layout 5 sets up the list again after the first load, when the data is available.
        if (genreLayout == 5) {
            setupList(genreLayout);
        }
    }

    @Override
    public void setupUi() {
        // Falls back to layout 3 when no UI config is loaded.
        genreLayout = uiConfig != null ? uiConfig.getUiGenre() : 3;
        setupList(genreLayout);
    }

    @Override
    public BaseListAdapter<GenreModel> createAdapter(ArrayList<GenreModel> data) {
        GenreListAdapter adapter1 = new GenreListAdapter(activity, data,
                apiKey, viewMode, genreLayout);
        adapter1.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<GenreModel>() {
            @Override
            public void onItemClick(GenreModel data) {
                onGenreClick(data);
            }
        });
        return adapter1;
    }

    private void onGenreClick(GenreModel data) {
        activity.openGenreRadios(data);
    }
}
