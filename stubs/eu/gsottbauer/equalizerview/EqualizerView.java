// Stand-in for eu.gsottbauer.equalizerview.EqualizerView (the library is not served by Maven Central): only the members this app calls.
package eu.gsottbauer.equalizerview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Three bars standing on the bottom edge that bounce up and down while animating and rest low
 * when stopped.
 */
public class EqualizerView extends LinearLayout {

    private static final float[][] BAR_HEIGHTS = {
            {0.2f, 0.8f, 0.4f, 1f, 0.3f, 0.6f, 0.2f},
            {0.9f, 0.3f, 0.7f, 0.2f, 1f, 0.5f, 0.9f},
            {0.4f, 1f, 0.2f, 0.6f, 0.8f, 0.3f, 0.4f},
    };

    private static final float RESTING_HEIGHT = 0.15f;

    private final View[] bars = new View[BAR_HEIGHTS.length];

    private final ObjectAnimator[] animators = new ObjectAnimator[BAR_HEIGHTS.length];

    private long animationDuration = 3000;

    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        final int gap = Math.round(getResources().getDisplayMetrics().density);
        for (int i = 0; i < bars.length; i++) {
            final View bar = new View(context);
            bar.setBackgroundColor(Color.WHITE);
            final LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
            bars[i] = bar;
        }
        rest();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Bars grow from their bottom edge.
        for (View bar : bars) {
            bar.setPivotY(height);
        }
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.setDuration(duration);
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateBars() {
        animating = true;
        for (int i = 0; i < bars.length; i++) {
            if (animators[i] == null) {
                animators[i] = ObjectAnimator.ofFloat(bars[i], "scaleY", BAR_HEIGHTS[i]);
                animators[i].setRepeatCount(ValueAnimator.INFINITE);
                animators[i].setDuration(animationDuration);
            }
            if (animators[i].isPaused()) {
                animators[i].resume();
            } else if (!animators[i].isStarted()) {
                animators[i].start();
            }
        }
    }

    public void stopBars() {
        animating = false;
        for (ObjectAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                animator.pause();
            }
        }
        rest();
    }

    /** Ends and drops the animators, for when the view goes away. */
    public void release() {
        animating = false;
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
        }
    }

    private void rest() {
        for (View bar : bars) {
            bar.setScaleY(RESTING_HEIGHT);
        }
    }
}
