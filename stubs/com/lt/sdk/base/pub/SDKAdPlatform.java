// Stand-in for the SDK's ad platform: it logs each call under the tag "SDK", and an ad that is
// ready plays at once and reports code 1004 to the listener, a video as rewarded.
package com.lt.sdk.base.pub;

import android.util.Log;

import com.lt.sdk.base.listener.IAdListener;
import com.lt.sdk.base.model.AdParam;
import com.lt.sdk.base.model.AdType;

public class SDKAdPlatform {
    private static final SDKAdPlatform INSTANCE = new SDKAdPlatform();
    public IAdListener listener;
    public boolean intersReady = true;
    public boolean videoReady = true;

    public static SDKAdPlatform getInstance() {
        return INSTANCE;
    }

    public void addAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public boolean getIntersFlag() {
        return intersReady;
    }

    public boolean getVideoFlag() {
        return videoReady;
    }

    public void showInters() {
        Log.i("SDK", "showInters");
        listener.onAdResult(1004, new AdParam(AdType.Inters, false));
    }

    public void showVideo() {
        Log.i("SDK", "showVideo");
        listener.onAdResult(1004, new AdParam(AdType.Video, true));
    }

    public void showBanner(int position) {
        Log.i("SDK", "showBanner " + position);
    }
}
