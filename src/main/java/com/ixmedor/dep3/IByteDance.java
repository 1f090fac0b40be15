/*
 * Event-reporting calls made from Unity scripts: Init and Setup prepare the reporter with an
 * activity, app id and channel, and the other methods report the user id, purchases and ad show,
 * click and close.
 */
package com.ixmedor.dep3;

import android.app.Activity;

/**
 * 字节跳动事件上报：Unity脚本调用的接口
 */
public interface IByteDance {
    public void Init(Activity activity);
    public void Setup(String appId, String channel);
    public void setUserUniqueID(String uid);
    public void purchase(String productId, String productName, String currency, int price, String orderId, String orderType, String gameServer, int gameLevel);
    public void adShow(String adUnitId, String adPlacementID, String adType);
    public void adClick(String adUnitId, String adPlacementID, String adType);
    public void adClose(String adUnitId, String adPlacementID, String adType, String endWay);
}
