/*
 * A Binder interface type with no methods of its own, passed to OfflineUtils.handleUrlEvent.
 */
package unnamed;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
