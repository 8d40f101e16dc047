// Stand-in for com.google.android.gms.internal.ads.zzfci (Play services ads are not served by Maven Central): the failure of a mediation adapter call.
package com.google.android.gms.internal.ads;

public class zzfci extends Exception {
}
