package com.ixmedor.dep3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays Android's and the host's part for the examples and tests. */
public final class Host {
    /** Every callback heard through a {@link #listener}, as "name(args)". */
    public static final List<String> heard = new ArrayList<>();

    /** Starts the launcher activity that the manifest names (Robolectric has made the app from it). */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> startGame() throws ClassNotFoundException {
        heard.clear();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> screen = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(screen, launch).setup();
    }

    /** A listener of the given type that prints and records each call it hears. */
    public static <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            String call = method.getName() + "(" + (args == null ? "" : Arrays.deepToString(args).replaceAll("^\\[|\\]$", "")) + ")";
            System.out.println("  < " + call);
            heard.add(call);
            return null;
        }));
    }

    /** Presses the button with this word in the dialog shown last. */
    public static void pressDialog(String word) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (word.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
            }
        }
        idle(0);
    }

    /** Presses the shown view with exactly this word (a placeholder ad's "Ad", "Close" or "Skip"). */
    public static void press(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !word.contentEquals(((android.widget.TextView) view).getText()));
        found.get(0).performClick();
    }

    /** Lets the main looper run what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under a tag. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    public static void say(String line) {
        System.out.println("> " + line);
    }
}
