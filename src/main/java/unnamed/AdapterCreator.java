/*
 * Builds a mediation adapter from its class name and JSON settings, or throws zzfci.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfci;

import org.json.JSONObject;

public interface AdapterCreator {
    MediationAdapter createAdapter(String adapterClassName, JSONObject settings) throws zzfci;
}
