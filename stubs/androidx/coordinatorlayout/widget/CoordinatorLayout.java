// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (androidx is not served by Maven Central): only the members this app calls.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks its children like a FrameLayout and then lets each child's behavior move it. A behavior
 * comes from setBehavior or from the layout_behavior attribute, which names a class with a
 * (Context, AttributeSet) constructor.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Returns true when the behavior has placed the child itself. */
        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        private Behavior behavior;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            final String behaviorName = readBehaviorName(context, attrs);
            if (behaviorName != null) {
                behavior = createBehavior(context, attrs, behaviorName);
            }
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }

        public Behavior getBehavior() {
            return behavior;
        }

        /**
         * Looks the attribute up by name in any namespace, since aapt may have rewritten res-auto
         * to the package namespace. A string resource reference is resolved.
         */
        private static String readBehaviorName(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                    final int resId = attrs.getAttributeResourceValue(i, 0);
                    return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                }
            }
            return null;
        }

        private static Behavior createBehavior(Context context, AttributeSet attrs, String name) {
            try {
                // The name is loaded exactly as written, unlike CoordinatorLayout, which puts the
                // app package in front of a name that starts with a dot.
                return (Behavior) context.getClassLoader().loadClass(name)
                        .getConstructor(Context.class, AttributeSet.class)
                        .newInstance(context, attrs);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior != null) {
                // The result is ignored because FrameLayout has already placed every child.
                // CoordinatorLayout lays a child out itself only when its behavior returns false.
                behavior.onLayoutChild(this, child, getLayoutDirection());
            }
        }
    }
}
