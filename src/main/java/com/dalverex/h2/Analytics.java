package com.dalverex.h2;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.analytics2.AnalyticsEventsKtKt;

/**
 * Screen and event tracking of the older screens. An event is sent under its screen name with its
 * category, action, label, value and extra parameters (custom dimensions, keyed by number) as
 * parameters; a screen view is sent as "screen_view" with the screen's name. Both go to the default
 * tracker (app.analytics2).
 */
public final class Analytics {
    public static final String ACTION = "action";
    public static final String ACTION_BACK = "back";
    public static final String ACTION_BAR = "bar";
    public static final String ACTION_CATEGORY = "action";
    public static final String ACTION_CHANGE = "change";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_INPUT = "input";
    public static final String ACTION_NAVIGATION = "navigation";
    public static final String ACTION_PREVIEW = "preview";
    public static final String ACTION_PULL = "pull";
    public static final String ACTION_PULL_TO_REFRESH = "pull_to_refresh";
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_SELECT = "select";
    public static final String ACTION_SETTING_CHANGED = "setting_changed";
    public static final String ACTION_SET_TIME = "set_time";
    public static final String ACTION_TAP = "tap";
    public static final String BG_LIST = "Bg_List";
    public static final String BG_TABLE = "Bg_Table";
    public static final String BLOOD_PRESSURE = "Blood_Pressure";
    public static final String BP_LIST = "Bp_List";
    public static final String BP_TABLE = "Bp_Table";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_BUTTON = "button";
    public static final String CATEGORY_CUSTOM_MEDS = "custom_meds";
    public static final String CATEGORY_DIARY = "diary";
    public static final String CATEGORY_DIARY_PAGE = "diary_page";
    public static final String CATEGORY_SETTINGS = "settings";
    public static final String CATEGORY_UI = "ui";
    public static final String CLICK_ACTION = "click";
    public static final String CUSTOM_MED_TYPES_SCREEN = "Custom_Med_Types";
    public static final String CUSTOM_MED_UNITS_SCREEN = "Custom_Med_Units";
    public static final String DEFAULT = "default";
    public static final String DEFAULT_CATEGORY = "default";
    public static final String DIARY_ADVANCED_EXERCISE_LIST_DONE = "exercise_list_done";
    public static final String DIARY_ADVANCED_MOOD_LIST = "Diary_Advanced_Mood_List";
    public static final String DIARY_LIST_BP_SCREEN = "Diary_List_Bp";
    public static final String DIARY_LIST_SCREEN = "Diary_List";
    public static final String DIARY_LIST_WEIGHT_SCREEN = "Diary_List_Weight";
    public static final String DIARY_TABLE_BP_SCREEN = "Diary_Table_Bp";
    public static final String DIARY_TABLE_SCREEN = "Diary_Table";
    public static final String DIARY_TABLE_WEIGHT_SCREEN = "Diary_Table_Weight";
    public static final String EVENT_ACTION = "action";
    public static final String EVENT_ACTION_CLICK = "click";
    public static final String EVENT_ACTION_SELECT = "select";
    public static final String EVENT_CATEGORY = "category";
    public static final String EVENT_CATEGORY_SETTING = "setting";
    public static final String EVENT_CATEGORY_UI = "ui";
    public static final String EVENT_EDIT_WEIGHT = "Edit_Weight";
    public static final String EVENT_GROUP = "group";
    public static final String FILTER_14_DAYS = "filter_14_days";
    public static final String FILTER_180_DAYS = "filter_180_days";
    public static final String FILTER_1_DAY = "filter_1_day";
    public static final String FILTER_30_DAYS = "filter_30_days";
    public static final String FILTER_7_DAYS = "filter_7_days";
    public static final String FILTER_BUTTON = "button";
    public static final String GRAPHS = "Graphs";
    public static final String GROUP = "group";
    public static final String LABEL = "label";
    public static final String LABEL_BACK = "back";
    public static final String LABEL_BUTTON = "button";
    public static final String LABEL_CABLE_SYNC = "cable_sync";
    public static final String LABEL_CANCEL = "cancel";
    public static final String LABEL_PV = "pv";
    public static final String LABEL_SYNC_WITH_CABLE = "sync_with_cable";
    public static final String LIST_BLOOD_PRESSURE = "Blood_Pressure";
    public static final String LIST_DEFAULT = "Default";
    public static final String LIST_WEIGHT = "Weight";
    public static final String PAIR_EVENT = "pair";
    public static final String REFRESH_ACTION = "refresh";
    public static final String SCAN_EVENT = "scan";
    public static final String SCREEN_BLOOD_GLUCOSE = "Blood_Glucose";
    public static final String SCREEN_BLOOD_GLUCOSE_LIST = "Blood_Glucose_List";
    public static final String SCREEN_BLOOD_PRESSURE = "Blood_Pressure";
    public static final String SCREEN_BLOOD_PRESSURE_LIST = "Blood_Pressure_List";
    public static final String SCREEN_BODY_FAT_LIST = "Body_Fat_List";
    public static final String SCREEN_CUSTOM_MEDS = "Custom_Meds";
    public static final String SCREEN_DASHBOARD = "Dashboard";
    public static final String SCREEN_DIARY_ENTRY = "Diary_Entry";
    public static final String SCREEN_DIARY_MEDICATION = "Diary_Medication";
    public static final String SCREEN_DIARY_PERIOD_SELECT = "Diary_Period_Select";
    public static final String SCREEN_EDIT_BLOOD_PRESSURE = "Edit_Blood_Pressure";
    public static final String SCREEN_EDIT_CUSTOM_MEDICINE = "Edit_Custom_Medicine";
    public static final String SCREEN_EDIT_DIARY = "Edit_Diary";
    public static final String SCREEN_EDIT_WEIGHT = "Edit_Weight";
    public static final String SCREEN_EXERCISE_TYPE = "Exercise_Type";
    public static final String SCREEN_MEDICATION_TYPE = "Medication_Type";
    public static final String SCREEN_MEDICATION_TYPES = "Medication_Types";
    public static final String SCREEN_NAME = "Insulin_Type";
    public static final String SCREEN_NEW_CUSTOM_MEDICINE = "New_Custom_Medicine";
    public static final String SCREEN_NOTE = "Note";
    public static final String SCREEN_ORAL_TYPE = "Oral_Type";
    public static final String SCREEN_PULSE_LIST = "Pulse_List";
    public static final String SCREEN_WEIGHT = "Weight";
    public static final String SCREEN_WEIGHT_DASHBOARD = "Weight_Dashboard";
    public static final String SCREEN_WEIGHT_LIST = "Weight_List";
    public static final String TAB_BLOOD_GLUCOSE = "Blood_Glucose";
    public static final String TAB_BLOOD_PRESSURE = "Blood_Pressure";
    public static final String TAB_WEIGHT = "Weight";
    public static final String TRACKER_ID = "tracker";
    public static final String TYPE = "type";
    public static final String TYPE_BUTTON = "button";
    public static final String UI_CATEGORY = "ui";
    public static final String UX_CATEGORY = "ux";
    public static final String WEIGHT = "Weight";
    public static final String WEIGHT_LIST = "Weight_List";
    public static final String WEIGHT_TABLE = "Weight_Table";
    public static final String eventCategory = EVENT_CATEGORY;
    public static final String eventAction = EVENT_ACTION;

