// Stand-in for com.bumptech.glide.request.transition.Transition (Glide is not served here): only the members this app calls.
package com.bumptech.glide.request.transition;

/** Results are shown without an animation, so targets always receive null for this. */
public interface Transition<R> {
}
