// Stand-in for the ad service's request builder: collects test devices and builds a b_2.
package com.google.android.gms.ads;

import java.util.ArrayList;

public class d_2
{
    private final ArrayList testDevices = new ArrayList();

    public d_2 b(String testDevice)
    {
        testDevices.add(testDevice);
        return this;
    }

    public b_2 a()
    {
        return new b_2(testDevices);
    }
}
