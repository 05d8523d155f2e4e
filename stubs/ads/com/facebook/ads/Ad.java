// Stand-in for the ad SDK (com.facebook.ads), which is not rebuilt here: it serves no ads.
package com.facebook.ads;

public interface Ad {
}