    private Analytics() {
    }

    public static void trackScreen(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        AnalyticsEventsKtKt.logEventWithParams("screen_view", bundle);
    }

    public static void sendScreenView(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void logScreen(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void trackEvent(Context context, String event) {
        AnalyticsEventsKtKt.logEventWithParams(event, new Bundle());
    }

    public static void trackEvent(Context context, String screen, String category, String action, String label, Long value) {
        trackEvent(context, screen, category, action, label, value, null);
    }

    public static void trackEvent(Context context, String screen, String category, String action, String label, Long value,
                                  Map<?, ?> params) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        if (label != null) bundle.putString("label", label);
        if (value != null) bundle.putLong("value", value);
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                Object key = entry.getKey();
                String name = key instanceof Integer ? "dimension" + key : String.valueOf(key);
                bundle.putString(name, String.valueOf(entry.getValue()));
            }
        }
        AnalyticsEventsKtKt.logEventWithParams(screen, bundle);
    }

    public static void trackEventWithDimensions(Context context, String screen, String category, String action, String label,
                                                Long value, Map<?, ?> dimensions) {
        trackEvent(context, screen, category, action, label, value, dimensions);
    }

    public static void trackEventWithParams(Context context, String screen, String category, String action, String label,
                                            Long value, Map<?, ?> params) {
        trackEvent(context, screen, category, action, label, value, params);
    }

    public static void trackEventWithProperties(Context context, String screen, String category, String action, String label,
                                                Long value, Map<?, ?> properties) {
        trackEvent(context, screen, category, action, label, value, properties);
    }

    public static void sendEvent(Context context, String screen, String category, String action, String label, Long value) {
        trackEvent(context, screen, category, action, label, value, null);
    }

    public static void sendEvent(Context context, String screen, String category, String action, String label, Long value,
                                 Map<?, ?> params) {
        trackEvent(context, screen, category, action, label, value, params);
    }

    public static void logEvent(Context context, String screen, String category, String action, String label, Long value) {
        trackEvent(context, screen, category, action, label, value, null);
    }

    public static void logEventWithParams(Context context, String screen, String category, String action, String label,
                                          Long value, Map<?, ?> params) {
        trackEvent(context, screen, category, action, label, value, params);
    }

    public static void logEventWithDimensions(Context context, String screen, String category, String action, String label,
                                              Long value, Map<?, ?> dimensions) {
        trackEvent(context, screen, category, action, label, value, dimensions);
    }
}
