/*
 * Runs MainActivity's whole launch under Robolectric and copies every Android log line it writes
 * to standard output.
 */
package com.android.boot;

import static java.util.concurrent.TimeUnit.SECONDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity in Robolectric, its Android host, and prints the log: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs main-looper tasks posted up to four seconds ahead, which covers the four-second
        // banner delay that MainActivityTest measures.
        ShadowLooper.idleMainLooper(4, SECONDS);
    }
}
