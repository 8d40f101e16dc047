// Stand-in for androidx.lifecycle.LifecycleOwner (androidx is not served by Maven Central): only the members this app calls.
package androidx.lifecycle;

/**
 * Data-binding classes take an owner only to hand it on; nothing in this app asks it for a
 * lifecycle.
 */
public interface LifecycleOwner {
}
