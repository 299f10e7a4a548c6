/*
 * Wraps Activity navigation. Each method builds an explicit Intent for a target class, may add a
 * Bundle of extras or the clear-top flag, and starts it with startActivity or
 * startActivityForResult. launchPlayStoreForPackage instead opens an installed app by package name
 * or, if it cannot, that app's store page.
 */
package com.calvazo.mhbsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Intent轉場工具類別
 * 可重複利用的函數集合
 *
 *
 */
public class IntentUtil {


    /**
     * 根據Activity及Class，去切換Activity的動作轉場。
     * 回到第一頁使用
     *
     * @param mainActivity 原本Activity的Context
     * @param targetClass  要轉換的Class類別
     */
    public static void intentBackToLogin(Activity mainActivity, Class<?> targetClass) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        // With FLAG_ACTIVITY_CLEAR_TOP, when the target is already in the task, every activity
        // above it is finished, so the back stack returns to that screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent); //執行切換動作
    }


    public static void intentBackToLoginToCloseApp(Activity mainActivity, Class<?> targetClass) {
        Intent intent = new Intent();

        Bundle bundleObject = new Bundle();
        // The only difference from intentBackToLogin: the extras carry "isCloseApp" set to true,
        // which the target can read under that exact key.
        bundleObject.putBoolean("isCloseApp", true);
        intent.putExtras(bundleObject);

        intent.setClass(mainActivity, targetClass);              //轉向一個Class。
        // setFlags replaces any flags already on the intent, leaving only clear-top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent);  //執行切換動作
    }


    /**
     * 根據Activity及Class，去切換Activity的動作轉場。
     *
     * @param mainActivity 原本Activity的Context
     * @param targetClass  要轉換的Class類別
     */
    public static void intentStartToActivity(Activity mainActivity, Class<?> targetClass) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        // No flags are added, so the target is pushed onto the current back stack above the
        // caller.
        mainActivity.startActivity(intent);  //執行切換動作
    }

    /**
     * 根據Context及Class，去切換Activity的動作轉場。
     *
     * @param mainActivity 原本的Context
     * @param targetClass  要轉換的Class類別
     */
    public static void intentStartToActivity(Context mainActivity, Class<?> targetClass) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        // Accepts any Context, for callers that have no Activity; otherwise it matches the
        // Activity overload.
        mainActivity.startActivity(intent);  //執行切換動作
    }


    /**
     * 根據Activity及Class，去切換Activity的動作轉場，切換時會產生返回的值。
     *
     * @param mainActivity    原本Activity的Context
     * @param targetClass     要轉換的Class類別
     * @param requestCodeFlag Activity的Flag(自行定義，產生返回值時要辨別用)
     */
    public static void intentStartToActivityResult(Activity mainActivity, Class<?> targetClass, int requestCodeFlag) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        // requestCodeFlag comes back to the caller's onActivityResult, where it identifies which
        // launch produced the result.
        mainActivity.startActivityForResult(intent, requestCodeFlag);  //執行切換動作
    }

    /**
     * 根據Activity及Class，去切換Activity的動作轉場。
     * 要夾帶Bundle參數，可使用Bundle內的Key作為Activity互相傳遞的依據。
     *
     * @param mainActivity 原本Activity的Context
     * @param targetClass  要轉換的Class類別
     * @param bundleObject Bundle物件
     */
    public static void intentBundleStartToActivity(Activity mainActivity, Class<? extends Activity> targetClass, Bundle bundleObject) {
        Intent intent = new Intent();
        // Each key in bundleObject becomes an extra that the target can read from its intent.
        intent.putExtras(bundleObject); //要傳遞要Intent的值
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        mainActivity.startActivity(intent);  //執行切換動作
    }

    /**
     * 根據Activity及Class，去切換Activity的動作轉場。
     * 要夾帶Bundle參數，可使用Bundle內的Key作為Activity互相傳遞的依據。
     *
     * @param mainActivity 原本Activity的Context
     * @param targetClass  要轉換的Class類別
     * @param bundleObject Bundle物件
     */
    public static void intentBundleStartToActivity(Context mainActivity, Class<? extends Activity> targetClass, Bundle bundleObject) {
        Intent intent = new Intent();
        intent.putExtras(bundleObject); //要傳遞要Intent的值
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        mainActivity.startActivity(intent);  //執行切換動作
    }

    /**
     * 根據Activity及Class，去切換Activity的動作轉場。
     * 要夾帶Bundle參數，可使用Bundle內的Key作為Activity互相傳遞的依據。 切換時會產生返回的值。
     *
     * @param mainActivity    原本Activity的Context
     * @param targetClass     要轉換的Class類別
     * @param bundleObject    Bundle物件
     * @param requestCodeFlag Activity的Flag(自行定義，產生返回值時要辨別用)
     */
    public static void intentBundleStartToActivityResult(Activity mainActivity, Class<? extends Activity> targetClass, Bundle bundleObject, int requestCodeFlag) {
        Intent intent = new Intent();
        intent.putExtras(bundleObject); //要傳遞要Intent的值
        intent.setClass(mainActivity, targetClass); //轉向一個Class。
        // Combines both behaviours: the target receives the bundle as extras, and its result
        // returns together with requestCodeFlag.
        mainActivity.startActivityForResult(intent, requestCodeFlag);  //執行切換動作
    }

    public static void launchPlayStoreForPackage(Activity activity, String packageName) {

        // Any exception thrown while resolving or starting, such as when no app handles the market
        // link, is caught and ignored, so the method returns silently.
        try {
            // An intent is returned only when the package is installed and has a launcher entry; a
            // null result sends control to the store branch.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of this
                // app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The market: scheme is handled by an installed app store, which opens the page
                // for packageName.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

}
