// Stand-in for com.bumptech.glide.request.target.CustomTarget (Glide is not served here): only the members this app calls.
package com.bumptech.glide.request.target;

public abstract class CustomTarget<T> implements Target<T> {
}
