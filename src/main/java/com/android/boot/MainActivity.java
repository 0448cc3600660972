/*
 * Hosts the Unity player and connects its native library to an ad and payment SDK. onCreate hands
 * this activity to native code, then initSDK installs the platform and ad listeners, and a banner
 * is scheduled for four seconds later. Native code calls the onJniCall… and onTJ methods with
 * placement strings. A video placement is kept in videoStr and sent back through callCppReward
 * once the ad listener reports a finished video. Lifecycle events are forwarded to SDKPlatform,
 * and the static mActivity must be set by onCreate before any JNI entry point posts work to the UI
 * thread.
 */
package com.android.boot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.verify.UToken;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.sdkhepler.SDKHepler;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    static {
        // Runs in the static initializer, so registerCallBack and callCppReward can bind to the
        // library before any instance exists; if loading fails, the class cannot be initialized.
        System.loadLibrary("native-lib");
    }
    private Context context;
    /**
     * Set in onCreate and read by the JNI entry points to reach the UI thread, so it stays null
     * until the first onCreate.
     */
    private static Activity mActivity;
    private static Context mContext = null;
    private static SDKHepler mInstance = null;

    /**
     * Creates the SDKHepler lazily on the first call and returns that same object on later calls.
     */
    public static SDKHepler getInstance() {
        if (mInstance == null) {
            mInstance = new SDKHepler();
        }

        return mInstance;
    }

    //原生调用unity方法回调 声明
    public native void registerCallBack(Object obj);//Java调用cpp代码
    //回调cpp这个方法的时候会调用 否则 一直是空 java原生回调没有调用cpp方法 不会被unity捕获 那么 unity 特么 永远 接收不到
    public native void callCppReward(boolean isReward, String str);//Java调用cpp代码

    /**
     * 广告视频获取参数
     * 用于给cocos送去数据，告诉cocos广告是否播放的信息。
     */
    public static String videoStr = "";

    /**
     * Called once from onCreate; it installs both the platform listener and the ad listener.
     */
    private void initSDK() {
        SDKPlatform.getInstance().initSDK(this, new ISDKListener() {
            /**
             * 初始化结果
             * @param code 结果码
             * @param msg 提示说明
             */
            @Override
            public void onInitResult(int code, String msg) {
            }

            /**
             * 游戏切换账号回调
             * @param token 账号信息
             */
            @Override
            public void onSwitchAccount(UToken token) {
            }

            /**
             * 登录回调
             *
             * @param code  结果码
             * @param userInfo 登录的用户信息
             */
            @Override
            public void onLoginResult(int code, UserInfo userInfo) {
            }

            /**
             * 登出回调
             */
            @Override
            public void onLogout() {
            }

            /**
             * 支付结果回调
             *
             * @param resultStatus 结果码
             * @param result       提示说明
             */
            @Override
            public void onPayResult(int resultStatus, String result) {
                // The payment result arrives as a JSON string. optString gives an empty string for
                // a missing key, and optInt gives 0, so a missing payResult reads as success.
                String orderId;
                String productId;
                boolean isSuccess;
                try {
                    JSONObject object = new JSONObject(result);
                    orderId = object.optString("orderId");
                    productId = object.optString("productId");
                    int payResult = object.optInt("payResult");
                    isSuccess = payResult == 0;
                } catch (JSONException e) {
                    // Malformed JSON is rethrown unchecked, out of the SDK callback.
                    throw new RuntimeException(e);
                }
                //支付成功，根据支付的ID,给用户下发道具
                if (isSuccess) {
                    // Items are granted per product inside the switch; afterwards the order is
                    // consumed only when isSuccess is true, so failed payments are never consumed.
                    switch (productId) {
                        //用户每成功支付一笔，需要给用户发一个道具或者货币
                        //可以参考：支付ID：testProductId1 para：100， 自行根据自己项目情况，调整你的下发
                        case "testProductId1":

                            break;
                        case "testProductId2":

                            break;
                        default:
                            break;
                    }
                    //交易成功后，务必给用户下发货币或者道具
                    SDKPlatform.getInstance().consumeOrder(orderId);
                }
            }

            /**
             * 结果回调
             *
             * @param resultStatus 结果码
             * @param msg          提示说明
             */
            @Override
            public void onResult(int resultStatus, String msg) {
            }

            /**
             * 兑换码结果回调
             */
            @Override
            public void onRedeemResult(String result) {

            }
        });
        // Only code 1004 with a Video type reaches native code, so other codes and ad types
        // produce no reward callback.
        SDKAdPlatform.getInstance().addAdListener((error_code, param) -> {
            if (error_code == 1002) {
                param.getType();

            } else if (error_code == 1004) {
                //回调广告类型
                AdType type = param.getType();
                //广告播放完成满足广告播放次数
                if (type == AdType.Video) {
                    // Both branches send videoStr, the placement last stored by onJniCallVideo, so
                    // native code can match the outcome to the request, for example true with
                    // "double_coin".
                    if (param.isReward()) {
                        //cocos只有在回调为true的情况下，才能给用户发放视频奖励
                        callCppReward(true, videoStr);
                        Log.d("zll", "video success");
                    }else {
                        callCppReward(false, videoStr);
                        Log.d("zl", "video fail");
                    }
                }

            }
        });

    }

    public static void loadInterstitialAd() {/*   用户可以在此处进行插屏加载   */    }

    /**
     * Returns 1 unconditionally, so callers always see the interstitial as ready.
     */
    public static int isInterReady() {
     /*   用户可以直接在此处判断并返回插屏状态 返回 0 表示广告没有准备好 1表示广告已经准备就绪 */
        return 1;
    }

    public static void loadBanner() { /*   用户可以在此处进行Banner加载  */ }

    public static void showBanner(int isBottom) { /* 用户可以在此处展现Banner isBottom标识Banner展现的位置 0在下面 1 在上面   */ }

    public static void closeBanner() { /* 用户可以在此处关闭Banner  */  }

    public static void loadBigNativeAd(int posX, int posY) { /*   用户可以在此处进行大native位置确定和加载,posX :文档中的x参数,posY :文档中的y参数  */  }

    public static void showBigNativeAd(int isBottom) { /* 用户可以在此处展现大native isBottom 标识native展现的位置 0在下面 1 在上面 */  }

    public static void closeBigNativeAd() { /* 用户可以在此处关闭大natvie  */ }

    /**
     * Also returns 1 unconditionally, whatever the native ad state.
     */
    public static int isBigNativeAdReady() { /* 用户可以直接在此处判断并返回大natvie状态 返回 0 表示广告没有准备好 1表示广告已经准备就绪 natvie广告建议提前准备好应对没填充的情况  */
        return 1;
    }

    /**
     * Empty, so when no video is ready native code receives no callCppReward for that request.
     */
    public static void videoFail() {
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the native side holds this object before the Unity player
        // starts and can call the onJniCall… methods.
        registerCallBack(this);

        super.onCreate(savedInstanceState);
        context = this;
        mActivity = this;
        initSDK();
        // Only schedules the banner; it appears 4000 ms later via the Handler in showBanner().
        showBanner();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKPlatform.getInstance().onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        SDKPlatform.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SDKPlatform.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKPlatform.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        SDKPlatform.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the task-root activity tears down the SDK; any other instance returns right after
        // super.onDestroy.
        if (!this.isTaskRoot()) {
            return;
        }
        SDKPlatform.getInstance().onDestroy();
        // Ends the whole process, native library and Unity player included, after SDK cleanup.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the SDK exit flow, and the activity finishes only if onGameExit fires. The
        // method never calls super.onKeyDown and returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKPlatform.getInstance().exit(new IExitListener() {
                @Override
                public void onGameExit() {
                    finish();
                }
            });
        }

        return false;
    }

    private void showExitDialog() {
        // Posting to the main looper lets this be called from any thread. The dialog cannot be
        // dismissed by tapping outside, so the user must pick one of its two buttons.
        Handler mainThread = new Handler(Looper.getMainLooper()); // 在主线程创建Handler
        mainThread.post(() -> {
            new AlertDialog.Builder(context)
                    .setMessage("您确定退出游戏吗？")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish(); //运行在主线程
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
        });
    }


    /**
     * Only logs the string it receives.
     */
    public void onJniCall(String strings) {
        System.out.println("--> onJniCall : " + strings);
    }

    /**
     * Only the placement "level_win", compared ignoring case, shows an interstitial; second_time
     * is only logged.
     */
    public void onJniCallPlaque(String str, int second_time) {
        System.out.println("--> onJniCallPlaque : " + str + ";" + second_time);
        //cocos端传来的插屏广告点位

        if (str.equalsIgnoreCase("level_win")) {
            System.out.println("onShowInterstitial");
            // Hops to the UI thread via the static mActivity, and shows the interstitial only if
            // getIntersFlag reports one is available.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 执行UI相关的操作
                    //cocos触发之后 判断是否播放
                    if (SDKAdPlatform.getInstance().getIntersFlag())
                        SDKAdPlatform.getInstance().showInters();

                }
            });
        }

    }

    /**
     * The placement is saved to videoStr before the show request, so the ad listener's later
     * callCppReward carries it; if getVideoFlag is false, videoFail runs instead.
     */
    public void onJniCallVideo(String str) {
        String TAGLOG = "SHLog";
//回调之后给callCppReward一个正确的返回，否则cocos会以为广告没看完，不会给用户领取
        Log.i(TAGLOG, "视频:" + str);
        //cocos端传来的视频广告点位
        videoStr = str;

        System.out.println("onShowVideo");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 执行UI相关的操作
                if (SDKAdPlatform.getInstance().getVideoFlag())
                    SDKAdPlatform.getInstance().showVideo();
                else
                    videoFail();

            }
        });
    }


    public void onJniCallCloseMsg(String str) {

    }

    public void onJniCallMsg(String str, int type) {

    }

    public void onJniMoreGame(String str) {

    }

    //   其他
    public void onTJ(String strT, String strP) {//统计接口点位
        // The placement is matched with case-sensitive equals, unlike the case-insensitive match
        // in onJniCallPlaque. Only "app_loading_show" and "app_home_show" trigger an interstitial.
        String TAGLOG = "SHLog";
        Log.i(TAGLOG, "排重" + strT);

        //触发插屏的对应点位
        if (strT.equals("app_loading_show") || strT.equals("app_home_show")) {
            //插屏的触发点位
            System.out.println("onShowInterstitial");

            // Uses the same availability check as onJniCallPlaque before showing the interstitial.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 执行UI相关的操作
                    if (SDKAdPlatform.getInstance().getIntersFlag())
                        SDKAdPlatform.getInstance().showInters();

                }
            });

        }
    }


    /**
     * new Handler() binds to the calling thread's looper, which is the main thread when called
     * from onCreate. After 4000 ms the banner is shown with 0, which places it at the bottom.
     */
    public void showBanner(){
        //调用延时方法
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                /**
                 * 建议在这个地方展示横幅，不要在initSDK后展示横幅
                 * 0为横幅展示在底部，1为横幅展示在顶部
                 */
                SDKAdPlatform.getInstance().showBanner(0);
            }
        }, 4000); //4秒后调用
    }



}
