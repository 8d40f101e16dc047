// Stand-in for com.google.android.gms.internal.ads.zzbzv (Play services ads are not served by Maven Central): an ad load request, opaque to this app.
package com.google.android.gms.internal.ads;

public final class zzbzv {
}
