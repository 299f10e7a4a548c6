/*
 * Keeps per-user one-time flags, a timestamp, a last message and pending alert values in the
 * private "h2" SharedPreferences file. Most keys add the signed-in user's id to a fixed prefix, so
 * each account has its own entries; the device-sent flag has no suffix and is shared by all users.
 * With no signed-in user, the per-user getters return false, null or 0, and the per-user setters
 * do nothing. The consume methods read a pending value and then delete it, so each stored value is
 * returned at most once. Some setters write with commit and others with apply.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalverex.h2.H2Application;
import com.h2.models.user.User;

import user.account.AccountManager;

@Deprecated
@SuppressLint("ApplySharedPref")
public class UserFlagStore {

    public static boolean hasCheckedFourBgQualified() {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return false;

        // For a user whose id is 42 the key is "has_check_four_bg_qualified42".
        String hasCheckKey = "has_check_four_bg_qualified" + user.getId();
        return getPrefs(H2Application.requireInstance()).getBoolean(hasCheckKey, false);
    }

    public static boolean hasDeviceSentFourBgQualified() {
        // Device-wide key: it stays the same across account switches.
        return getPrefs(H2Application.requireInstance()).getBoolean("has_device_sent_four_bg_qualified", false);
    }

    public static boolean hasShowCalriFenPromotion() {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return false;

        String hasShowKey = "has_show_measurement_plan_promotion" + user.getId();
        return getPrefs(H2Application.requireInstance()).getBoolean(hasShowKey, false);
    }

    public static boolean hasShowedPeerEditProfileHint() {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return false;

        String hasShowKey = "has_showed_peer_edit_profile_hint" + user.getId();
        return getPrefs(H2Application.requireInstance()).getBoolean(hasShowKey, false);
    }

    public static boolean hasShowedPeerFollowHint() {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return false;

        String hasShowKey = "has_showed_peer_follow_hint" + user.getId();
        return getPrefs(H2Application.requireInstance()).getBoolean(hasShowKey, false);
    }

    public static String getLatestSuccessReceivedMessage() {
        User user = AccountManager.getInstance().getUser();

        // null means either that no user is signed in or that no message was stored.
        if(user == null)
            return null;

        String messageKey = "latest_success_received_message" + user.getId();
        return getPrefs(H2Application.requireInstance()).getString(messageKey, null);
    }

    public static Long getRegistrationTime() {
        User user = AccountManager.getInstance().getUser();

        // 0 stands both for no signed-in user and for no stored time, so callers cannot tell the
        // two apart.
        if(user == null)
            return 0L;

        String timeKey = "registration_time" + user.getId();
        return getPrefs(H2Application.requireInstance()).getLong(timeKey, 0);
    }

    /**
     * Every method reads and writes this one file; the consume methods use the caller's Context,
     * and the others use the application instance.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("h2", Context.MODE_PRIVATE);
    }

    public static Integer consumeAlertAm(Context context) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return null;

        String key = "alert_am" + user.getId();
        SharedPreferences prefs = getPrefs(context);
        // -1 marks a missing key, and stored values of 0 or below are also reported as null.
        int alertTime = prefs.getInt(key, -1);
        // The key is removed even when nothing was stored or the value was not positive, using an
        // asynchronous apply.
        prefs.edit().remove(key).apply();

        return alertTime > 0 ? alertTime : null;
    }

    public static Integer consumeAlertBedtime(Context context) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return null;

        String key = "alert_bedtime" + user.getId();
        SharedPreferences prefs = getPrefs(context);
        int alertTime = prefs.getInt(key, -1);
        prefs.edit().remove(key).apply();

        return alertTime > 0 ? alertTime : null;
    }

    public static Integer consumeAlertBm(Context context) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return null;

        String key = "alert_bm" + user.getId();
        SharedPreferences prefs = getPrefs(context);
        int alertTime = prefs.getInt(key, -1);
        prefs.edit().remove(key).apply();

        return alertTime > 0 ? alertTime : null;
    }

    public static Boolean consumeAlertCalriFen(Context context) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return null;

        String key = "alert_measurement_plan" + user.getId();
        SharedPreferences prefs = getPrefs(context);
        // contains separates a missing key, which returns null, from a stored false.
        boolean hasSetit = prefs.contains(key);
        boolean eligible = true;

        if(hasSetit) {
            eligible = prefs.getBoolean(key, eligible);
            // Removed only after the value is read, so a second call returns null.
            prefs.edit().remove(key).apply();
        } else {
            return null;
        }

        return eligible;
    }

    public static void setHasCheckedFourBgQualified(boolean hasCheck) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String hasCheckKey = "has_check_four_bg_qualified" + user.getId();
        // commit writes to disk synchronously before returning, unlike the apply used by the hint
        // setters.
        getPrefs(H2Application.requireInstance()).edit().putBoolean(hasCheckKey, hasCheck).commit();
    }

    public static void setDeviceSentFourBgQualified(boolean flag) {
        getPrefs(H2Application.requireInstance())
                .edit()
                .putBoolean("has_device_sent_four_bg_qualified", flag)
                .commit();
    }

    public static void setShowCalriFenPromotion(boolean hasShown) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String hasShowKey = "has_show_measurement_plan_promotion" + user.getId();
        getPrefs(H2Application.requireInstance()).edit().putBoolean(hasShowKey, hasShown).commit();
    }

    public static void setShowedPeerEditProfileHint(boolean hasShown) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String hasShowKey = "has_showed_peer_edit_profile_hint" + user.getId();
        // apply updates memory at once and writes to disk in the background.
        getPrefs(H2Application.requireInstance()).edit().putBoolean(hasShowKey, hasShown).apply();
    }

    public static void setShowedPeerFollowHint(boolean hasShown) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String hasShowKey = "has_showed_peer_follow_hint" + user.getId();
        getPrefs(H2Application.requireInstance()).edit().putBoolean(hasShowKey, hasShown).apply();
    }

    public static void setLatestSuccessReceivedMessage(String msg) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String messageKey = "latest_success_received_message" + user.getId();
        getPrefs(H2Application.requireInstance()).edit().putString(messageKey, msg).commit();
    }

    public static void setRegistrationTime(Long registrationTime) {
        User user = AccountManager.getInstance().getUser();

        if(user == null)
            return;

        String timeKey = "registration_time" + user.getId();
        // Stored under the current user only; another account reads its own key, which defaults to
        // 0.
        getPrefs(H2Application.requireInstance()).edit().putLong(timeKey, registrationTime).commit();
    }
}
