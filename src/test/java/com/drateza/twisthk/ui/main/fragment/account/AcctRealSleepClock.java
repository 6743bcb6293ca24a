package com.drateza.twisthk.ui.main.fragment.account;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep waits in real time instead of moving the clock
 * at once: the password dialog's countdown thread (which sleeps a second a tick) then ticks instead
 * of spinning and flooding the main looper.
 */
@Implements(SystemClock.class)
public class AcctRealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
