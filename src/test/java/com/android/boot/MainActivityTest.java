/*
 * Checks how MainActivity links the game engine to the ad and platform SDK by driving it under
 * Robolectric and reading back the log. Each test gets its own activity, already created, started
 * and resumed. The test then calls lifecycle steps, key presses, engine callbacks or the SDK's
 * stored listeners directly. Messages under the tag SDK record MainActivity's calls into the SDK.
 * Messages under native-lib record what it reports back to the engine. The ad platform is a
 * process-wide singleton, so readiness flags a test changes are put back after it.
 */
package com.android.boot;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdParam;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test object for each test, so every test starts from a fresh activity
     * that has already made the launch calls into the SDK.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
    private final MainActivity activity = controller.get();
    private final SDKAdPlatform ads = SDKAdPlatform.getInstance();
    private final ISDKListener sdk = SDKPlatform.getInstance().listener;

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Both SDK singletons are static and outlive a test, so the flags the video and interstitial
     * tests set false are restored to their defaults here.
     */
    @After
    public void adsReady() {
        ads.intersReady = true;
        ads.videoReady = true;
    }

    @Test
    public void launchInitialisesTheSdkAndShowsTheBannerAtTheBottomAfterFourSeconds() {
        // The SDK listener must be a class declared inside MainActivity, and the ad listener must
        // belong to MainActivity's nest at any depth.
        assertEquals(MainActivity.class, sdk.getClass().getEnclosingClass());
        assertEquals(MainActivity.class, ads.listener.getClass().getNestHost());
        assertEquals(List.of("initSDK", "onStart", "onResume"), log("SDK"));
        // After 3999 ms the banner is still absent, and one more millisecond shows it. So it is
        // posted exactly 4000 ms after resume, at position 0.
        ShadowLooper.idleMainLooper(3999, MILLISECONDS);
        assertFalse(log("SDK").contains("showBanner 0"));
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(log("SDK").contains("showBanner 0"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ShadowLog.clear();
        controller.pause().stop().restart().resume();
        activity.onActivityResult(1, 2, null);
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onActivityResult 1 2"), log("SDK"));
    }

    @Test
    public void rewardedVideoReportsTheLatestPointToTheEngine() {
        // Each ready video plays at once and reports a rewarded result. The second entry shows the
        // stored point is replaced on every call, not kept from the first.
        activity.onJniCallVideo("first");
        activity.onJniCallVideo("revive");
        assertEquals(List.of("callCppReward true first", "callCppReward true revive"), log("native-lib"));
    }

    @Test
    public void videoNotReadyOrNotRewardedGivesNoReward() {
        // With no video ready, nothing is shown and the engine hears nothing. The point is still
        // stored, since the later unrewarded result reports "none" with false.
        ads.videoReady = false;
        activity.onJniCallVideo("none");
        assertTrue(log("native-lib").isEmpty());
        assertFalse(log("SDK").contains("showVideo"));
        ads.listener.onAdResult(1004, new AdParam(AdType.Video, false));
        assertEquals(List.of("callCppReward false none"), log("native-lib"));
    }

    @Test
    public void interstitialsShowAtTheGameTriggerPointsOnly() {
        // Six triggers in all, the last with interstitials not ready, must give exactly three
        // showInters calls. Their unrewarded results must never reach the engine.
        activity.onJniCallPlaque("LEVEL_WIN", 3);
        activity.onTJ("app_loading_show", "");
        activity.onTJ("app_home_show", "");
        activity.onJniCallPlaque("level_fail", 3);
        activity.onTJ("level_start", "");
        ads.intersReady = false;
        activity.onJniCallPlaque("level_win", 3);
        assertEquals(3, log("SDK").stream().filter("showInters"::equals).count());
        assertTrue(log("native-lib").isEmpty());
    }

    @Test
    public void paidOrderIsConsumed() {
        sdk.onPayResult(0, "{\"orderId\":\"o1\",\"productId\":\"testProductId1\",\"payResult\":0}");
        assertTrue(log("SDK").contains("consumeOrder o1"));
    }

    @Test
    public void payResultRules() {
        // A missing payResult counts as paid, so o2 is consumed, while payResult 1 leaves o3
        // unconsumed. Text that is not JSON makes a RuntimeException leave the listener.
        sdk.onPayResult(0, "{\"orderId\":\"o2\"}");
        sdk.onPayResult(0, "{\"orderId\":\"o3\",\"payResult\":1}");
        assertEquals(List.of("consumeOrder o2"), log("SDK").stream().filter(m -> m.startsWith("consume")).collect(Collectors.toList()));
        assertThrows(RuntimeException.class, () -> sdk.onPayResult(0, "not json"));
    }

    @Test
    public void backExitsThroughTheSdkAndOtherKeysDoNot() {
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.isFinishing());
        // Back also returns false but goes through the SDK's exit, whose callback comes at once.
        // The finishing therefore comes from MainActivity's exit listener.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(log("SDK").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogCancelsOrFinishes() throws Exception {
        AlertDialog dialog = showExitDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // The back key must leave the dialog open. Each button click is followed by idling the
        // looper so the dismissal completes before the checks.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        showExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private AlertDialog showExitDialog() throws Exception {
        // The method is private and reached by reflection, so renaming it breaks this helper at
        // run time rather than at compile time.
        var method = MainActivity.class.getDeclaredMethod("showExitDialog");
        method.setAccessible(true);
        method.invoke(activity);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void destroyOfTheTaskRootShutsDownTheSdkThenExits() {
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, including the setSecurityManager(null) in the
            // finally block, which a plain SecurityManager could refuse.
            @Override
            public void checkPermission(Permission perm) {
            }

            // Records the code and throws instead of stopping the JVM, so the exception comes out
            // of destroy. The starting value of -1 makes a missing exit fail the check against 0.
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            assertThrows(SecurityException.class, controller::destroy);
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(log("SDK").contains("onDestroy"));
        assertEquals(0, status[0]);
    }

    @Test
    public void destroyOfAnotherInstanceLeavesTheSdk() {
        // No security manager is set here, so this test also relies on a non-root destroy never
        // calling System.exit, which would stop the JVM.
        shadowOf(activity).setIsTaskRoot(false);
        controller.destroy();
        assertFalse(log("SDK").contains("onDestroy"));
    }

    @Test
    public void engineMessageIsPrinted() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            activity.onJniCall("hello");
        } finally {
            System.setOut(out);
        }
        assertEquals("--> onJniCall : hello", buffer.toString().trim());
    }

    @Test
    public void sdkHelperIsCreatedOnce() {
        assertSame(MainActivity.getInstance(), MainActivity.getInstance());
    }
}
