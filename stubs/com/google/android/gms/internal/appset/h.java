// Stand-in for com.google.android.gms.internal.appset.h (Play services app set is not served by Maven Central): the app set id client; this app asks it for nothing.
package com.google.android.gms.internal.appset;

import android.content.Context;

import unnamed.AppSetClient;

public final class h implements AppSetClient {
    public h(Context context) {
    }
}
