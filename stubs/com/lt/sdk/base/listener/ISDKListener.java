// Stand-in for the SDK's callbacks of init, account, login and payment.
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.verify.UToken;

public interface ISDKListener {
    void onInitResult(int code, String msg);

    void onSwitchAccount(UToken token);

    void onLoginResult(int code, UserInfo userInfo);

    void onLogout();

    void onPayResult(int resultStatus, String result);

    void onResult(int resultStatus, String msg);

    void onRedeemResult(String result);
}
