/*
 * Tests RxTimer against virtual time by routing RxJava's computation scheduler to a TestScheduler.
 * Each advance moves that clock and then drains the Robolectric main looper. Ticks are checked by
 * count, number and order.
 */
package com.oblevel.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RxTimerTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // Removes the scheduler handler each test installs, so it can't leak into later tests.
        RxJavaPlugins.reset();
    }

    /** Advances the timer's clock, then runs what it posted to the main thread. */
    private void advance(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ticksOnceAPeriodFromZeroUntilStopped() {
        // Installed before the timer starts, so its interval runs on the hand-driven clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        List<Long> ticks = new ArrayList<>();
        RxTimer timer = new RxTimer();
        timer.start(1000, new RxTimer.OnTickListener() {
            @Override
            public void action(long number) {
                ticks.add(number);
            }
        });

        advance(999);
        assertEquals(0, ticks.size());
        // The clock now stands at 3000 ms: ticks fired at 1000, 2000 and 3000, numbered from 0.
        advance(2001);
        assertEquals(Arrays.asList(0L, 1L, 2L), ticks);

        timer.cancel();
        // After cancel, 5000 ms more adds no tick.
        advance(5000);
        assertEquals(3, ticks.size());
    }

    @Test
    public void startingAgainReplacesTheRunningTicks() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        List<String> ticks = new ArrayList<>();
        RxTimer timer = new RxTimer();
        timer.interval(1000L, number -> ticks.add("first " + number));
        advance(1000);
        // The clock is at 1000, so the ticks come at 1500 and 2000. The old timer's tick at 2000
        // is absent.
        timer.schedule(500L, number -> ticks.add("second " + number));
        advance(1000);
        timer.stop();
        assertEquals(Arrays.asList("first 0", "second 0", "second 1"), ticks);
    }
}
