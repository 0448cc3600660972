// Stand-in for the SDK's sign-in and billing platform: it logs each call under the tag "SDK",
// keeps the game's listener, starts no payment and reports none as paid.
package com.lt.sdk.base.pub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.listener.ISDKListener;

public class SDKPlatform {
    private static final SDKPlatform INSTANCE = new SDKPlatform();
    public ISDKListener listener;

    public static SDKPlatform getInstance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, ISDKListener listener) {
        this.listener = listener;
        Log.i("SDK", "initSDK");
    }

    public void onRestart() {
        Log.i("SDK", "onRestart");
    }

    public void onStart() {
        Log.i("SDK", "onStart");
    }

    public void onResume() {
        Log.i("SDK", "onResume");
    }

    public void onPause() {
        Log.i("SDK", "onPause");
    }

    public void onStop() {
        Log.i("SDK", "onStop");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("SDK", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy() {
        Log.i("SDK", "onDestroy");
    }

    public void consumeOrder(String orderId) {
        Log.i("SDK", "consumeOrder " + orderId);
    }

    public void exit(IExitListener listener) {
        Log.i("SDK", "exit");
        listener.onGameExit();
    }
}
