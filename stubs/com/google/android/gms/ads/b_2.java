// Stand-in for the ad service's ad request: the test devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;

public class b_2
{
    public static final String a = "emulator";
    public final ArrayList testDevices;

    b_2(ArrayList testDevices)
    {
        this.testDevices = testDevices;
    }
}
