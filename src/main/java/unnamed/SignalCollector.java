/*
 * Declares the contract for collecting signals around a view: registering, binding and attaching
 * views with their click and view-to-UUID maps, tracking impressions and touches, pausing,
 * resuming and releasing, saving and restoring Bundle state, and producing JSON payloads.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

public interface SignalCollector {

    JSONObject buildPayload(View view, Map clickMappings, Map viewToUUID);

    JSONObject collectSignals(View view, Map clickMappings, Map viewToUUID);

    boolean isActive();

    void registerView(View view, Map clickMappings);

    void clearAll();

    void pause();

    void reportError(String message);

    void restoreInstanceState(Bundle savedInstanceState);

    void resume();

    void setCallback(SignalCallback callback);

    void setEventSink(EventSink eventSink);

    void setOverlayListeners(View view, Map clickMappings, Map viewToUUID,
                            View.OnTouchListener touchListener, View.OnClickListener clickListener);

    void setRenderer(Renderer renderer);

    /**
     * The caller passes a root view separately from the tracked view, plus an isNativeRenderer
     * flag that the contract leaves to each implementation.
     */
    void trackImpression(View view, View rootView, Map clickMappings, Map viewToUUID, boolean isNativeRenderer);

    void saveState(Bundle outState);

    void bindView(View view, Map clickMappings, Map viewToUUID);

    void attachView(View view);

    /**
     * Unlike restoreInstanceState, this takes the same kind of saved Bundle but reports a boolean
     * result to the caller.
     */
    boolean tryRestore(Bundle savedInstanceState);

    void updateViews(View view, Map clickMappings, Map viewToUUID, boolean isOverlayShowing);

    void release();

    void recordTouch(View view, MotionEvent event, View rootView);

    void startTracking();

    void stopTracking();
}
