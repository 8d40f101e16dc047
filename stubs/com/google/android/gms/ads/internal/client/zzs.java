// Stand-in for com.google.android.gms.ads.internal.client.zzs (Play services ads are not served by Maven Central): an ad request's data, opaque to this app.
package com.google.android.gms.ads.internal.client;

public final class zzs {
}
