/*
 * Generic paged list fragment that subclasses fill through fetchItems, applyUiConfig and
 * createAdapter. setUpUI reads the configuration, lets the subclass set up the layout, then starts
 * the first load. loadItems runs on an executor thread, chooses between the cache and the network,
 * and posts handleLoadResult to the UI thread, which calls showItems to build the adapter. Later
 * pages follow the same split: onLoadNextPage runs fetchNextPage in the background, and appendPage
 * adds the results on the UI thread. The items list is the same object the adapter shows. The
 * destroyed flag stops callbacks that arrive after the view is gone.
 */
package com.bradato.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradato.R;
import com.bradato.XMultiRadioMainActivity;
import com.bradato.model.ConfigureModel;
import com.bradato.model.UIConfigModel;
import com.bradato.ypylibs.fragment.YPYFragment;
import com.bradato.ypylibs.view.YPYRecyclerView;

import java.util.ArrayList;

import unnamed.DebugLog;
import unnamed.BaseListAdapter;
import unnamed.NetworkUtils;
import unnamed.FragmentRecyclerViewBinding;
import unnamed.ExecutorHolder;
import unnamed.ApiResponse;

public abstract class XRadioListFragment<T> extends YPYFragment<FragmentRecyclerViewBinding> implements YPYRecyclerView.OnDBListViewListener {
    protected XMultiRadioMainActivity activity;

    /**
     * Key for the data manager's cached lists. Caching and cache reads only happen when it is
     * greater than 0; the default -1 turns them off.
     */
    int radioType = -1;

    /**
     * The same list object passed to createAdapter, so appending to it changes what the adapter
     * shows.
     */
    private ArrayList<T> items;

    /**
     * Set in onDestroyView. UI-thread callbacks posted by background loads check it and return
     * without touching the views.
     */
    private boolean destroyed;

    BaseListAdapter<T> adapter;

    /**
     * Enables paging: the recycler listener is registered in setUpUI, and showItems computes
     * whether a next page may load.
     */
    private boolean allowMore;

    private boolean readCache;

    /**
     * When true, setUpUI loads at once only if isFirstInTab returns true.
     */
    private boolean isTab;

    private boolean allowRefresh = true;

    /**
     * When true, an empty but non-null list still gets an adapter, and the no-data text is not
     * updated.
     */
    private boolean allowShowNoData;

    int numberItemPerPage = 20;

    /**
     * Upper bound on the recycler view's page counter; paging stops once it is reached.
     */
    private int maxPage = 100;

    UIConfigModel uiConfig;

    ConfigureModel configureModel;

    /**
     * Column width computed in setupLayout and handed to adapters.
     */
    int itemWidth;
    String apiKey;
    public String urlEndPoint;
    /**
     * Never fetch from the network; show the cached list only. The shown list is also not cleared
     * on replace or destroy.
     */
    private boolean offlineData;
    /**
     * When a fetch fails, show the cached list instead of an error message.
     */
    private boolean cacheWhenNoData;
    @Override
    protected FragmentRecyclerViewBinding createViewBinding(LayoutInflater layoutInflater,
                                                            ViewGroup viewGroup) {
        // The view is not attached here; the fragment machinery attaches the returned root.
        return FragmentRecyclerViewBinding.inflate(layoutInflater, viewGroup, false);
    }
    /**
     * If nothing is cached for the type, asks the data manager to rebuild the list and looks it up
     * once more. The result can still be null.
     */
    private ArrayList<T> getCachedItems(int itemType) {
        ArrayList<T> cachedItems = (ArrayList<T>)this.activity.dataManager.getList(itemType);
        if (cachedItems == null) {

            this.activity.dataManager.invalidateList(this.activity,
                    itemType);

            cachedItems = (ArrayList<T>)this.activity.dataManager.getList(itemType);
        }
        return cachedItems;
    }

    private ArrayList<T> getCurrentCachedItems() {
        return getCachedItems(radioType);
    }

