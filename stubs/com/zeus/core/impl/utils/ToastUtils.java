/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.impl.utils;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(ZeusSDK.getInstance().context, text, Toast.LENGTH_SHORT).show();
    }
}
