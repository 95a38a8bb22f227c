/*
 * Gives each thread its own Gson with default settings, built lazily, and forwards every toJson
 * and fromJson overload to it, so callers use static methods instead of holding a Gson instance.
 */
package com.brirotro.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

public class GSON {
    public final static ThreadLocal<Gson> sThreadLocal = new ThreadLocal<>();

    public static Gson myGson() {
        if (sThreadLocal.get() == null) {
            sThreadLocal.set(new Gson());
        }
        return sThreadLocal.get();
    }

    public static String toJson(Object object) {
        return myGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return myGson().fromJson(json, classOfT);
    }

    /**
     * The Type overloads are for generic targets, such as a List of a bean type built with Gson's
     * TypeToken, which a Class object cannot express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return myGson().fromJson(json, typeOfT);
    }

    public static String toJson(Object object, Type typeOfT) {
        return myGson().toJson(object, typeOfT);
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        return myGson().fromJson(json, typeOfT);
    }


    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return myGson().fromJson(json, classOfT);
    }


    public static <T> T fromJson(Reader reader, Type typeOfT) {
        return myGson().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader reader, Class<T> classOfT) {
        return myGson().fromJson(reader, classOfT);
    }

}
