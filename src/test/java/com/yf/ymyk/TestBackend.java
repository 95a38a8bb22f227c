/*
 * A test helper shared by the Robolectric tests. get() starts one HealthServer per JVM on the
 * first call and publishes its base URL as the ymyk.api.base system property. signIn creates an
 * account with a filled profile and stores its token in the app's preferences. waitFor pumps the
 * main looper while asynchronous requests complete.
 */
package com.yf.ymyk;

import static org.junit.Assert.assertTrue;

import backend.HealthServer;
import backend.Store;

import java.io.IOException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceDelegate;
import unnamed.RetrofitHelper;

/** The backend stand-in, started once on a free port; the app's RetrofitHelper is pointed at it. */
public final class TestBackend {
    private static HealthServer server;

    private TestBackend() {
    }

    /**
     * Does what Android does at start and Robolectric does only on first use: creates the manifest's
     * providers (MvpGlobalContextProvider keeps the app context for the preferences).
     */
    public static void startProviders() {
        // The client is closed at once, because only creating the provider matters here.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.yf.ymyk.mvp-context").close();
    }

    /**
     * The method is synchronized, so concurrent callers start at most one server. The providers
     * are started on every call, because each Robolectric test runs with a fresh application.
     */
    public static synchronized HealthServer get() {
        startProviders();
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port. A start failure becomes an unchecked
                // exception, which fails the calling test.
                server = new HealthServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only once, when the server first starts; later calls reuse the same URL.
            System.setProperty("ymyk.api.base", server.baseUrl());
        }
        return server;
    }

    /**
     * A user who signed in with the phone and filled the first-login profile: the server knows the
     * token, and the app keeps it where the login screen does.
     */
    public static Store.User signIn(String phone) {
        Store.User user = get().store.signIn(phone);
        user.infoSaved = true;
        user.name = "王小明";
        user.birthday = "1990-05-01";
        // PreferenceDelegate.setValue is the Kotlin delegate's setter, so it needs a thisRef,
        // which is null here, and a KProperty. RetrofitHelper's first delegated property supplies
        // that KProperty.
        new PreferenceDelegate<>("token", "").setValue(null, RetrofitHelper.delegatedProperties[0], user.token);
        return user;
    }

    /** Runs the main looper until the condition holds (requests answer on io threads, then on main). */
    public static void waitFor(BooleanSupplier condition) {
        // Robolectric's clock (and Thread.sleep) stand still here, so the wait counts its own steps (10 s in all).
        boolean met = condition.getAsBoolean();
        // The condition is checked before the first step, so a condition that is already met costs
        // no waiting. For example, a condition that becomes true after the third park exits after
        // three steps.
        for (int step = 0; step < 1000 && !met; step++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000L);
            met = condition.getAsBoolean();
        }
        // One last idle runs any main-thread work posted by the final answer. On a timeout, the
        // assertion message includes the latest toast as a clue.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), met);
    }
}
