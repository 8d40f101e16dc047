/*
 * Lists the favorite stations with a layout taken from the UI config. The list loads in onResume
 * only while no adapter exists yet. After that, refreshFavorites clears the loaded flag and starts
 * a new load. Tapping a row plays that station with the whole list, and the heart toggle goes to
 * activity.setFavorite.
 */
package com.bradato.fragment;

import com.bradato.model.RadioModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.RadioListAdapter;

public class FragmentFavorite extends XRadioListFragment<RadioModel> {

    private int favoriteLayout;

    @Override
    public void applyUiConfig() {
        // Layout 2 is used when there is no UI config.
        favoriteLayout = uiConfig != null ? uiConfig.getUiFavorite() : 2;
        setupLayout(favoriteLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an adapter exists, resuming does not reload the list. Changes made elsewhere appear
        // only through refreshFavorites.
        if (adapter == null) {
            refreshFavorites();
        }
    }

    /**
     * Reads the favorites list again, so a station marked or unmarked elsewhere shows here.
     */
    public void refreshFavorites() {
        setDataLoaded(false);
        startLoadData();
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> data) {
        // Kept so a tap hands the complete favorites list to the player along with the chosen
        // station.
        final ArrayList<RadioModel> radios = data;
        RadioListAdapter adapter = new RadioListAdapter(activity, data, urlEndPoint, itemWidth, favoriteLayout);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<RadioModel>() {
            @Override
            public void onItemClick(RadioModel data) {
                FragmentFavorite.this.onItemClick(radios, data);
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
        activity.playRadio(data, radios);
    }

    private void onFavoriteChanged(RadioModel data, boolean isFavorite) {
        activity.setFavorite(data, 5, isFavorite);
    }
}
