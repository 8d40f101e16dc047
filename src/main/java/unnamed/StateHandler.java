package unnamed;

import android.view.ViewGroup;

/**
 * Shows connection and loading states over a container. The activities leave it unset.
 */
public interface StateHandler {
    void attachContainer(ViewGroup container, boolean cancellable);

    void notifyConnection(boolean connected, ActionCallback callback);

    void release();
}
