/*
 * Shared helpers built around one stub backend per JVM and the Robolectric main looper. backend()
 * starts the stub on the first call and points the SDK's settings at it. initDemoApp registers a
 * Recorder, inits the singleton SDK and waits for the three initial loads. await and advance run
 * the main looper's queued work, which tests need before callbacks posted there can be seen, and
 * launchStarted turns a recorded startActivity intent into a running activity. Recorder turns
 * listener callbacks into strings so tests can compare sequences and counts.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/**
 * What the tests share: the stub backend (one a JVM, the SDK's settings pointed at it before its
 * network classes load), the Android host's part (the main looper, launching the activities the
 * SDK starts) and a listener that records what the SDK tells.
 */
public final class TestHost {
    /**
     * Static, so every test class in the JVM shares one stub; it stays null until backend() first
     * runs.
     */
    private static StubBackend backend;

    private TestHost() {
    }

    /**
     * synchronized, so concurrent first calls cannot start two stubs; later calls return the same
     * instance and leave the settings alone.
     */
    public static synchronized StubBackend backend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0);
            backend.pointSettingsHere();
        }
        return backend;
    }

    /**
     * Inits the SDK for the stub's demo app, as a game does, and waits until each format's first
     * ad is loaded.
     */
    public static Recorder initDemoApp(Activity activity) throws Exception {
        // Called first so the settings point at the stub before init sends any request.
        backend();
        final Recorder recorder = new Recorder();
        GarmeDexMediation.INSTANCE.addListener(recorder);
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        // Each count must be exactly 1; an extra load of any format before the check makes this
        // await time out instead of passing.
        await("the first ads", () -> recorder.count("onMediationTypeLoad(BANNER)") == 1
                && recorder.count("onMediationTypeLoad(INTERSTITIAL)") == 1
                && recorder.count("onMediationTypeLoad(REWARDED_VIDEO)") == 1);
        return recorder;
    }

    /** Runs the main looper's due tasks until what is awaited holds, for at most 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time because the awaited work may also run on threads other
        // than the main looper.
        final long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task already due on the main looper before each check, so callbacks
            // posted there become visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so a timeout ends the loop here.
                fail("Timed out waiting for " + what);
            }
            try {
                // The pause gives work on other threads time to progress before the looper is
                // idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due (delayed posts, layout frames). */
    public static void advance(long millis) {
        // Unlike await, this moves the looper's clock forward so delayed posts fall due, and it
        // does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> launchStarted(Activity from, Class<A> type) {
        // getNextStartedActivity takes the intent off the recorded list, so each started activity
        // can be launched only once.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent, or one whose component names another class, fails the test; the check
        // compares fully qualified class names.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("Expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // Built from the recorded intent, so the activity receives whatever extras the SDK put in
        // it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Records each callback as "name(TYPE, network, extra)" or "onInit(true)". */
    public static final class Recorder extends GarmeDexMediationListener {
        /**
         * Guarded by the Recorder's monitor, since callbacks may arrive off the test thread.
         */
        private final List<String> events = new ArrayList<>();
        private final List<Info> shownInfo = new ArrayList<>();

        /**
         * Returns a copy so callers can iterate over it while callbacks keep adding.
         */
        public synchronized List<String> events() {
            return new ArrayList<>(events);
        }

        public synchronized List<Info> shownInfo() {
            return new ArrayList<>(shownInfo);
        }

        /**
         * Counts exact string matches only, so the expected text must include the type, name and
         * extra just as the callbacks format them.
         */
        public synchronized int count(String event) {
            int count = 0;
            for (String each : events) {
                if (each.equals(event)) {
                    count++;
                }
            }
            return count;
        }

        private synchronized void add(String event) {
            events.add(event);
        }

        @Override
        public void onInit(boolean isInit) {
            add("onInit(" + isInit + ")");
        }

        @Override
        public void onMediationTypeLoad(MediationType mediationType) {
            add("onMediationTypeLoad(" + mediationType + ")");
        }

        @Override
        public void onError(String description, MediationType type, String extra) {
            // The description is dropped so expected strings do not depend on error text.
            add("onError(" + type + ", " + extra + ")");
        }

        @Override
        public void onClose(MediationType type, String name, String extra) {
            add("onClose(" + type + ", " + name + ", " + extra + ")");
        }

        @Override
        public void onClick(MediationType type, String name, String extra) {
            add("onClick(" + type + ", " + name + ", " + extra + ")");
        }

        @Override
        public synchronized void onShow(MediationType type, String name, String extra, Info info) {
            shownInfo.add(info);
            add("onShow(" + type + ", " + name + ", " + extra + ")");
        }

        @Override
        public void onReward(MediationType type, String name, String extra) {
            add("onReward(" + type + ", " + name + ", " + extra + ")");
        }
    }
}
