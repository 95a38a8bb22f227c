/*
 * Gives the shop tests three kinds of help, all static, and keeps no state of its own. call and
 * its wrappers send JSON requests straight to the test backend, so a test can create carts,
 * addresses and orders before it opens a screen. field and the map readers reach by reflection
 * into the backend's shop state, so results can be checked without another request. The view
 * helpers find texts and rows in a screen and read the next started intent.
 */
package com.yf.ymyk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yf.ymyk.TestBackend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The shop tests' shared set-up: requests to the backend stand-in as the H5 shop and earlier
 * screens would make them (to set up a test's starting state), a read-only look at the stand-in's
 * shop state, and view helpers.
 */
public final class ShopFixture {
    private ShopFixture() {
    }

    /** A request to the stand-in under /healthy/ with the user's token; answers the envelope. */
    public static JsonObject call(String method, String path, String token, String json) {
        try {
            HealthServer server = TestBackend.get();
            // The path is relative: baseUrl is followed by healthy/ and then the caller's path, so
            // client/address/save is sent under healthy/. Every request carries the token header.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "healthy/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", token);
            // Only a request with a body turns on output and sets the JSON content type. A null
            // json sends the method with no body.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // From status 400 up, HttpURLConnection throws on getInputStream. So the error stream
            // is read instead, and a refused request still yields its envelope.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                in.transferTo(out);
            }
            JsonObject envelope = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            // Any errCode other than 0 becomes an IllegalStateException carrying the path and the
            // backend's msg. A setup step the backend refuses therefore stops the test here rather
            // than later.
            if (envelope.get("errCode").getAsInt() != 0) {
                throw new IllegalStateException(path + ": " + envelope.get("msg").getAsString());
            }
            return envelope;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds goods to the user's cart (the H5 shop's add); answers the cart item's id. */
    public static int addToCart(String token, int goodsId, int colourId, int quantity) {
        // goods_id, goods_color_id and quantity come straight from the arguments. The answer's
        // data field is the new cart item's id as an int.
        return call("POST", "market/shopping/cart/add", token,
                "{\"goods_id\":" + goodsId + ",\"goods_color_id\":" + colourId + ",\"quantity\":" + quantity + "}").get("data").getAsInt();
    }

    /** Saves a new delivery address (type 0); answers its id. */
    public static int addAddress(String token, String name, String phone, String detail, boolean isDefault) {
        return call("POST", "client/address/save", token, "{\"address_type\":0,\"address_id\":0,\"receive_name\":\"" + name
                + "\",\"receive_phone\":\"" + phone + "\",\"province_name\":\"浙江省\",\"city_name\":\"杭州市\",\"district_name\":\"西湖区\","
                + "\"receive_adress\":\"" + detail + "\",\"is_default\":" + (isDefault ? 1 : 0) + "}").get("data").getAsInt();
    }

    /** A goods order by express for one piece of the goods in its colour; answers the order id. */
    public static int goodsOrder(String token, int goodsId, int colourId) {
        // The order id is read from data.order_ID, unlike the other helpers, whose data is the id
        // itself.
        return call("POST", "pay/create/order/goods", token, "{\"goods_id\":" + goodsId + ",\"goods_color_id\":" + colourId
                + ",\"quantity\":1,\"delivery_type\":\"1\",\"receive_name\":\"王小明\",\"receive_phone\":\"13600000000\","
                + "\"receive_adress\":\"浙江省杭州市西湖区文三路1号\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
    }

    // ---- the stand-in's shop state (read only) ----

    public static Object field(Object o, String name) {
        try {
            // Looks for a declared field of that name from the object's class up through its
            // superclasses, so an inherited private field is found too. The first match from the
            // most derived class wins. Running out of classes without a match throws
            // IllegalArgumentException.
            Class<?> c = o.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            throw new IllegalArgumentException("no field " + name);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object shop() {
        // The backend object keeps its shop state in a field named shop, and every reader below
        // starts from it.
        return field(TestBackend.get(), "shop");
    }

    @SuppressWarnings("unchecked")
    public static Map<Integer, Object> shopMap(String name) {
        // Reads the named field of the shop object as a map keyed by id, for example orders or
        // addresses. Its values are read with field again.
        return (Map<Integer, Object>) field(shop(), name);
    }

    /** The order of the given id in the stand-in. */
    public static Object order(int id) {
        return shopMap("orders").get(id);
    }

    /** The user's orders, oldest first. */
    public static List<Object> ordersOf(int userId) {
        List<Object> list = new ArrayList<>();
        for (Object o : shopMap("orders").values()) {
            if ((int) field(o, "userId") == userId) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's items of the named map (cart, addresses). */
    public static List<Object> itemsOf(String map, int userId) {
        List<Object> list = new ArrayList<>();
        for (Object o : shopMap(map).values()) {
            if ((int) field(o, "userId") == userId) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- views ----

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Unlike ScreenRecorder's walk, this one keeps every visible TextView's text as it is: empty
     * ones included, untrimmed, and whether or not it lies on screen. Only a view that is not
     * VISIBLE, with its subtree, is skipped.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown TextView under the view whose text is the given one. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        // A text that nothing shows fails the test with an AssertionError rather than returning
        // quietly.
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
    }

    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Searches depth first in child order, so the first match in layout order is returned.
        // contentEquals compares against the TextView's CharSequence, so styled text matches by
        // its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at the adapter position, the list laid out to show it. */
    public static View row(RecyclerView list, int position) {
        // Rows may fill the list's height (match_parent), so the list is laid out from the row.
        list.scrollToPosition(position);
        // After scrollToPosition, the list is measured and laid out at exactly 1080 by 1920, so
        // the RecyclerView binds the rows that fit around the target position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // The failure message lists each laid-out child as adapter position, colon and height.
            // For example, 0:1920 means row 0 alone filled the whole list.
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                children.append(list.getChildAdapterPosition(list.getChildAt(i))).append(':').append(list.getChildAt(i).getHeight()).append(' ');
            }
            throw new AssertionError("no row " + position + " of " + itemCount(list) + "; height " + list.getHeight() + ", children " + children);
        }
        return holder.itemView;
    }

    public static int itemCount(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waits on itemCount keep polling instead
        // of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Unlike the tour's version, this one does not wait, and it also answers implicit intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
