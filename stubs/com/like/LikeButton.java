// Stand-in for com.like.LikeButton (the library is not served by Maven Central): only the members this app calls.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A star that a click toggles; the listener hears liked or unLiked. setLiked changes the star
 * without telling the listener.
 */
public class LikeButton extends ImageView {

    private OnLikeListener onLikeListener;

    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        showState();
        setOnClickListener(v -> {
            if (!isEnabled()) {
                return;
            }
            liked = !liked;
            showState();
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        showState();
    }

    public Boolean isLiked() {
        return liked;
    }

    private void showState() {
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        setActivated(liked);
        setContentDescription(liked ? "Liked" : "Not liked");
    }
}
