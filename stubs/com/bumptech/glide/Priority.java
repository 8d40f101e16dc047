// Stand-in for com.bumptech.glide.Priority (Glide is not served here): only the members this app calls.
package com.bumptech.glide;

public enum Priority {
    HIGH
}
