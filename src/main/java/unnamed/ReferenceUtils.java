package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceUtils {
    private ReferenceUtils() {
    }

    /** Runs the action on the referenced value; does nothing while the reference is empty. */
    public static <T> void applyIfSet(AtomicReference<T> reference, java.util.function.Consumer<? super T> action) {
        // Read once, so the action gets this value even if the reference changes meanwhile.
        T value = reference.get();
        if (value != null) {
            action.accept(value);
        }
    }
}
