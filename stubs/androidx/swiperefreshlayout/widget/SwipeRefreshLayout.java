// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (androidx is not served by Maven Central): only the members this app calls.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds its list. There is no pull gesture and no spinner: a refresh starts only when the app
 * calls its own refresh code.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without a pull gesture nothing calls the listener. */
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    /** There is no spinner to show. */
    public void setRefreshing(boolean refreshing) {
    }

    /** There is no spinner to colour. */
    public void setColorSchemeColors(int... colors) {
    }
}
