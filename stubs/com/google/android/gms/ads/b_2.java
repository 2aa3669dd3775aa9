// Stand-in for the ad service's ad request. It carries nothing, as no ad is loaded.
package com.google.android.gms.ads;

public class b_2
{
    public static final String a = "emulator";
}
