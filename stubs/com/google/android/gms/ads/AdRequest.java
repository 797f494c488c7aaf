// Stand-in for the ads SDK's AdRequest (see InterstitialAd): a request that asks for nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
