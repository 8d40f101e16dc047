package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bradato.model.ConfigureModel;
import com.bradato.model.GenreModel;
import com.bradato.model.RadioModel;
import com.bradato.model.ThemeModel;
import com.bradato.model.UIConfigModel;
import com.bradato.ypylibs.model.BaseModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Singleton that holds the parsed app configuration, the UI configuration and the first radio,
 * plus a ListCache of model lists keyed by integer ids; the getters return null until loadConfig
 * has filled the fields.
 */
public class AppDataRepository {

    /**
     * Parsed from config.json by loadConfig; stays null when that file yields an empty data list,
     * and each load method checks it before reading the endpoint or key.
     */
    private ConfigureModel configureModel;

    /**
     * First element of the UI config list; isSingleApp and getLastFmApiKey read it, so
     * loadUiConfig has to run before loadRadios, which is the order loadConfig uses.
     */
    private UIConfigModel uiConfigModel;

    /**
     * Only loadRadios assigns this, and only when isSingleApp is true.
     */
    private RadioModel radioModel;

    /**
     * Created lazily by getInstance and reset to null by release, so the next getInstance builds a
     * fresh repository.
     */
    private static AppDataRepository instance;

    /**
     * Set to null by release; every method that touches the cache checks for null first, so calls
     * after release do nothing or return null or false.
     */
    private ListCache cache;

    /**
     * The temp directory reaches the cache through a supplier, so each time the cache invokes it
     * the .temp folder is looked up and re-created if missing.
     */
    private AppDataRepository(Context context) {
        // Each cached list id is bound to the element type used to (de)serialize it
        cache = new ListCache(() -> resolveTempDir(context));
        cache.registerType(2, new TypeToken<java.util.ArrayList<RadioModel>>() {}.getType());
        cache.registerType(3, new TypeToken<java.util.ArrayList<GenreModel>>() {}.getType());
        cache.registerType(5, new TypeToken<java.util.ArrayList<RadioModel>>() {}.getType());
        cache.registerType(4, new TypeToken<java.util.ArrayList<ThemeModel>>() {}.getType());
        cache.registerType(6, new TypeToken<java.util.ArrayList<UIConfigModel>>() {}.getType());
        // Id 9 is the list that loadRadios stores and checks, and no element type is registered
        // for it above.
        cache.enableRefresh(9);
    }

    /**
     * Runs synchronously on the caller's thread; refreshAsync is the variant that runs it on the
     * shared executor.
     */
    private void refreshCache(int type) {
        if (cache != null) {
            cache.refresh(type);
        }
    }

    private File resolveTempDir(Context context) {
        return getTempDir(context);
    }

    /**
     * Returns the .temp folder under the cache directory, creating it when absent; the mkdirs
     * result is ignored, so the File is returned even if creation failed, and null comes back only
     * when getCacheDirectory returned null.
     */
    private File getTempDir(Context context) {
        File base = getCacheDirectory(context);
        if (base != null) {
            File sub = new File(base, ".temp");
            if (!sub.exists()) {
                sub.mkdirs();
            }
            return sub;
        }

        return null;
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static AppDataRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataRepository(context);
        }

