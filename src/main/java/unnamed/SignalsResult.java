/*
 * Holds two Bundles, signals and extras, in final fields that the constructor sets once.
 */
package unnamed;

import android.os.Bundle;

public final class SignalsResult {
    public final Bundle signals;
    public final Bundle extras;

    public SignalsResult(Bundle signals, Bundle extras) {
        this.signals = signals;
        this.extras = extras;
    }
}
