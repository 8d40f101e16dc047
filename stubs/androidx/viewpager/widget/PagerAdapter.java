// Stand-in for androidx.viewpager.widget.PagerAdapter (androidx is not served by Maven Central): only the members this app calls.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Abstract here; androidx's default throws unless overridden.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
