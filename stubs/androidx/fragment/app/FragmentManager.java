// Stand-in for androidx.fragment.app.FragmentManager (androidx is not served by Maven Central): only the members this app calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added fragments of one activity in the order they were added and moves them through
 * their lifecycle. Transactions run as soon as they are committed.
 */
public class FragmentManager {

    private final FragmentActivity activity;

    private final FragmentFactory fragmentFactory = new FragmentFactory();

    private final ArrayList<Fragment> added = new ArrayList<>();

    private static final String STATE_KEY = "androidx:fragments";

    /** Saved state of layout fragments by android:id, handed to them when the layout is inflated again. */
    private final SparseArray<Bundle> layoutStates = new SparseArray<>();

    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public FragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }

    /** The most recently added fragment with this tag wins. */
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    /** Matches the android:id of a layout fragment or the container id of an added one. */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).fragmentId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    void addFragment(Fragment fragment, int containerId, String tag) {
        fragment.fragmentId = containerId;
        fragment.tag = tag;
        attachAndCreate(fragment);
        createViewInContainer(fragment);
        if (resumed) {
            resume(fragment);
        }
    }

    void removeFragment(Fragment fragment) {
        if (!added.contains(fragment)) {
            return;
        }
        destroyView(fragment);
        added.remove(fragment);
        fragment.host = null;
    }

    void hide(Fragment fragment) {
        fragment.hidden = true;
        if (fragment.view != null) {
            fragment.view.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the activity for a {@code <fragment>} tag while its layout is inflated. The
     * fragment's view is returned for the inflater to put in place of the tag.
     */
    View inflateFragmentTag(View parent, Context context, AttributeSet attrs) {
        // obtainStyledAttributes wants the attribute ids in ascending order: name, id.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.name, android.R.attr.id});
        // Only android:name is read. A class attribute and android:tag are ignored here, while
        // FragmentManager accepts class and keeps the tag.
        final String className = array.getString(0);
        final int id = array.getResourceId(1, View.NO_ID);
        array.recycle();
        final Fragment fragment = fragmentFactory.instantiate(context.getClassLoader(), className);
        fragment.fromLayout = true;
        fragment.fragmentId = id;
        fragment.savedState = layoutStates.get(id);
        layoutStates.remove(id);
        attachAndCreate(fragment);
        final View view = fragment.onCreateView(activity.getLayoutInflater(),
                parent instanceof ViewGroup ? (ViewGroup) parent : null, fragment.savedState);
        fragment.view = view;
        fragment.onViewCreated(view, fragment.savedState);
        if (resumed) {
            resume(fragment);
        }
        return view;
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            // Fragments added before the activity had its content get their views now.
            if (fragment.view == null && !fragment.fromLayout) {
                createViewInContainer(fragment);
            }
            resume(fragment);
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : added) {
            // Fragments get no onPause call here, unlike FragmentManager, which calls each one.
            fragment.resumed = false;
        }
    }

    /**
     * Writes one record per added fragment so that restoreState can bring them back after the
     * activity is recreated. Layout fragments only keep their state; the layout recreates them.
     */
    void saveState(Bundle outState) {
        final ArrayList<Bundle> records = new ArrayList<>();
        for (Fragment fragment : added) {
            final Bundle state = new Bundle();
            fragment.onSaveInstanceState(state);
            final Bundle record = new Bundle();
            record.putString("class", fragment.getClass().getName());
            record.putString("tag", fragment.tag);
            record.putInt("id", fragment.fragmentId);
            record.putBoolean("from_layout", fragment.fromLayout);
            record.putBoolean("hidden", fragment.hidden);
            record.putBundle("arguments", fragment.getArguments());
            record.putBundle("state", state);
            records.add(record);
        }
        outState.putParcelableArrayList(STATE_KEY, records);
    }

    void restoreState(Bundle savedInstanceState) {
        final ArrayList<Bundle> records = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList(STATE_KEY, Bundle.class) : null;
        if (records == null) {
            return;
        }
        for (Bundle record : records) {
            if (record.getBoolean("from_layout")) {
                layoutStates.put(record.getInt("id"), record.getBundle("state"));
                continue;
            }
            final Fragment fragment = fragmentFactory.instantiate(activity.getClassLoader(), record.getString("class"));
            fragment.setArguments(record.getBundle("arguments"));
            fragment.tag = record.getString("tag");
            fragment.fragmentId = record.getInt("id");
            fragment.hidden = record.getBoolean("hidden");
            fragment.savedState = record.getBundle("state");
            // The views follow in dispatchResume, once the activity has set its content.
            attachAndCreate(fragment);
        }
    }

    void dispatchDestroy() {
        for (int i = added.size() - 1; i >= 0; i--) {
            removeFragment(added.get(i));
        }
    }

    private void attachAndCreate(Fragment fragment) {
        fragment.host = activity;
        added.add(fragment);
        fragment.onCreate(fragment.savedState);
    }

    private void createViewInContainer(Fragment fragment) {
        final View containerView = fragment.fragmentId != 0 ? activity.findViewById(fragment.fragmentId) : null;
        // A container that is not found is skipped here and tried again in dispatchResume, where
        // FragmentManager would throw IllegalArgumentException.
        if (!(containerView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) containerView;
        final View view = fragment.onCreateView(activity.getLayoutInflater(), container, fragment.savedState);
        fragment.view = view;
        if (view != null) {
            if (fragment.hidden) {
                view.setVisibility(View.GONE);
            }
            container.addView(view);
            fragment.onViewCreated(view, fragment.savedState);
        }
    }

    private void destroyView(Fragment fragment) {
        if (fragment.view != null) {
            fragment.onDestroyView();
            final ViewGroup parent = (ViewGroup) fragment.view.getParent();
            if (parent != null) {
                parent.removeView(fragment.view);
            }
            fragment.view = null;
        }
    }

    private void resume(Fragment fragment) {
        if (!fragment.resumed) {
            fragment.resumed = true;
            fragment.onResume();
        }
    }
}
