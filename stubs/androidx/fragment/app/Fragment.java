// Stand-in for androidx.fragment.app.Fragment (androidx is not served by Maven Central): only the members this app calls.
package androidx.fragment.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The FragmentManager drives the lifecycle calls; the fields below are the state it keeps per
 * fragment.
 */
public class Fragment {

    FragmentActivity host;

    String tag;

    /** The container id for added fragments, or the android:id of a layout fragment tag. */
    int fragmentId;

    boolean fromLayout;

    boolean hidden;

    boolean resumed;

    Bundle savedState;

    View view;

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }
}
