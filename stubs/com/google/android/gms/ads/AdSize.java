// Stand-in for Google's mobile-ads library (not served here): the banner size is only a name.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
