/*
 * Receives a permission request's code, permissions and grant results.
 */
package com.ixmedor.dep3.customactivity;

/**
 * 权限申请结果回调
 */
public interface IPermissionsResult {
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
