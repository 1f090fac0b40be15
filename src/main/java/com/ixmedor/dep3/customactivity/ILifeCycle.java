/*
 * Callbacks for listeners registered with CustomUnityPlayerActivity, which calls onCreate(Bundle),
 * onPause, onResume and onDestroy.
 */
package com.ixmedor.dep3.customactivity;

import android.content.Context;
import android.os.Bundle;

/**
 * 主要用于unity生命周期回调
 */
public interface ILifeCycle {
    public void onCreate();
    public void onCreate(Bundle savedInstanceState);
    public void onPause();
    public void onResume();
    public void onDestroy();
    public void attachBaseContext(Context base);
}
