// Stand-in for androidx.databinding.ViewDataBinding (androidx is not served by Maven Central): only the members this app calls.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Base of generated-style bindings: mapBindings finds the views of an inflated layout by id, and
 * a rebind request runs the binding's executeBindings at once.
 */
public abstract class ViewDataBinding implements ViewBinding {

    private final View root;

    /** Layouts pulled in with include tags; the bindings in this app have none. */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected void requestRebind() {
        // The bindings run here at once, unlike data binding, which schedules them for the next
        // frame.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Nothing in this app looks a binding up from its root view, so no tag is needed. */
    protected void setRootTag(View view) {
    }

    /**
     * Returns an array with the root at index 0 and every view whose id is a key of viewsWithIds
     * at the index stored for that id. The first view found for an id wins.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        final Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            final int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
