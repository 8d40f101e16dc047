/*
 * Fragment base class. onCreate restores state, then onCreateView makes the binding, then
 * onViewCreated calls setUpUI, so binding is set whenever setUpUI runs. The dataLoaded and primary
 * flags are only stored here; other code sets and reads them. The loading, notify and back hooks
 * are empty or false by default and subclasses override them.
 */
package com.bradato.ypylibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.bradato.ypylibs.activity.YPYFragmentActivity;

/**
 * Base of the app's screens: inflates the binding, restores its arguments and loads its data once.
 */
public abstract class YPYFragment<B extends ViewBinding> extends Fragment {

    protected B binding;

    private boolean dataLoaded;

    private boolean primary;

    protected abstract B createViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void setUpUI();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a restoreState override must read the same keys
        // from both. It receives null when neither exists.
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new binding replaces the old one each time the view is recreated, for example when the
        // fragment returns from the back stack.
        binding = createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpUI();
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Back is held while the screen is busy.
     */
    public boolean onBackPressed() {
        return isCheckBack();
    }

    public boolean isCheckBack() {
        return false;
    }

    public String getTitle() {
        // Returns null when there are no arguments or no "name_screen" key.
        return getArguments() != null ? getArguments().getString("name_screen") : null;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    /**
     * The pager's first shown tab loads at once; the others wait for their tab to be chosen.
     */
    public boolean isFirstInTab() {
        return primary;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void startLoadData() {
    }

    public void reload() {
        // dataLoaded is not reset before loading again.
        startLoadData();
    }

    public boolean isLoading() {
        // Shares isCheckBack, so overriding isCheckBack also changes what isLoading reports.
        return isCheckBack();
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void notifyData() {
    }

    public void notifyItemData(int position) {
    }

    public void removeFromActivity(YPYFragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        // A plain commit throws IllegalStateException if the activity has already saved its state.
        transaction.commit();
    }
}
