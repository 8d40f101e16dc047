/*
 * Declares initialization and version queries for a mediation adapter; each call may throw zzfci.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbwg;
import com.google.android.gms.internal.ads.zzfci;

public interface MediationAdapter {
    void initialize() throws zzfci;

    zzbwg getSdkVersion() throws zzfci;

    zzbwg getAdapterVersion() throws zzfci;
}