    /**
     * Any state but idle means the list is scrolling. A failure counts as not scrolling.
     */
    private boolean isRecyclerScrolling() {
        try {
            return binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs on the UI thread. Paging continues only when a full page arrived and the page counter
     * is below maxPage. For example, with a page size of 20, receiving 20 items at page 3 moves
     * the counter to 4, while receiving 12 items stops paging.
     */
    private void appendPage(final boolean isLoadOkNumberItem,
                            final int numberItemReceived,
                            final ArrayList<T> appendItemList,
                            final int positionStart) {
        try {
            if (destroyed)
                return;
            // Hides the footer spinner shown for page loads, not the full-screen progress bar.
            hideLoading();
            boolean isAllowLoadPage =
                    isLoadOkNumberItem && (binding.recyclerView.getCurrentPage() < maxPage);

            DebugLog.logD("RADIO_TAG",
                    "=========>isLoadOkNumberItem=" +
                            isLoadOkNumberItem + "==>isAllowLoadPage=" + isAllowLoadPage);

            binding.recyclerView.setAllowAddPage(isAllowLoadPage);
            if (isAllowLoadPage) {
                int nextPage = binding.recyclerView.getCurrentPage() + 1;
                binding.recyclerView.setCurrentPage(nextPage);
            }
            if (numberItemReceived > 0) {
                // positionStart was the list size before the fetch, so the inserted range starts
                // right after the old last item.
                this.items.addAll(appendItemList);
                if (adapter != null)
                    adapter.notifyItemRangeInserted(positionStart, numberItemReceived);
                activity.dataManager.refreshAsync(this.radioType);
            }
            // Clears the adding-page flag whatever was received, as the offline path of
            // onLoadNextPage also does.
            binding.recyclerView.setStartAddingPage(false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchNextPage() {
        // Runs on the executor thread. The offset is the number of items already shown: with 40
        // items, fetchItems(40, 20) is called.
        final int positionStart = (items != null) ? items.size() : 0;
        final ApiResponse<T> apiResult =
                fetchItems(positionStart,
                        numberItemPerPage);
        // A null or failed response counts as zero items, which makes appendPage turn paging off.
        final ArrayList<T> data = (apiResult != null && apiResult.isSuccess()) ? apiResult.getData() : null;
        final int numberItemReceived = (data != null) ? data.size() : 0;

        // A short page, for example 15 items when 20 were asked for, means the end of the data.
        final boolean isLoadOkNumberPage = (numberItemReceived >= numberItemPerPage);

        // appendPage touches views and the list the adapter reads, so it must run on the UI
        // thread.
        activity.runOnUiThread(() -> {
            appendPage(isLoadOkNumberPage,
                    numberItemReceived, data, positionStart);
        });
    }

    /**
     * Empty hook for subclasses. It runs on the UI thread before the fetched list is shown.
     */
    public void onDataFetched() {
    }
    /**
     * fetchAttempted is true only when a network fetch was attempted. Cache-only results skip the
     * error branch and go straight to showItems.
     */
    private void handleLoadResult(boolean fetchAttempted, ApiResponse<T> apiResult, ArrayList<T> appendItemList,
                                  boolean isRefresh){
        try {
            if (destroyed)
                return;

            // Both spinners are stopped first, so they also stop on the error path that returns
            // early.
            setLoadingVisible(false);
            binding.swipeRefreshLayout.setRefreshing(false);

            // A failed fetch with cacheWhenNoData shows whatever cached list loadItems found, even
            // if it is null.
            if (fetchAttempted && (apiResult == null || (!apiResult.isSuccess()))) {
                if (!cacheWhenNoData) {
                    // A message from the server is preferred. Otherwise connectivity is checked
                    // now to choose between the lost-internet text and the server-error text.
                    final String message = apiResult != null ? (apiResult.getMessage()) :
                            null;
                    if (!TextUtils.isEmpty(message)) {
                        showMessage(message);
                    } else {
                        showErrorMessage(
                                (!NetworkUtils.isOnline(activity)) ?
                                        R.string.info_lose_internet :
                                        R.string.info_server_error);
                    }
                } else {
                    showItems(appendItemList);
                }
                return;
            }

            // isRefresh receives forceRefresh from loadItems, so the hook runs only on refresh
            // loads, not on the initial load.
            if(isRefresh) {
                onDataFetched();
            }
            showItems(appendItemList);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on the executor thread. The cache is read first when offlineData is set, or on a
     * non-forced load with readCache, a positive radioType and no network. The network is used
     * unless offlineData is set, when nothing came from the cache or a refresh is forced. For
     * example, with readCache on, type 3, online and not forced, the cache is skipped and a fetch
     * is made.
     */
    private void loadItems(final boolean forceRefresh) {

        boolean fetchAttempted = false;
        ArrayList<T> appendItemList = null;
        ApiResponse<T> apiResult = null;
        if (offlineData || ((!forceRefresh) && readCache && (radioType > 0) && (!NetworkUtils.isOnline(activity)))) {

            appendItemList = getCurrentCachedItems();
        }
        if (!offlineData && ((null == appendItemList) || forceRefresh)) {
            apiResult =
                    fetchItems(0, numberItemPerPage);
            fetchAttempted = true;
            if (apiResult != null && apiResult.isSuccess()) {
                // A successful fetch replaces the cached list, and the list to show is read back
                // from the data manager rather than taken from the response.
                if (readCache && (radioType > 0)) {
                    activity.dataManager.storeList(radioType, apiResult.getData());
                    appendItemList = (ArrayList<T>) this.activity.dataManager.getList(radioType);
                }
                // Falls back to the response list when the cache read gives null or an empty list.
                if ((appendItemList == null) ||
                        (appendItemList.size() == 0)) {
                    appendItemList = apiResult.getData();
                }
            } else if (cacheWhenNoData) {
                appendItemList = getCurrentCachedItems();
            }
        }
        // Effectively final copies so the lambda can capture them.
        final ApiResponse<T> result = apiResult;
        final boolean attempted = fetchAttempted;
        final ArrayList<T> list = appendItemList;
        activity.runOnUiThread(() -> this.handleLoadResult(attempted, result, list, forceRefresh));
    }

    /**
     * A refresh turns paging off until showItems decides again. With isShowLoading, the list is
     * hidden behind the full-screen progress bar. The load itself runs on the shared executor.
     */
    private void startLoading(boolean refresh, final boolean isShowLoading) {

        if (refresh) {
            binding.recyclerView.setAllowAddPage(false);
        }

        if (isShowLoading) {
            binding.recyclerView.setVisibility(View.GONE);
            setLoadingVisible(true);
        }

        ExecutorHolder.getInstance().getExecutor().execute(() -> this.loadItems(refresh));
    }
    private void showItems(final ArrayList<T> data) {
        if (destroyed)
            return;
        // The adapter is detached before the old list is cleared so the view does not bind rows
        // from a list being emptied.
        binding.recyclerView.setAdapter(null);
        // In offline mode the old list is not cleared; only the reference is replaced. Nor is it
        // when it is the list to show, such as the cache shown again after a failed refresh.
        if (!offlineData && items != data) {
            if (items != null) {
                items.clear();
                items = null;
            }
        }
        this.items = data;
        int numberItemInPage = (items != null) ? items.size() : 0;
        // The list is shown when it has items, or when it is non-null and allowShowNoData is set;
        // otherwise the recycler stays as it was.
        if ((numberItemInPage > 0) ||
                (allowShowNoData && (this.items != null))) {
            binding.recyclerView.setVisibility(View.VISIBLE);

            adapter = createAdapter(data);
            if (adapter != null) {
                binding.recyclerView.setAdapter(adapter);
            }

            if (allowMore) {
                // The page counter is advanced past the first page only when shouldLoadMore allows
                // further pages.
                final boolean isAllowLoadPage = shouldLoadMore(numberItemInPage);

                binding.recyclerView.setAllowAddPage(isAllowLoadPage);
                if (isAllowLoadPage) {
                    final int nextPage = binding.recyclerView.getCurrentPage() + 1;
                    binding.recyclerView.setCurrentPage(nextPage);
                }
            }
        }
        // With allowShowNoData, the no-data text is left untouched.
        if (!allowShowNoData) {
            updateEmptyView();
        }
    }
    /**
     * Showing the progress bar also hides the list and the no-result text. Hiding it only hides
     * the bar, and showItems or showMessage decide what appears next.
     */
    private void setLoadingVisible(final boolean isVisible) {
        binding.progressBar.setVisibility(isVisible ? View.VISIBLE :
                View.GONE);
        if (isVisible) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.tvNoResult.setVisibility(View.GONE);
        }
    }

    private void showErrorMessage(final int resId) {
        if (activity != null) {
            showMessage(activity.getString(resId));
        }
    }

    /**
     * maxLoad is the number of full pages in the list. With a page size of 20, a list of 20 gives
     * 1, below 100, and 20 is at least 20, so the result is true. A list of 19 gives false. A list
     * of 2000 gives 100, which is not below 100, so the result is false.
     */
    private boolean shouldLoadMore(int numberItemInPage){
        int maxLoad = (int) Math.floor((float)numberItemInPage / numberItemPerPage);
        return (maxLoad < maxPage) && (numberItemInPage >= numberItemPerPage);
    }


    /**
     * Without an adapter, the message replaces the list as text. With one, the list stays visible
     * and the message is shown as a toast.
     */
    private void showMessage(final String message) {

        binding.tvNoResult.setText(message);
        binding.tvNoResult.setVisibility(
                (adapter == null) ? View.VISIBLE : View.GONE);

        if (adapter != null) {

            activity.showToast(message);
        }
    }

    private void updateEmptyView() {
        final boolean hasData = (items != null &&
                items.size() > 0);
        binding.tvNoResult.setVisibility(hasData ?
                View.GONE : View.VISIBLE);
        if (!hasData) {
            binding.tvNoResult.setText(R.string.title_no_data);
        }
    }
    /**
     * Chooses the layout manager for the style. Styles 1 and 3 give a two-column grid with a large
     * or small divider, 2 a plain linear list, 4 a linear list with the small divider, and 5 a
     * staggered grid. Any other value leaves the layout manager unset.
     */
    void setupLayout(
            final int uiStyle) {
        try {
            int spacing = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);

            int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);

            float screenWidth = activity.getScreenWidth();
            // two columns with a margin on each side and one between them
            itemWidth = (int) ((screenWidth - 3 * spacing) / 2);

            switch (uiStyle) {
                case 3:
                case 1: {
                    Drawable divider;
                    try {
                        divider = (uiStyle == 1) ? activity.loadVectorDrawable(R.drawable.alpha_divider_large_verti)
                                : activity.loadVectorDrawable(R.drawable.alpha_divider_small_verti);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        divider = null;
                    }
                    activity.setupGridRecycler(binding.recyclerView, 2,
                            divider,
                            null);
                    GridLayoutManager manager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
                    if (manager != null) {
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // items of view type -1 take the whole row
                                RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
                                // A span size of 2 fills both columns; every other item takes one
                                // column.
                                return (((adapter != null) && (adapter.getItemViewType(position) == -1)) ? 2 : 1);
                            }
                        });
                    }
                }
                break;

                case 2:
                case 4: {
                    activity.setupLinearRecycler(binding.recyclerView,
                            (uiStyle == 4) ?
                                    activity.loadVectorDrawable(R.drawable.alpha_divider_small_verti) :
                                    null
                    );
                }
                break;

                case 5: {
                    activity.setupStaggeredRecycler(binding.recyclerView,
                            activity.loadVectorDrawable(R.drawable.alpha_divider_small_verti),
                            null);
                }
                break;
            }
            // Style 2 keeps the view's own padding; every other style gets side padding and top
            // spacing.
            if (uiStyle != 2) {
                binding.recyclerView.setPadding(padding, spacing, padding, 0);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The default returns null, which loadItems and fetchNextPage treat as a failed fetch. It is
     * called off the UI thread.
     */
    public ApiResponse<T> fetchItems(int offset, int limit) {
        return null;
    }
    /**
     * Called from setUpUI after the configuration, endpoint and key are set. Implementations here
     * set uiStyle and call setupLayout.
     */
    public abstract void applyUiConfig();
    /**
     * Receives the list that becomes items, so an adapter that keeps it sees later appended pages.
     */
    public abstract BaseListAdapter<T> createAdapter(ArrayList<T> items);
    @Override
    public void setUpUI() {
        // The order matters: activity, then configuration, endpoint and key, then applyUiConfig,
        // which uses them, and loading last.
        activity = (XMultiRadioMainActivity) requireActivity();
        binding.swipeRefreshLayout.setOnRefreshListener(
                this::onRefresh);

        binding.swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent));
        binding.swipeRefreshLayout.setEnabled(allowRefresh);

        uiConfig = activity.dataManager.getUiConfigModel();
        configureModel = activity.dataManager.getConfigureModel();

        urlEndPoint = configureModel != null ? (configureModel.getUrlEndPoint()) : null;
        apiKey = configureModel != null ? (configureModel.getApiKey()) : null;
        applyUiConfig();

        if (allowMore) {
            binding.recyclerView.setOnDBListViewListener(this);
        }
        // Tabs other than the first wait until startLoadData is called on them.
        if (!isTab || isFirstInTab()) {
            startLoadData();
        }
    }

    @Override
    public boolean isCheckBack() {
        if (binding == null) {
            return false;
        }
        if (!offlineData && binding.layoutFooter.getRoot().getVisibility() == View.VISIBLE) {
            return true;
        } else if (binding.progressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else if (isRecyclerScrolling()) {
            return true;
        }
        return super.isCheckBack();
    }

    @Override
    public void onLoadNextPage() {
        if (!NetworkUtils.isOnline(activity)) {
            hideLoading();
            binding.swipeRefreshLayout.setRefreshing(false);

            activity.showToastRes(
                    R.string.info_lose_internet);

            binding.recyclerView.setStartAddingPage(false);
            return;
        }
        ExecutorHolder.getInstance().getExecutor()
                .execute(() -> fetchNextPage());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyData() {
        // Does nothing more before an adapter exists; after that, the empty-state text is updated
        // only when allowShowNoData is off.
        super.notifyData();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
            if (!allowShowNoData) {
                updateEmptyView();
            }

        }
    }
    @Override
    public void notifyItemData(final int position) {
        // A single-row redraw; nothing happens before an adapter exists.
        super.notifyItemData(position);
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }
    /**
     * A negative position means no item matched, so nothing is redrawn. The redraw is posted to the
     * UI thread.
     */
    public void notifyItemById(final long id, final boolean isFavorite) {
        if ((activity != null) && (items != null) && (items.size() > 0)) {
            final int position = activity.dataManager.setFavoriteById(
                    (ArrayList) items, id, isFavorite);
            if (position >= 0) {
                activity.runOnUiThread(() -> notifyItemChanged(position));
            }
        }
    }

    private void notifyItemChanged(final int position) {
        notifyItemData(position);
    }

    /**
     * Loads again a list that came back empty or failed, once the network is back.
     */
    public void reloadIfEmpty() {
        // Only after a first load has been started, so a tab that was never opened is not loaded
        // early.
        if (isDataLoaded() && !offlineData && (items == null || items.isEmpty())) {
            startLoading(false, true);
        }
    }

    /**
     * A swipe is ignored while the full-screen progress bar or the page footer is showing, so a
     * refresh never starts during another load's indicator. Only the swipe spinner is stopped.
     */
    void onRefresh() {
        if (activity != null) {
            if (binding.progressBar.getVisibility() == View.VISIBLE) {
                binding.swipeRefreshLayout.setRefreshing(false);
            } else if (allowMore && binding.layoutFooter.getRoot().getVisibility() == View.VISIBLE) {
                binding.swipeRefreshLayout.setRefreshing(false);
            } else {
                startLoading(true, false);
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys and defaults must match those read in restoreState.
        outState.putInt("type", radioType);
        outState.putBoolean("allow_more", allowMore);
        outState.putBoolean("read_cache", readCache);
        outState.putBoolean("is_tab", isTab);

        outState.putBoolean("allow_refresh", allowRefresh);

        outState.putBoolean("allow_show_no_data", allowShowNoData);
        outState.putInt("number_item_page", 20);
        outState.putInt("max_page", 100);
        outState.putBoolean("offline_data", offlineData);
        outState.putBoolean("cache_when_no_data", cacheWhenNoData);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A missing key falls back to the same value as the field's initializer. A null bundle
        // leaves every field as initialized.
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            radioType = savedInstanceState.getInt("type", -1);
            allowMore = savedInstanceState.getBoolean("allow_more", false);
            readCache = savedInstanceState.getBoolean("read_cache", false);
            isTab = savedInstanceState.getBoolean("is_tab", false);

            allowRefresh = savedInstanceState.getBoolean("allow_refresh", true);

            allowShowNoData = savedInstanceState.getBoolean("allow_show_no_data", false);
            numberItemPerPage = savedInstanceState.getInt("number_item_page", 20);
            maxPage = savedInstanceState.getInt("max_page", 100);
            offlineData = savedInstanceState.getBoolean("offline_data", false);
            cacheWhenNoData = savedInstanceState.getBoolean("cache_when_no_data", false);
        }
    }

    @Override
    public void onDestroyView() {
        // Set before teardown so background results posted afterwards return early.
        destroyed = true;
        try {
            if (!offlineData && binding != null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.swipeRefreshLayout.setEnabled(false);
                binding.recyclerView.setAdapter(null);
                if (items != null) {
                    items.clear();
                    items = null;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void startLoadData() {
        super.startLoadData();
        if ((null != activity) && !isDataLoaded()) {
            setDataLoaded(true);
            startLoading(false, true);
        }
    }
    @Override
    public void hideLoading() {
        // The footer is the page-load indicator; full loads use progressBar instead.
        binding.layoutFooter.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        binding.layoutFooter.getRoot().setVisibility(View.VISIBLE);
    }
}
