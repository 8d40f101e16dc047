// Stand-in for com.google.android.gms.ads.internal.client.zzu (Play services ads are not served by Maven Central): ad details, opaque to this app.
package com.google.android.gms.ads.internal.client;

public final class zzu {
}
