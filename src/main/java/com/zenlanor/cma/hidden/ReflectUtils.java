/*
 * Every lookup goes through setAccessible, so private members can be reached. Every failure comes
 * back as null or as a silent no-op rather than as an exception.
 */
package com.zenlanor.cma.hidden;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for hidden platform members; each returns null or does nothing when the member
 * cannot be reached.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    private static Field findField(Class<?> clazz, String name) {
        // Walks from the class up to Object, and the first declaration found wins, so a subclass
        // field hides one of the same name higher up.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Exception e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Reads a field of the object, or a static field when target is a Class.
     */
    public static Object getField(Object target, String name) {
        if (target == null) {
            return null;
        }
        boolean isClass = target instanceof Class;
        // For a Class target the field is looked up in that class and read with a null receiver,
        // which works only for static fields; an instance field gives null.
        Field field = findField(isClass ? (Class<?>) target : target.getClass(), name);
        if (field == null) {
            return null;
        }
        try {
            return field.get(isClass ? null : target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets an object field to null.
     */
    public static void clearField(Object target, String name) {
        if (target == null) {
            return;
        }
        Field field = findField(target.getClass(), name);
        if (field != null) {
            try {
                field.set(target, null);
            } catch (Exception e) {
                // not settable
            }
        }
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any failure other than a missing method ends the search with null, including an
                // exception thrown by the invoked method. A void method also returns null, so null
                // does not tell these cases apart.
                return null;
            }
        }
        return null;
    }
}
