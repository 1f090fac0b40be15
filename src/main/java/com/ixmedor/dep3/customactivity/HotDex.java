/*
 * Applies a patch dex by loading it with its own DexClassLoader and splicing that loader's dex
 * elements in front of the app class loader's, so class lookups find patched classes first.
 * fixDexFile does the work and uses getDexElements and getField to reach the private pathList and
 * dexElements fields by reflection.
 */
package com.ixmedor.dep3.customactivity;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * 热更新：把更新的dex放到应用ClassLoader的dexElements前面，更新的类优先加载
 */
public class HotDex {
    private static final String TAG = "HotDex";

    public static void fixDexFile(Context context, String dexPath) {
        File dexFile = new File(dexPath);
        if (!dexFile.exists()) {
            Log.d(TAG, "no hot dex: " + dexPath);
            return;
        }
        try {
            File optimizedDir = context.getDir("odex", Context.MODE_PRIVATE);
            ClassLoader appLoader = context.getClassLoader();
            // The app loader is the parent, and the private odex directory receives the optimized
            // output of the patch dex.
            DexClassLoader dexLoader = new DexClassLoader(dexFile.getAbsolutePath(), optimizedDir.getAbsolutePath(), null, appLoader);
            Object appElements = getDexElements(appLoader);
            Object hotElements = getDexElements(dexLoader);
            int hotLength = Array.getLength(hotElements);
            int appLength = Array.getLength(appElements);
            Object merged = Array.newInstance(appElements.getClass().getComponentType(), hotLength + appLength);
            System.arraycopy(hotElements, 0, merged, 0, hotLength);
            // Hot elements go first: with 1 hot and 2 app elements the merged array is [hot0,
            // app0, app1]. Classes the app loader has already loaded keep their existing
            // definitions.
            System.arraycopy(appElements, 0, merged, hotLength, appLength);
            Object pathList = getField(BaseDexClassLoader.class, "pathList").get(appLoader);
            getField(pathList.getClass(), "dexElements").set(pathList, merged);
            Log.d(TAG, "hot dex applied: " + dexPath);
        } catch (Throwable e) {
            Log.e(TAG, "hot dex failed: " + dexPath, e);
        }
    }

    static Object getDexElements(ClassLoader loader) throws Exception {
        Object pathList = getField(BaseDexClassLoader.class, "pathList").get(loader);
        return getField(pathList.getClass(), "dexElements").get(pathList);
    }

    static Field getField(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField does not search superclasses, which is why callers name
        // BaseDexClassLoader when they read pathList.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
