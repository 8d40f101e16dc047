/*
 * Returns a new AppSetClient built from the given Context on each call.
 */
package unnamed;

import android.content.Context;

public final class AppSetClientFactory {
  public static AppSetClient createClient(Context context) {
    return new com.google.android.gms.internal.appset.h(context);
  }
}
