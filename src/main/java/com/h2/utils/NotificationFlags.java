package com.h2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalverex.h2.H2Application;

/**
 * Flags kept in the private "h2" preferences file. A premium purchase is noted here before the
 * server has checked it, so the product and the purchase details outlive the app.
 */
public class NotificationFlags {

    private static SharedPreferences getPrefs() {
        return H2Application.requireInstance().getSharedPreferences("h2", Context.MODE_PRIVATE);
    }

    public static void savePendingSku(String sku) {
        getPrefs().edit().putString("pending_sku", sku).apply();
    }

    /** The purchase details as JSON (title, price, currency, receipt and signature). */
    public static void savePendingPurchaseInfo(String purchaseInfoJson) {
        getPrefs().edit().putString("pending_purchase_info", purchaseInfoJson).apply();
    }
}
