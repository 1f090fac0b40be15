/*
 * Reports purchases, checkout starts, ratings, page views and app launches to the GDTAction
 * library, and the game calls these static methods at those points.
 */
package com.ixmedor.dep3.gdtaction;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each send one fixed GDTAction action name, with the caller's value as its
 * parameters. JSONException is declared because JSONObject.put declares it.
 */
public class GDTBridge {



    public static void GDTPay(String product_id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_id", product_id);
        GDTAction.logAction("PURCHASE", jsonObject);
    }

    public static void GDTStartPay(String product_id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_id", product_id);
        GDTAction.logAction("INITIATE_CHECKOUT", jsonObject);
    }

    /**
     * The rating is sent under the key star as the exact string passed in.
     */
    public static void GDTRate(String star) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("star", star);
        GDTAction.logAction("RATE", jsonObject);
    }

    public static void GDTPageView(String page) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        GDTAction.logAction("PAGE_VIEW", jsonObject);
    }

    /**
     * App launch carries no parameters, so no JSON object is built and no JSONException can arise.
     */
    public static void GDTStart() {
        GDTAction.logAction("START_APP");
    }

}
