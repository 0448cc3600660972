// Stand-in for the SDK's ad callback: the code of an ad event and the ad it concerns.
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.AdParam;

public interface IAdListener {
    void onAdResult(int code, AdParam param);
}
