/*
 * Puts files/HotUpdate/Lib at the front of the app class loader's native library search. It
 * reaches the private path list fields through HotDex.getField and rebuilds the path elements with
 * the platform's makePathElements, so that directory is searched first.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.BaseDexClassLoader;

/**
 * 热更新：把files/HotUpdate/Lib/放到应用ClassLoader的so目录前面，Unity从这里加载更新的so
 */
public class HotUnity {
    private static final String TAG = "HotUnity";

    @SuppressWarnings("unchecked")
    public static void hotUnity(Activity activity) {
        File libDir = new File(activity.getFilesDir(), "HotUpdate/Lib");
        if (!libDir.isDirectory()) {
            Log.d(TAG, "no hot lib: " + libDir);
            return;
        }
        try {
            Object pathList = HotDex.getField(BaseDexClassLoader.class, "pathList").get(activity.getClassLoader());
            Class<?> pathListClass = pathList.getClass();
            List<File> libDirs = (List<File>) HotDex.getField(pathListClass, "nativeLibraryDirectories").get(pathList);
            // Removing before inserting at index 0 keeps a single entry if this runs more than
            // once. The list is changed in place, so the reordering stays even if a later step
            // throws.
            libDirs.remove(libDir);
            libDirs.add(0, libDir);
            List<File> allDirs = new ArrayList<>(libDirs);
            allDirs.addAll((List<File>) HotDex.getField(pathListClass, "systemNativeLibraryDirectories").get(pathList));
            // The static one-argument makePathElements(List) is looked up by exact signature;
            // where it does not exist, the exception is caught and logged below.
            Method makePathElements = pathListClass.getDeclaredMethod("makePathElements", List.class);
            makePathElements.setAccessible(true);
            Field elements = HotDex.getField(pathListClass, "nativeLibraryPathElements");
            // The receiver is null because the method is static; the returned elements replace
            // those built from the old order.
            elements.set(pathList, makePathElements.invoke(null, allDirs));
            Log.d(TAG, "hot lib applied: " + libDir);
        } catch (Throwable e) {
            Log.e(TAG, "hot lib failed: " + libDir, e);
        }
    }
}
