package com.brirotro.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers over the SDK's key classes.
 */
public class ObjectUtils {
    /**
     * Names of the class's declared static fields, in declaration order (the data keys of a
     * DataKeys class).
     */
    public static List<String> getFieldsNameList(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                names.add(field.getName());
            }
        }
        return names;
    }
}
