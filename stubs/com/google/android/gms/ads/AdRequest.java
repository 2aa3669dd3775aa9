// Stand-in for the ad service's ad request and its builder. It carries nothing, as no ad is loaded.
package com.google.android.gms.ads;

public class AdRequest
{
    public static final String DEVICE_ID_EMULATOR = "emulator";

    // Takes a test device and builds an empty AdRequest.
    public static class Builder
    {
        public Builder addTestDevice(String testDevice)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
