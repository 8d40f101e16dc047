// Stand-in for com.like.OnLikeListener (the library is not served by Maven Central): only the members this app calls.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
