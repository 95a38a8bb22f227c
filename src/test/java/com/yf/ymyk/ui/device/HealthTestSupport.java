/*
 * Test helpers that reach into the backend's private health and share state through reflection,
 * and lay out a RecyclerView far enough to return a row. Reads and additions to the server's
 * device, ECG and oximeter lists run while holding server.store's monitor. Every reflective
 * failure is rethrown as an IllegalStateException, so a renamed field or method fails the calling
 * test at once.
 */
package com.yf.ymyk.ui.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthDataRoutes;
import backend.HealthServer;
import backend.Store;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

/** Reaches the backend stand-in's package-private health and share state, and the rows of a list, for the health tests. */
public final class HealthTestSupport {
    private HealthTestSupport() {
    }

    public static Object field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            // getDeclaredField sees only one class, so the loop climbs superclasses until a class
            // declares the field. After Object it rethrows NoSuchFieldException.
            while (true) {
                try {
                    Field f = type.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the first method declared on the owner's own class with that name and parameter count.
     * Inherited methods and overloads of the same arity are not told apart.
     */
    private static Object call(Object owner, String name, Object... args) {
        try {
            for (Method m : owner.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    // An exception thrown by the method arrives wrapped in
                    // InvocationTargetException and is rethrown as an IllegalStateException.
                    return m.invoke(owner, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HealthDataRoutes health(HealthServer server) {
        return HealthDataRoutes.of(server);
    }

    /** The devices the server holds (all users). */
    public static List<?> devices(HealthServer server) {
        return (List<?>) field(health(server), "devices");
    }

    /** The device bound under that code, or null. */
    public static Object deviceOfCode(HealthServer server, String code) {
        // Compares case-insensitively, so a MAC address written in either case is found.
        synchronized (server.store) {
            for (Object d : devices(server)) {
                if (((String) field(d, "code")).equalsIgnoreCase(code)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Binds a device of the seeded model to the user, as monitors/bind does; returns the device. */
    public static Object bind(HealthServer server, Store.User user, int modelId, String code) {
        return bind(server, user, modelId, code, null);
    }

    /** The same, under the name the device was bound with (its advertised name). */
    public static Object bind(HealthServer server, Store.User user, int modelId, String code, String name) {
        // The models map is keyed by Integer, and modelId is autoboxed for the lookup.
        Object model = ((Map<?, ?>) field(health(server), "models")).get(modelId);
        synchronized (server.store) {
            // Passes the user, model, code, null and name, in that order, to the routes' own bind
            // method.
            return call(health(server), "bind", user, model, code, null, name);
        }
    }

    /** A reading of the device, as the upload routes keep it. */
    public static void addReading(HealthServer server, Store.User user, Object device, int type, String value, LocalDateTime time) {
        call(health(server), "addReading", user, device, type, value, time);
    }

    /**
     * Now, to the second, at least {@code seconds} seconds into today and half a minute before its end: readings placed up
     * to that many seconds before it, and a screen that reads the day's data soon after, fall on today at any hour. Near
     * midnight this waits (parked: Robolectric holds Thread.sleep).
     */
    public static LocalDateTime nowInsideToday(int seconds) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        // Waits while fewer than the given seconds of today have passed, or fewer than 30 seconds
        // remain. For example, with seconds = 3600 at 00:20:00 it waits until 01:00:00.
        while (now.toLocalTime().toSecondOfDay() < seconds || now.toLocalTime().toSecondOfDay() > 24 * 3600 - 30) {
            // Parks for 100 ms per check.
            LockSupport.parkNanos(100_000_000L);
            now = LocalDateTime.now().withNano(0);
        }
        return now;
    }

    /**
     * The counter is static, so ids keep rising across tests in one run: the first call returns
     * 900001.
     */
    private static int ecgId = 900000;

    /** A saved ECG report of the user at that time with the heart rates {avg, max, min}; returns its id. */
    @SuppressWarnings("unchecked")
    public static int addEcg(HealthServer server, Store.User user, LocalDateTime time, int avg, int max, int min) {
        try {
            // The record class is private to the routes, so it is built through its first declared
            // constructor.
            Class<?> type = Class.forName("backend.HealthDataRoutes$EcgRecord");
            java.lang.reflect.Constructor<?> make = type.getDeclaredConstructors()[0];
            make.setAccessible(true);
            // LinkedHashMap keeps the keys in the order avg, max, min.
            Map<String, String> values = new java.util.LinkedHashMap<>();
            values.put("hr_avg", String.valueOf(avg));
            values.put("hr_max", String.valueOf(max));
            values.put("hr_min", String.valueOf(min));
            int id = ++ecgId;
            // The arguments are id, user, time, an empty string, no samples, the heart rates and
            // null.
            Object record = make.newInstance(id, user, time, "", java.util.Collections.emptyList(), values, null);
            synchronized (server.store) {
                ((List<Object>) field(health(server), "ecgRecords")).add(record);
            }
            return id;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An oximeter session of the device from that start, one {spo2, pulse, pi x10} a second. */
    @SuppressWarnings("unchecked")
    public static void addSpoSession(HealthServer server, Store.User user, Object device, LocalDateTime start, int[]... values) {
        try {
            Class<?> type = Class.forName("backend.HealthDataRoutes$SpoSession");
            java.lang.reflect.Constructor<?> make = type.getDeclaredConstructors()[0];
            make.setAccessible(true);
            // The start time's hashCode, as a string, serves as the session's identifier argument.
            Object session = make.newInstance(user, device, String.valueOf(start.hashCode()), start);
            ((List<int[]>) field(session, "values")).addAll(java.util.Arrays.asList(values));
            synchronized (server.store) {
                ((List<Object>) field(health(server), "spoSessions")).add(session);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The family shares the server holds. */
    public static List<?> shares(HealthServer server) {
        // Shares are held by the server's service object, not by the health routes.
        return (List<?>) field(field(server, "service"), "shares");
    }

    /** The item view at that adapter position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // A 5000-pixel exact height lays out many rows in a single pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row below the laid-out area has no holder until the list scrolls to it and lays out
        // again.
        if (holder == null) { // below the laid-out rows
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            // Reports the position and the adapter's item count, instead of failing later on a
            // null holder.
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }
}