        return instance;
    }

    private void runRefresh(int type) {
        refreshCache(type);
    }

    /**
     * Queues the refresh on the executor from ExecutorHolder and returns at once, so the refresh
     * runs off the caller's thread.
     */
    public void refreshAsync(int type) {
        ExecutorHolder.getInstance().getExecutor().execute(() -> runRefresh(type));
    }

    private boolean isCached(int type) {
        if (cache != null) {
            return cache.hasValid(type);
        }

        return false;
    }

    /**
     * Linear scan comparing getId; a null or empty list gives false, and an exception while
     * iterating is printed and also yields false.
     */
    private boolean containsId(ArrayList<? extends BaseModel> list, long id) {
        try {
            if (list != null && list.size() > 0) {
                for (BaseModel model : list) {
                    if (model.getId() == id) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Does nothing unless isSingleApp is true, so uiConfigModel must already be loaded. Offline
     * apps read the bundled radios.json into list 9; online apps fetch top charts when forced or
     * when list 9 is not cached, and fall back to the cached list when the fetch gives nothing.
     */
    private void loadRadios(Context context, boolean force) {
        try {
            boolean onlineMode = configureModel != null && configureModel.isOnlineApp();

            if (isSingleApp()) {
                if (!onlineMode) {
                    // The TypeToken subclass keeps the full generic type ApiResponse<RadioModel>
                    // at runtime, which a plain class literal loses to erasure.
                    Type radiosType = new TypeToken<ApiResponse<RadioModel>>() {}.getType();
                    ApiResponse<RadioModel> apiRadios = ApiService.readLocal(context, "radios.json", radiosType);

                    if (apiRadios != null && apiRadios.isSuccess()) {
                        ArrayList<RadioModel> listRadios = apiRadios.getData();
                        storeList(9, listRadios);
                        radioModel = (listRadios != null && listRadios.size() > 0) ? listRadios.get(0) : null;
                    }
                } else {
                    String baseUrl = configureModel.getUrlEndPoint();
                    String apiKey = configureModel.getApiKey();
                    boolean cachedRadio = isCached(9);
                    ArrayList<RadioModel> listRadios = null;

                    // Example: with force false and list 9 cached, the network is skipped
                    // entirely; listRadios stays null, so the cached branch below reloads it.
                    if (force || !cachedRadio) {
                        if (NetworkUtils.isOnline(context)) {
                            // Only the first element of the returned list becomes radioModel.
                            ApiResponse<RadioModel> apiRadios = ApiService.getTopCharts(baseUrl, apiKey, 0, 1);

                            if (apiRadios != null && apiRadios.isSuccess()) {
                                listRadios = apiRadios.getData();
                                radioModel = (listRadios != null && listRadios.size() > 0) ? listRadios.get(0) : null;

                                if (radioModel != null) {
                                    storeList(9, listRadios);
                                    // The early return skips the cache fallback; a successful but
                                    // empty response leaves radioModel null and falls through to
                                    // it.
                                    return;
                                }
                            }
                        }
                    }

                    // Only when the list was cached before this call: it is invalidated and then
                    // read back through getList, so a failed or skipped fetch still yields the
                    // stored first radio.
                    if (cachedRadio && (listRadios == null || listRadios.size() == 0)) {
                        invalidateList(context, 9);
                        listRadios = (ArrayList<RadioModel>) getList(9);
                        radioModel = (listRadios != null && listRadios.size() > 0) ? listRadios.get(0) : null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a theme through Preferences instead of a field. Offline apps save the first bundled
     * theme only when the saved theme index is 0. Online apps fetch themes into list 4 when that
     * index is 0, when forced in single-app mode, or when list 4 is not cached, and then save the
     * first theme.
     */
    private void loadThemes(Context context, boolean force) {
        try {
            int themeIndex = Preferences.getThemeIndex(context);

            if (configureModel != null) {
                if (!configureModel.isOnlineApp()) {
                    Type themesType = new TypeToken<ApiResponse<ThemeModel>>() {}.getType();
                    ApiResponse<ThemeModel> apiThemes = ApiService.readLocal(context, "themes.json", themesType);

                    if (apiThemes != null && apiThemes.isSuccess()) {
                        ArrayList<ThemeModel> listThemes = apiThemes.getData();

                        if (listThemes != null && listThemes.size() > 0) {
                            if (themeIndex == 0) {
                                Preferences.saveTheme(context, listThemes.get(0), configureModel.getUrlEndPoint());
                            }
                        }
                    }
                } else {
                    boolean singleApp = isSingleApp();
                    String baseUrl = configureModel.getUrlEndPoint();
                    String apiKey = configureModel.getApiKey();
                    boolean cachedTheme = isCached(4);
                    ArrayList<ThemeModel> listThemes = null;

                    // Example: themeIndex 2, multi-app mode, force true and list 4 cached
                    // evaluates to false || false || false, so nothing is fetched or saved even on
                    // a forced reload.
                    if (themeIndex == 0 || (singleApp && force) || !cachedTheme) {
                        if (NetworkUtils.isOnline(context)) {
                            ApiResponse<ThemeModel> apiThemes = ApiService.getThemes(baseUrl, apiKey, 0, 100);

                            if (apiThemes != null && apiThemes.isSuccess()) {
                                listThemes = apiThemes.getData();
                                storeList(4, listThemes);
                            }
                        }

                        // A failed or empty fetch over a previously cached list falls back to that
                        // cache; with no cache and no network, no theme is saved.
                        if (cachedTheme && (listThemes == null || listThemes.size() == 0)) {
                            invalidateList(context, 4);
                            listThemes = (ArrayList<ThemeModel>) getList(4);
                        }

                        if (listThemes != null && listThemes.size() > 0) {
                            Preferences.saveTheme(context, listThemes.get(0), baseUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the UI player value is 4 or more; with no UI config, the default of 6 also
     * gives null, so the key is exposed only once a loaded UI config has a player value below 4.
     */
    public String getLastFmApiKey() {
        int ui = 6;

        if (uiConfigModel != null) {
            ui = uiConfigModel.getUiPlayer();
        }

        if (ui >= 4) {
            return null;
        }

        return configureModel != null ? configureModel.getLastFmApiKey() : null;
    }

    /**
     * For online apps the sources are tried in order: the network (when forced or uncached), then
     * cached list 6, then the bundled ui.json. Offline apps always read ui.json. The first element
     * becomes uiConfigModel, which later loads read through isSingleApp.
     */
    private void loadUiConfig(Context context, boolean force) {
        try {
            if (configureModel != null) {
                if (configureModel.isOnlineApp()) {
                    String baseUrl = configureModel.getUrlEndPoint();
                    String apiKey = configureModel.getApiKey();
                    ArrayList<UIConfigModel> listConfig = null;
                    boolean cached = isCached(6);

                    if ((force || !cached) && NetworkUtils.isOnline(context)) {
                        ApiResponse<UIConfigModel> apiConfig = ApiService.fetchUiConfig(baseUrl, apiKey);

                        if (apiConfig != null && apiConfig.isSuccess()) {
                            listConfig = apiConfig.getData();
                            storeList(6, listConfig);
                        }
                    }

                    if (cached && (listConfig == null || listConfig.size() == 0)) {
                        invalidateList(context, 6);
                        listConfig = (ArrayList<UIConfigModel>) getList(6);
                    }

                    // Fall back to the bundled configuration
                    if (listConfig == null || listConfig.size() == 0) {
                        Type uiConfigType = new TypeToken<ApiResponse<UIConfigModel>>() {}.getType();
                        ApiResponse<UIConfigModel> apiConfig = ApiService.readLocal(context, "ui.json", uiConfigType);

                        if (apiConfig != null && apiConfig.isSuccess()) {
                            listConfig = apiConfig.getData();
                            storeList(6, listConfig);
                        }
                    }

                    // When all three sources are empty, uiConfigModel keeps its previous value,
                    // whereas the offline branch sets it to null on an empty successful read.
                    if (listConfig != null && listConfig.size() > 0) {
                        uiConfigModel = listConfig.get(0);
                    }
                } else {
                    Type uiConfigType = new TypeToken<ApiResponse<UIConfigModel>>() {}.getType();
                    ApiResponse<UIConfigModel> apiConfig = ApiService.readLocal(context, "ui.json", uiConfigType);

                    if (apiConfig != null && apiConfig.isSuccess()) {
                        ArrayList<UIConfigModel> listConfig = apiConfig.getData();
                        uiConfigModel = (listConfig != null && listConfig.size() > 0) ? listConfig.get(0) : null;
                        storeList(6, listConfig);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putItem(int type, Object model) {
        if (cache != null) {
            cache.put(type, 0, model);
        }
    }

    /**
     * Always searches the bundled radios.json, never the cache or the network. Returns a 200
     * response whose data stays unset for an empty query or an empty file; otherwise the data
     * holds every radio whose name or tags contain the query.
     */
    public ApiResponse<RadioModel> searchRadios(Context context, String query) {
        ApiResponse<RadioModel> response = new ApiResponse<>(200, "");

        if (!TextUtils.isEmpty(query)) {
            // The query and both fields are lowercased with the default locale, so this is a
            // case-insensitive substring match; for example, the query "Jazz" matches the tags
            // "smooth jazz".
            String lowerQuery = query.toLowerCase();
            Type radiosType = new TypeToken<ApiResponse<RadioModel>>() {}.getType();
            ApiResponse<RadioModel> apiRadios = ApiService.readLocal(context, "radios.json", radiosType);
            ArrayList<RadioModel> listRadios = (apiRadios != null) ? apiRadios.getData() : null;

            if (listRadios != null && listRadios.size() > 0) {
                ArrayList<RadioModel> listFiltered = new ArrayList<>();
                response.setData(listFiltered);

                for (RadioModel model : listRadios) {
                    String name = model.getName();
                    String tags = model.getTags();

                    if ((name != null && name.toLowerCase().contains(lowerQuery))
                            || (tags != null && tags.toLowerCase().contains(lowerQuery))) {
                        listFiltered.add(model);
                    }
                }
            }
        }

        return response;
    }

    /**
     * Does nothing after release, because the cache is then null.
     */
    public void storeList(int type, ArrayList<?> list) {
        if (cache != null) {
            cache.store(type, list);
        }
    }

    /**
     * Marks only the first model with a matching id and returns its position, or -1 when none
     * matches or the list is null or empty; the position comes from indexOf, which finds the model
     * again by equals rather than by a loop counter.
     */
    public int setFavoriteById(ArrayList<? extends BaseModel> listModels, long id, boolean favorite) {
        int index = -1;

        if (listModels != null && listModels.size() > 0) {
            for (BaseModel model : listModels) {
                if (model.getId() == id) {
                    model.setFavorite(favorite);
                    index = listModels.indexOf(model);
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Sets each model's favorite flag to whether list `type` holds its id; for example, with
     * favorite ids {3,7}, models 3, 5 and 7 become true, false and true. An empty or missing
     * favorites list clears every flag.
     */
    public void updateFavorites(ArrayList<? extends BaseModel> listModels, int type) {
        ArrayList<? extends BaseModel> listFavs = (ArrayList<? extends BaseModel>) getList(type);

        if (listModels != null && listModels.size() > 0) {
            for (BaseModel model : listModels) {
                model.setFavorite(containsId(listFavs, model.getId()));
            }
        }
    }

    /**
     * After invalidating id 2, its items are checked again against favorites list 5, so the flags
     * on the reloaded list match the current favorites.
     */
    public void invalidateList(Context context, int type) {
        if (cache != null) {
            cache.invalidate(type);

            if (type == 2) {
                updateFavorites((ArrayList<? extends BaseModel>) getList(2), 5);
            }
        }
    }

    /**
     * For id 5 it first flags each element of cache.get(5) as a favorite, then returns
     * cache.get(type).
     */
    public ArrayList<?> getList(int type) {
        if (cache != null) {
            if (type == 5) {
                ArrayList<RadioModel> listFavs = (ArrayList<RadioModel>) cache.get(5);

                if (listFavs != null && listFavs.size() > 0) {
                    for (RadioModel model : listFavs) {
                        model.setFavorite(true);
                    }
                }
            }

            return cache.get(type);
        }

        return null;
    }

    public boolean containsItem(int type, Object model) {
        if (cache != null) {
            return cache.contains(type, model);
        }

        return false;
    }

    /**
     * Calls NetworkUtils.prepare when DeviceUtils reports it is not ready, then returns
     * Context.getCacheDir; any exception is printed and null is returned, which makes getTempDir
     * return null too.
     */
    public File getCacheDirectory(Context context) {
        try {
            if (!DeviceUtils.isReady()) {
                NetworkUtils.prepare();
            }

            return context.getCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the bundled radios.json and keeps the radios whose genre id list contains genreId,
     * adding cloneObject() of each match rather than the parsed model; a genreId of 0 or below
     * returns a 200 response with no data set.
     */
    public ApiResponse<RadioModel> getRadiosByGenre(Context context, long genreId) {
        ApiResponse<RadioModel> response = new ApiResponse<>(200, "");

        if (genreId > 0) {
            Type radiosType = new TypeToken<ApiResponse<RadioModel>>() {}.getType();
            ApiResponse<RadioModel> apiRadios = ApiService.readLocal(context, "radios.json", radiosType);
            ArrayList<RadioModel> listRadios = (apiRadios != null) ? apiRadios.getData() : null;

            if (listRadios != null && listRadios.size() > 0) {
                ArrayList<RadioModel> listFilteredRadios = new ArrayList<>();
                response.setData(listFilteredRadios);

                for (RadioModel model : listRadios) {
                    ArrayList<Integer> listGenreIds = model.getListGenreIds();

                    if (listGenreIds != null && listGenreIds.size() > 0) {
                        for (Integer id : listGenreIds) {
                            // The comparison unboxes the Integer and widens it to long, and the
                            // inner break stops a radio from being added twice.
                            if (genreId == id) {
                                listFilteredRadios.add(model.cloneObject());
                                break;
                            }
                        }
                    }
                }
            }
        }

        return response;
    }

    /**
     * Returns false when no UI config is loaded, which also makes loadRadios skip all its work.
     */
    public boolean isSingleApp() {
        return uiConfigModel != null && !uiConfigModel.isMultiApp();
    }

    /**
     * Returns true only when both lists are non-empty, of equal size and equal element by element
     * under equals; two null or empty lists give false, and so does any exception.
     */
    public boolean isSameList(ArrayList<? extends BaseModel> listFirst, ArrayList<? extends BaseModel> listSecond) {
        try {
            int firstSize = (listFirst != null) ? listFirst.size() : 0;
            int secondSize = (listSecond != null) ? listSecond.size() : 0;

            if (secondSize > 0 && firstSize == secondSize) {
                for (int i = 0; i < firstSize; i++) {
                    if (!listFirst.get(i).equals(listSecond.get(i))) {
                        return false;
                    }
                }

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Clears and drops the cache and the singleton; later calls on this object do nothing, and
     * getInstance will create a new instance.
     */
    public void release() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }

        instance = null;
    }

    /**
     * Resets the cache, then re-reads list 5 and flags each entry as a favorite.
     */
    public void refreshFavorites() {
        if (cache != null) {
            cache.reset();
            ArrayList<RadioModel> listFavs = (ArrayList<RadioModel>) getList(5);

            if (listFavs != null && listFavs.size() > 0) {
                for (RadioModel model : listFavs) {
                    model.setFavorite(true);
                }
            }
        }
    }

    /**
     * Entry point: reads config.json, decides whether the cached data is stale, then loads UI
     * config, themes and radios in that order, because the theme and radio loads read isSingleApp
     * from the UI config.
     */
    public void loadConfig(Context context) {
        try {
            Type configType = new TypeToken<ApiResponse<ConfigureModel>>() {}.getType();
            ApiResponse<ConfigureModel> response = ApiService.readLocal(context, "config.json", configType);

            if (response != null && response.isSuccess()) {
                ArrayList<ConfigureModel> listConfig = response.getData();
                configureModel = (listConfig != null && listConfig.size() > 0) ? listConfig.get(0) : null;

                // Cache expiration is given in hours; 0 means always refresh
                int cacheTime = (configureModel != null) ? configureModel.getCacheExpiration() : 0;
                long lastCache = Preferences.getLastCacheTime(context);
                long diff = System.currentTimeMillis() - lastCache;
                // Example: a cacheTime of 24 gives 86,400,000 ms, so a last cache time 25 hours
                // ago counts as expired and one 23 hours ago does not; the 60L literals keep the
                // product in long arithmetic.
                boolean expired = (cacheTime > 0) && (diff >= cacheTime * 60L * 60L * 1_000L);
                // A negative cacheTime is neither 0 nor expired, so it never forces a reload.
                boolean clearCache = (cacheTime == 0) || expired;

                loadUiConfig(context, clearCache);
                loadThemes(context, clearCache);
                loadRadios(context, clearCache);

                // The timestamp is advanced only for online apps that have network access when the
                // cache expires, so a start without network keeps the old timestamp and the next
                // start tries again.
                if (clearCache && cacheTime > 0) {
                    if ((configureModel != null) && configureModel.isOnlineApp()) {
                        if (NetworkUtils.isOnline(context)) {
                            Preferences.setLastCacheTime(context, System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConfigureModel getConfigureModel() {
        return configureModel;
    }

    public RadioModel getRadioModel() {
        return radioModel;
    }

    public UIConfigModel getUiConfigModel() {
        return uiConfigModel;
    }
}
