// Stand-in for androidx.appcompat.widget.Toolbar (androidx is not served by Maven Central): only the members this app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The platform toolbar does all the work. */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
