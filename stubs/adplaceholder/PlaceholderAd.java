/* Placeholder ad shared by the ad stand-ins (Zeus SDK, Xiaomi ad mediation SDK): drawn where a real ad creative would be. */
package adplaceholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlaceholderAd {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * A solid blue "Ad" block (pressing it is the user's click) above a red close button with the
     * given word. It goes into the container, or over the activity's content when the container is
     * null. The close button takes it down, then runs onClose.
     */
    public static View show(Activity activity, ViewGroup container, String closeWord, Runnable onClick, Runnable onClose) {
        ViewGroup host = container != null ? container : activity.findViewById(android.R.id.content);
        LinearLayout root = new LinearLayout(host.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(238, 238, 238));
        root.setClickable(true);
        root.addView(control(root, "Ad", Color.rgb(21, 101, 192), Color.rgb(13, 71, 161), onClick), new LinearLayout.LayoutParams(MATCH, WRAP));
        root.addView(control(root, closeWord, Color.rgb(198, 40, 40), Color.rgb(142, 0, 0), () -> {
            remove(root);
            onClose.run();
        }), new LinearLayout.LayoutParams(MATCH, WRAP));
        host.addView(root, new ViewGroup.LayoutParams(MATCH, container != null ? WRAP : MATCH));
        return root;
    }

    /** Ad loads answer later on the main looper, never inside the load call: onEmptyId, or else onAd. */
    public static void answerLater(String posId, Runnable onEmptyId, Runnable onAd) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(posId) ? onEmptyId : onAd);
    }

    public static void remove(View placeholder) {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }

    private static TextView control(View root, String word, int color, int pressedColor, Runnable action) {
        TextView control = new TextView(root.getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setGravity(Gravity.CENTER);
        control.setMinHeight(word.equals("Ad") ? 160 : 80);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(color));
        control.setBackground(background);
        control.setOnClickListener(v -> action.run());
        return control;
    }
}
