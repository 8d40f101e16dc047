// Stand-in for com.google.android.gms.internal.ads.zzbwg (Play services ads are not served by Maven Central): a version number, read as "major.minor.micro".
package com.google.android.gms.internal.ads;

public final class zzbwg {
    private final int major;
    private final int minor;
    private final int micro;

    public zzbwg(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.micro;
    }
}
