// Stand-in for the SDK's exit callback.
package com.lt.sdk.base.listener;

public interface IExitListener {
    void onGameExit();
}
