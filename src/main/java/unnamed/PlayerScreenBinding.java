/*
 * Data binding class for a player screen layout with 39 view slots. The static table maps view ids
 * to slots and mapBindings fills an Object array with the views it finds. The private constructor
 * casts each slot to its widget type and hands the views to DragDropBinding. No variables are
 * bound, so the dirty flag only records whether a rebind was requested.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bradato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.gsottbauer.equalizerview.EqualizerView;

public class PlayerScreenBinding extends DragDropBinding {
    /**
     * There are no included layouts, so this is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Pairs each id with its slot in the bindings array, from 1 to 38. Slot 0 is the root
        // view, which the private constructor casts to RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_bg_drag_drop, 1);
        sViewsWithIds.put(R.id.img_overlay, 2);
        sViewsWithIds.put(R.id.layout_action_bar_player, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
        sViewsWithIds.put(R.id.tv_title_drag_drop, 5);
        sViewsWithIds.put(R.id.tv_bitrate, 6);
        sViewsWithIds.put(R.id.btn_favorite, 7);
        sViewsWithIds.put(R.id.layout_img, 8);
        sViewsWithIds.put(R.id.tv_sleep_timer, 9);
        sViewsWithIds.put(R.id.img_play_song, 10);
        sViewsWithIds.put(R.id.equalizer, 11);
        sViewsWithIds.put(R.id.layout_info_play, 12);
        sViewsWithIds.put(R.id.tv_drag_song, 13);
        sViewsWithIds.put(R.id.tv_drag_singer, 14);
        sViewsWithIds.put(R.id.layout_action, 15);
        sViewsWithIds.put(R.id.layout_facebook, 16);
        sViewsWithIds.put(R.id.btn_facebook, 17);
        sViewsWithIds.put(R.id.layout_twitter, 18);
        sViewsWithIds.put(R.id.btn_twitter, 19);
        sViewsWithIds.put(R.id.layout_instagram, 20);
        sViewsWithIds.put(R.id.btn_instagram, 21);
        sViewsWithIds.put(R.id.layout_share, 22);
        sViewsWithIds.put(R.id.btn_share, 23);
        sViewsWithIds.put(R.id.layout_website, 24);
        sViewsWithIds.put(R.id.btn_website, 25);
        sViewsWithIds.put(R.id.layout_volume, 26);
        sViewsWithIds.put(R.id.tv_current_time, 27);
        sViewsWithIds.put(R.id.seekBar1, 28);
        sViewsWithIds.put(R.id.tv_duration, 29);
        sViewsWithIds.put(R.id.layout_control, 30);
        sViewsWithIds.put(R.id.layout_content, 31);
        sViewsWithIds.put(R.id.fb_play, 32);
        sViewsWithIds.put(R.id.btn_ffw, 33);
        sViewsWithIds.put(R.id.btn_next, 34);
        sViewsWithIds.put(R.id.btn_rwd, 35);
        sViewsWithIds.put(R.id.btn_prev, 36);
        sViewsWithIds.put(R.id.tv_percent, 37);
        sViewsWithIds.put(R.id.play_progressBar1, 38);
    }

    public PlayerScreenBinding(LifecycleOwner lifecycleOwner, View view) {
        // 39 is the 38 mapped ids plus the root in slot 0. Adding a view id means changing this
        // count and the constructor's slot indices together.
        this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 39, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to apply, so clearing the flag is the whole
            // binding pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock as the writers, so a value set by invalidateAll
            // on another thread is visible here.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty; requestRebind then schedules executeBindings, which clears
            // the flag.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private PlayerScreenBinding(LifecycleOwner lifecycleOwner, View view, Object[] bindings) {
        // The argument order must match DragDropBinding's constructor. For example, slot 4
        // (btn_close) goes first as an ImageView, and slot 0, the root, goes in among the layouts
        // as a RelativeLayout.
        super(lifecycleOwner, view, 0, (ImageView) bindings[4], (ImageView) bindings[17], (LikeButton) bindings[7], (ImageView) bindings[33], (ImageView) bindings[21], (ImageView) bindings[34], (ImageView) bindings[36], (ImageView) bindings[35], (ImageView) bindings[23], (ImageView) bindings[19], (ImageView) bindings[25], (EqualizerView) bindings[11], (FloatingActionButton) bindings[32], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[10], (LinearLayout) bindings[15], (RelativeLayout) bindings[3], (LinearLayout) bindings[31], (RelativeLayout) bindings[30], (RelativeLayout) bindings[0], (MaterialRippleLayout) bindings[16], (RelativeLayout) bindings[8], (LinearLayout) bindings[12], (MaterialRippleLayout) bindings[20], (MaterialRippleLayout) bindings[22], (MaterialRippleLayout) bindings[18], (RelativeLayout) bindings[26], (MaterialRippleLayout) bindings[24], (AVLoadingIndicatorView) bindings[38], (IndicatorSeekBar) bindings[28], (TextView) bindings[6], (AppCompatTextView) bindings[27], (TextView) bindings[14], (TextView) bindings[13], (AppCompatTextView) bindings[29], (TextView) bindings[37], (TextView) bindings[9], (TextView) bindings[5]);
        // -1 sets every bit until invalidateAll below replaces it with 1 and requests the first
        // rebind.
        this.mDirtyFlags = -1;
        // Clears the root view's tag before setRootTag ties this binding object to the view.
        this.layoutRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
