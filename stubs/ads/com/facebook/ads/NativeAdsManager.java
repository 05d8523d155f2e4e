// Stand-in for the ad SDK (com.facebook.ads), which is not rebuilt here: it serves no ads.
// A load always answers onAdError with AdError.NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        if (listener != null) {
            listener.onAdError(AdError.NO_FILL);
        }
    }
}
