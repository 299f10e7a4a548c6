/*
 * Runs the plan selection screen. configure inflates the layout, finds views, attaches click
 * listeners and calls fetchPlans, which posts the shared MHB request data. Its callback stores the
 * parsed reply in responseMap, then shows an end date in select02Text, posts a pre-authorisation
 * request through dispatch, or shows an error. The select views open production or appointment
 * screens with codes 5001, 5003 and 5004, and onActivityResult finishes this screen or reloads
 * plans. Static helpers such as hostActivityOf, responseMapOf and showRetryDialogFor let the
 * callbacks and the $1 and $7 classes reach its private state.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelretia.SyncCounters;
import com.pelretia.DataProductionActivity;
import com.pelretia.BaseActivity2;
import com.pelretia.DataProductionActivity2;
import com.pelretia.DataAppointmentActivity;
import com.pelretia.BioSettingActivity;
import com.pelretia.StringDecryptor;
import com.pelretia.DateFormatter;
import com.pelretia.ResponseParser;
import com.pelretia.DialogHelper;
import com.pelretia.ValueHolder;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.pelretia.ReflectionCache;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlanSelectActivity extends BaseActivity2 {
    /**
     * Byte table read by decodeBytes; initTables assigns it in the static initializer before any
     * method name is built.
     */
    private static byte[] encryptedBytes = null;
    private static int decryptTable = 0;
    /**
     * Seed passed along with every char to the reflected mapping method in decodeString; set by
     * initSeed in the static initializer.
     */
    private static int seedVal;
    /**
     * Counters used only inside decodeString. Like tickNext and tickCurrent, they are updated as
     * (other + constant) % 128, and only their parity picks branches.
     */
    private static int dispatchSlot;
    private static int dispatchSlot2;
    /**
     * Package-private rolling counters touched by nearly every method and static accessor. Each
     * update adds a constant to the other counter and reduces mod 128, so both stay in 0..127.
     */
    static int tickNext;
    static int tickCurrent;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 5001 for
     * DataProductionActivity2, 5003 for DataProductionActivity and 5004 for
     * DataAppointmentActivity.
     */
    public static int requestMakeFile;
    public static int requestStartProc;
    public static int requestConfigure;
    private LinearLayout select01Layout;
    /**
     * Set to this in configure and used as the Context for requests, dialogs and started
     * activities; it is null before configure runs.
     */
    Activity hostActivity;
    /**
     * Serialises the pre-authorisation request body in dispatch and the response map handed to the
     * next screen.
     */
    private Gson gson;
    private RelativeLayout planItemButton;
    private LinearLayout select02Layout;
    /**
     * Extras from the launching Intent, kept so openSettings can forward them to
     * BioSettingActivity; may be null.
     */
    private Bundle extrasBundle;
    private ImageView settingButton;
    private TextView contentText;
    private TextView select02Text;
    private boolean makeFileFailed = false;
    /**
     * Parsed reply of the plan request. fetchPlans sets it to null before each request, so the
     * select02Layout listener shows an error instead of opening a screen until the new reply is
     * stored.
     */
    private HashMap<String, String> responseMap = null;

    static {
        // initTables must run before anything builds a reflected method name, and initSeed must
        // run before decodeString reads seedVal.
        initTables();
        dispatchSlot = 0;
        dispatchSlot2 = 1;
        tickNext = 0;
        tickCurrent = 1;
        initSeed();
        requestMakeFile = 5001;
        requestStartProc = 5003;
        requestConfigure = 5004;
        int i = tickCurrent + 39;
        tickNext = i % 128;
        if (i % 2 != 0) {
            int i1 = 19 / 0;
        }
    }

    /**
     * Lets the inner callbacks and $7 show an error dialog on the activity.
     */
    static void showErrorFor(PlanSelectActivity activity, String message) {
        int i = tickCurrent + 119;
        tickNext = i % 128;
        int i1 = i % 2;
        activity.showError(message);
        if (i1 != 0) {
            int i2 = 3 / 0;
        }
    }

    /**
     * Gives callbacks the Context to start activities from; it is the activity itself once
     * configure has run.
     */
    static Activity hostActivityOf(PlanSelectActivity activity) {
        int next = PlanSelectActivity.tickNext;
        int i = next + 121;
        tickCurrent = i % 128;
        int i1 = i % 2;
        Activity hostActivity = activity.hostActivity;
        if (i1 == 0) {
            int i2 = 79 / 0;
        }
        next += 119;
        tickCurrent = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hostActivity;
    }

    static void initSeed() {
        seedVal = 56133736;
    }

    /**
     * Accessor used by the select02Layout listener to serialise the response map.
     */
    static Gson gsonOf(PlanSelectActivity activity) {
        int i = tickNext = (tickCurrent + 67) % 128;
        Gson gson = activity.gson;
        int i1 = i + 3;
        tickCurrent = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return gson;
    }

    // 依 base + mask 分派：0 送出清除預授權、1 取回應資料、2 轉呼叫 0
    public static Object dispatch(Object[] args, int base, int mask, int salt) {
        // The mixed bitwise terms reduce to branch = base + mask, with int overflow wrapping,
        // whatever salt is: all eight bit combinations of base, mask and salt leave a zero
        // remainder. For example, clearPreAuthFor passes -1894559871 and 1894559873, giving 2, and
        // responseMapOf passes -1219277798 and 1219277799, giving 1.
        int notMask = ~mask;
        int notSalt = ~salt;
        int mixed = ~(notMask | base) | ~(notMask | notSalt) | ~(notSalt | base);
        int notBase = ~base;
        int branch = base * -589 + mask * 591 + (~(salt | (notBase | mask)) | mixed) * 590 + mixed * -1180 + (~(notBase | notSalt) | ~(mask | notSalt)) * 590;
        HashMap<String, String> map;
        // Every branch other than 1 returns null.
        if (branch != 1) {
            map = null;
            if (branch != 2) {
                // Branch 0 builds and posts the pre-authorisation request for the activity in
                // args[0].
                Object[] requestArgs = new Object[5];
                PlanSelectActivity activity = (PlanSelectActivity) args[0];
                // The end-date label is hidden at once; it becomes visible again only when a later
                // plan reply carries an end date.
                activity.select02Text.setVisibility(View.GONE);
                // Copy of the shared MHB request data, so the entries added below stay local to
                // this request.
                AbstractMap params = new HashMap<>(MHB.localUseData);
                int shift = 4 - Drawable.resolveOpacity(0, 0);
                int offset = android.os.Process.getGidForName("") + 198;
                int length = Color.blue(0) + 6;
                Object[] keyOut = new Object[1];
                // Both request keys come from decodeString with a shift, an offset and a length
                // computed from platform calls; the second key is built with reverse set to true.
                decodeString(shift, offset, "", length, false, keyOut);
                params.put(((String) keyOut[0]).intern(), MHB.startProc);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int shift2 = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                int offset2 = 207 - (byte) KeyEvent.getModifierMetaStateMask();
                int length2 = 5 - (byte) KeyEvent.getModifierMetaStateMask();
                Object[] keyOut2 = new Object[1];
                decodeString(shift2, offset2, "", length2, true, keyOut2);
                params.put(((String) keyOut2[0]).intern(), MHB.fetchPreData);
                params.put("", "");
                // The start and end dates are both today's date formatted with the pattern
                // yyyy-MM-dd, and the sub list is empty.
                params.put("sPreAuthDateS", DateFormatter.configure(new Date(), "yyyy-MM-dd"));
                params.put("sPreAuthDateE", DateFormatter.configure(new Date(), "yyyy-MM-dd"));
                params.put("sPreAuthSub", new ArrayList<>());
                requestArgs[0] = activity.hostActivity;
                requestArgs[1] = StringDecryptor.onStarProcSuccess;
                // The body goes out as a Gson JSON string, whereas fetchPlans passes its map
                // object.
                requestArgs[2] = activity.gson.toJson(params);
                // PlanSelectActivity$7 handles the reply: a matching status reloads plans, and
                // otherwise it shows an error or retry dialog.
                requestArgs[3] = new PlanSelectActivity$7(activity);
                requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
                // This array has five entries; it lacks the trailing empty map that fetchPlans
                // passes.
                ApiRequest.fetchData(requestArgs, -1372720125, 1372720127, (int) System.currentTimeMillis());
                tickNext = (tickCurrent + 119) % 128;
            } else {
                Object[] selfArgs = new Object[1];
                // Branch 2 calls dispatch again with base and mask summing to 0, which selects
                // branch 0; the identity hash passed as salt does not change the branch.
                PlanSelectActivity activity = (PlanSelectActivity) (selfArgs[0] = (PlanSelectActivity) args[0]);
                tickNext = (tickCurrent + 37) % 128;
                dispatch(selfArgs, -27673363, 27673363, System.identityHashCode(activity));
                tickNext = (tickCurrent + 41) % 128;
            }
        } else {
            // Branch 1 returns the activity's responseMap and is the only branch that can return
            // non-null.
            PlanSelectActivity activity = (PlanSelectActivity) args[0];
            int current = tickCurrent;
            tickNext = (current + 89) % 128;
            map = activity.responseMap;
            tickNext = (current + 71) % 128;
        }
        return map;
    }

    /**
     * Opens BioSettingActivity, forwarding the launch extras when there are any.
     */
    private void openSettings(View view) {
        Bundle extras = this.extrasBundle;
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(this, BioSettingActivity.class);
        startActivity(intent);
        int i = tickCurrent + 99;
        tickNext = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * base + mask is 2, so dispatch takes branch 2 and from there branch 0, which posts the
     * pre-authorisation request.
     */
    static void clearPreAuthFor(PlanSelectActivity activity) {
        dispatch(new Object[]{activity}, -1894559871, 1894559873, (int) System.currentTimeMillis());
    }

    /**
     * Shows a dialog whose buttons either retry fetchPlans or finish the activity.
     */
    static void showRetryDialogFor(PlanSelectActivity activity, String message) {
        tickCurrent = (tickNext + 77) % 128;
        activity.showRetryDialog(message);
        tickCurrent = (tickNext + 87) % 128;
    }

    /**
     * Sets up the screen, in an order that matters. hostActivity must be set first because
     * fetchPlans puts it in the request. The layout must be inflated before configureViews looks
     * up views. bindClicks dereferences those views, so it must follow configureViews, and
     * fetchPlans starts the first request once the listeners are in place.
     */
    @Override
    public final void configure() {
        hostActivity = this;
        gson = new Gson();
        setContentView(R.layout.activity_plan_selection);
        makeFileFailed = false;
        configureViews();
        bindClicks();
        fetchPlans();
        // The logout view gets a PlanSelectActivity$1, which posts its own request and then opens
        // the login screen.
        findViewById(R.id.nhisdk_data_logout).setOnClickListener(new PlanSelectActivity$1(this));
        tickCurrent = (tickNext + 23) % 128;
    }

    private void configureViews() {
        tickCurrent = (tickNext + 9) % 128;
        // 取得跳轉參數
        Bundle extras = getIntent().getExtras();
        // Kept even when null; openSettings checks for null before forwarding.
        this.extrasBundle = extras;
        if (extras != null) {
            int i = tickNext + 121;
            tickCurrent = i % 128;
            // With gotoSetting true, BioSettingActivity is started right away with the same
            // extras. This activity stays in the task beneath it, and its views are still set up
            // below.
            if (i % 2 == 0 ? extras.getBoolean("gotoSetting", false) : extras.getBoolean("gotoSetting", false)) {
                Bundle bundle = this.extrasBundle;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(this, BioSettingActivity.class);
                startActivity(intent);
                tickCurrent = (tickNext + 89) % 128;
            }
        }

        // Find views
        contentText = (TextView) findViewById(R.id.nhisdk_plan_selection_txt_content);
        // findViewById returns null for an ID missing from activity_plan_selection, and bindClicks
        // would then fail with NullPointerException.
        planItemButton = (RelativeLayout) findViewById(R.id.nhisdk_plan_pick_item_btn);
        select01Layout = (LinearLayout) findViewById(R.id.nhisdk_select_01);
        select02Layout = (LinearLayout) findViewById(R.id.nhisdk_select_02);
        settingButton = (ImageView) findViewById(R.id.setting_bt);
        // select02Text shows the pre-authorisation end date when a plan reply carries one.
        select02Text = (TextView) findViewById(R.id.nhisdk_select_02_text);
    }

    /**
     * Posts the plan request. Every call resets responseMap first, so actions that need it wait
     * for the new reply, which the anonymous callback stores and inspects.
     */
    final void fetchPlans() {
        responseMap = null;
        Object[] requestArgs = new Object[6];
        AbstractMap params = new HashMap<>(MHB.localUseData);
        // The first key is built unreversed and the second reversed; each length is a small
        // constant adjusted by a platform call.
        int shift = TextUtils.indexOf("", '0', 0) + 5;
        int offset = 197 - Color.argb(0, 0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5;
        Object[] keyOut = new Object[1];
        decodeString(shift, offset, "", length, false, keyOut);
        params.put(((String) keyOut[0]).intern(), MHB.startProc);
        int shift2 = Color.red(0) + 1;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offset2 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 207;
        int length2 = TextUtils.indexOf("", '0', 0) + 7;
        Object[] keyOut2 = new Object[1];
        decodeString(shift2, offset2, "", length2, true, keyOut2);
        params.put(((String) keyOut2[0]).intern(), MHB.fetchPreData);
        // Six arguments in order: the host activity, StringDecryptor.onFetchDataSuccess, the
        // request map, the callback, HTTP POST and an empty map.
        requestArgs[0] = hostActivity;
        requestArgs[1] = StringDecryptor.onFetchDataSuccess;
        requestArgs[2] = params;
        PlanSelectActivity self = this;
        // Anonymous callback with its own static tables and counters; it reaches the activity
        // through self and the static accessors.
        requestArgs[3] = new ApiRequest.ApiCallback() {
            private static byte[] encryptedBytes = null;
            private static int decryptTable = 0;
            // Rolling counters private to this callback, updated mod 128 like the activity's own.
            private static int opIndex;
            private static int opNext;
            private static int stepA;
            private static int stepB;
            // keyChars and keySeed feed decodeString: each key char is mapped through a reflected
            // method and combined with its position, keySeed and the key char argument.
            private static char[] keyChars;
            private static long keySeed;

            static {
                initTables();
                opIndex = 0;
                opNext = 1;
                stepA = 0;
                stepB = 1;
                keyChars = new char[]{};
                keySeed = -2851619347894707786L;
            }

            // Writes a length-char string into out[0] in two passes. The first pass fills values
            // with one reflected long per position; the second narrows each long to a char.
            // Positions advance only through reflected calls with holder, so holder.fetchPreData
            // is reset to 0 before each pass.
            private static void decodeString(int start, int length, char key, Object[] out) {
                try {
                    ValueHolder holder = new ValueHolder();
                    long[] values = new long[length];
                    holder.fetchPreData = 0;
                    Throwable e;
                    while (true) {
                        int index = holder.fetchPreData;
                        if (index >= length) {
                            char[] chars = new char[length];
                            holder.fetchPreData = 0;
                            while (true) {
                                int index2 = holder.fetchPreData;
                                if (index2 >= length) {
                                    out[0] = new String(chars);
                                    return;
                                }
                                opIndex = (opNext + 97) % 128;
                                // The cast through int keeps only the low 16 bits of each long.
                                chars[index2] = (char) (int) values[index2];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = holder;
                                    args[0] = holder;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-747239923);
                                    if (method == null) {
                                        int i2 = 16 - Color.alpha(0);
                                        int i3 = KeyEvent.normalizeMetaState(0) + 528;
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class type = (Class) ReflectionCache.configure(i2, i3,
                                                (char) (54337 - (currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1)));
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] nameOut = new Object[1];
                                        decodeBytes(b, b1, (byte) (b1 + 1), nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                        cache.put(-747239923, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break;
                                }
                                opIndex = (opNext + 15) % 128;
                            }
                            break;
                        }
                        int i2 = opNext + 115;
                        opIndex = i2 % 128;
                        if (i2 % 2 != 0) {
                            char c1 = keyChars[start * index];
                            Map cache;
                            Long value;
                            try {
                                Object[] args = {(int) c1};
                                cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(-302242930);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    method = ((Class) ReflectionCache.configure(14
                                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 103,
                                            (char) TextUtils.indexOf("", ""))).getMethod("", int.class);
                                    cache.put(-302242930, method);
                                }
                                // The reflected int-to-Long result is passed on below as the boxed
                                // Long.
                                value = (Long) ((Method) method).invoke(null, args);
                                value.longValue();
                            } catch (Throwable e1) {
                                e = e1;
                                break;
                            }
                            long position = holder.fetchPreData;
                            long seed = keySeed;
                            long longValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key;
                                args[2] = seed;
                                args[1] = position;
                                args[0] = value;
                                // The four arguments are the mapped key char, the position,
                                // keySeed and the key char given to decodeString, in that order;
                                // the result is stored at the same position.
                                Object method = cache.get(-77313392);
                                if (method == null) {
                                    int i3 = Color.argb(0, 0, 0, 0) + 16;
                                    int i4 = 528 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                    float length1 = PointF.length(0.0F, 0.0F);
                                    Class type = (Class) ReflectionCache.configure(i3, i4,
                                            (char) (54336 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1)));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) b1, nameOut);
                                    String name = (String) nameOut[0];
                                    Class[] types = new Class[4];
                                    Class<Long> longType = long.class;
                                    types[0] = longType;
                                    types[1] = longType;
                                    types[2] = longType;
                                    types[3] = int.class;
                                    method = type.getMethod(name, types);
                                    cache.put(-77313392, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break;
                            }
                            // Stores the value; the reflected call with holder then moves to the
                            // next position, and a throw there leaves the loop to be rethrown
                            // below.
                            values[index] = longValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = holder;
                                args[0] = holder;
                                Object method = cache.get(-747239923);
                                if (method == null) {
                                    int i3 = 16 - View.getDefaultSize(0, 0);
                                    int i4 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 528;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class type = (Class) ReflectionCache.configure(i3, i4,
                                            (char) ((currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1) + 54335));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) (b1 + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(-747239923, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e1) {
                                e = e1;
                            }
                        } else {
                            // keyChars is read at start + index, so start + length must not exceed
                            // its length.
                            char c1 = keyChars[start + index];
                            Map cache;
                            Long value;
                            try {
                                Object[] args = {(int) c1};
                                cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(-302242930);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.configure(14 - View.MeasureSpec.getMode(0),
                                            104 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            (char) (-1 - ImageFormat.getBitsPerPixel(0)))).getMethod("", int.class);
                                    cache.put(-302242930, method);
                                }
                                value = (Long) ((Method) method).invoke(null, args);
                                value.longValue();
                            } catch (Throwable e1) {
                                e = e1;
                                break;
                            }
                            long position = holder.fetchPreData;
                            long seed = keySeed;
                            long longValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key;
                                args[2] = seed;
                                args[1] = position;
                                args[0] = value;
                                Object method = cache.get(-77313392);
                                if (method == null) {
                                    int i3 = 16 - Color.alpha(0);
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class type = (Class) ReflectionCache.configure(i3,
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 527,
                                            (char) (54336 - TextUtils.indexOf("", "", 0)));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) b1, nameOut);
                                    String name = (String) nameOut[0];
                                    Class[] types = new Class[4];
                                    Class<Long> longType = long.class;
                                    types[0] = longType;
                                    types[1] = longType;
                                    types[2] = longType;
                                    types[3] = int.class;
                                    method = type.getMethod(name, types);
                                    cache.put(-77313392, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break;
                            }
                            values[index] = longValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = holder;
                                args[0] = holder;
                                Object method = cache.get(-747239923);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.configure(16 - Color.alpha(0),
                                            528 - (ViewConfiguration.getTapTimeout() >> 16),
                                            (char) (54336 - (ViewConfiguration.getWindowTouchSlop() >> 8)));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) (b1 + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(-747239923, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e1) {
                                e = e1;
                            }
                        }
                        break;
                    }
                    // The cause of an InvocationTargetException is rethrown when present, and
                    // otherwise the reflection error itself.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Builds a string of 1 - 2 * count chars, so count must be 0 or negative; count -1
            // gives three chars from two table bytes. The first char is 105 - 2 * base, and each
            // next one subtracts the next table byte, read from start * 4 + 4 onward.
            private static void decodeBytes(short count, int start, short base, Object[] out) {
                int pos = start * 4 + 4;
                byte[] data = encryptedBytes;
                int half = count * 2;
                int value = 105 - base * 2;
                byte[] result = new byte[1 - half];
                int last = 0 - half;
                int index = -1;
                if (data == null) {
                    value += -last;
                    pos++;
                }
                while (true) {
                    index++;
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value += -data[pos];
                    pos++;
                }
            }

            // Runs first in this callback's static initializer so the table is assigned before
            // decodeBytes.
            static void initTables() {
                encryptedBytes = new byte[]{};
                decryptTable = 70;
            }

            // Shows the retry dialog with error 099; its retry button calls fetchPlans again.
            @Override
            public final void configure() {
                int i = stepA + 57;
                stepB = i % 128;
                if (i % 2 == 0) {
                    PlanSelectActivity activity = self;
                    PlanSelectActivity.showRetryDialogFor(activity,
                            activity.getString(R.string.nhisdk_error_code_099));
                    int i1 = 98 / 0;
                } else {
                    PlanSelectActivity activity = self;
                    PlanSelectActivity.showRetryDialogFor(activity,
                            activity.getString(R.string.nhisdk_error_code_099));
                }
                stepA = (stepB + 125) % 128;
            }

            // Handles the plan reply. The parsed map is stored first because every later read goes
            // through responseMapOf, that is, dispatch branch 1. On a matching status it checks a
            // flag and may show the end date; on a mismatch it either posts the pre-authorisation
            // request or shows rMsg. Any exception shows the retry dialog with error 095.
            @Override
            public final void startProc(String response) {
                failed: {
                    Exception e;
                    matched: {
                        try {
                            PlanSelectActivity.setResponseMap(self, ResponseParser.makeFile(response));
                            AbstractMap result = PlanSelectActivity.responseMapOf(self);
                            int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7;
                            char key = (char) (19111 - KeyEvent.keyCodeFromString(""));
                            Object[] keyOut = new Object[1];
                            // The status key comes from decodeString, with start, length and key
                            // char derived from platform calls.
                            decodeString(absoluteGravity, length, key, keyOut);
                            String code = (String) result.get(((String) keyOut[0]).intern());
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int start2 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6;
                            int length2 = 3 - TextUtils.lastIndexOf("", '0', 0, 0);
                            char key2 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            Object[] valueOut = new Object[1];
                            decodeString(start2, length2, key2, valueOut);
                            // A match leaves the matched block and continues at the flag check
                            // after it. code is null when the key is missing, and equals then
                            // throws into the failed path.
                            if (code.equals(((String) valueOut[0]).intern())) {
                                break matched;
                            }
                            AbstractMap result2 = PlanSelectActivity.responseMapOf(self);
                            int start3 = ViewConfiguration.getScrollBarSize() >> 8;
                            int length3 = ExpandableListView.getPackedPositionChild(0L) + 8;
                            char key3 = (char) (KeyEvent.getDeadChar(0, 0) + 19111);
                            Object[] keyOut3 = new Object[1];
                            decodeString(start3, length3, key3, keyOut3);
                            // On a mismatch, a second decoded key selects the action. When its
                            // value equals the fixed literal, the pre-authorisation request is
                            // posted through clearPreAuthFor, whose callback reloads plans;
                            // otherwise the reply's rMsg is shown.
                            if (((String) result2.get(((String) keyOut3[0]).intern())).equals("")) {
                                PlanSelectActivity.clearPreAuthFor(self);
                                return;
                            }
                            PlanSelectActivity activity = self;
                            PlanSelectActivity.showErrorFor(activity,
                                    (String) PlanSelectActivity.responseMapOf(activity).get("rMsg"));
                        } catch (Exception e1) {
                            e = e1;
                            break failed;
                        }
                        int i = stepB + 83;
                        stepA = i % 128;
                        if (i % 2 != 0) {
                            int i1 = 59 / 0;
                        }
                        return;
                    }
                    stepB = (stepA + 31) % 128;
                    done: {
                        String flag;
                        try {
                            flag = (String) PlanSelectActivity.responseMapOf(self).get("");
                            // An empty or missing flag ends the handler without touching
                            // select02Text.
                            if (TextUtils.isEmpty(flag)) {
                                break done;
                            }
                        } catch (Exception e1) {
                            e = e1;
                            break failed;
                        }
                        int i = stepB + 21;
                        stepA = i % 128;
                        int i1 = i % 2;
                        showDate: {
                            boolean equals;
                            try {
                                if (i1 == 0) {
                                    if (flag.equals("")) {
                                        break showDate;
                                    }
                                    break done;
                                }
                                equals = flag.equals("");
                            } catch (Exception e1) {
                                e = e1;
                                break failed;
                            }
                            try {
                                try {
                                    int i2 = 55 / 0;
                                } catch (Exception e1) {
                                    e = e1;
                                    break failed;
                                }
                            } catch (Throwable e1) {
                                throw e1;
                            }
                            try {
                                if (!equals) {
                                    break done;
                                }
                            } catch (Exception e1) {
                                e = e1;
                                break failed;
                            }
                        }
                        try {
                            // The end date under oPreAuthDateE is passed through
                            // DateFormatter.fetchData with the pattern yyyy-MM-dd and shown in
                            // select02Text, which is then made visible.
                            String endDate = (String) PlanSelectActivity.responseMapOf(self).get("oPreAuthDateE");
                            if (!TextUtils.isEmpty(endDate)) {
                                try {
                                    PlanSelectActivity.select02TextOf(self)
                                            .setText(new StringBuilder("")
                                            .append(DateFormatter.fetchData(endDate, "yyyy-MM-dd", ""))
                                            .toString());
                                    PlanSelectActivity.select02TextOf(self).setVisibility(View.VISIBLE);
                                    return;
                                } catch (Exception e1) {
                                    // If formatting throws, the label text is replaced by a fixed
                                    // literal and its visibility is left as it was.
                                    PlanSelectActivity.select02TextOf(self).setText("");
                                }
                            }
                        } catch (Exception e1) {
                            e = e1;
                            break failed;
                        }
                    }
                    try {
                        return;
                    } catch (Exception e1) {
                        e = e1;
                    }
                }
                // Every exception caught above ends here with the retry dialog and error 095.
                PlanSelectActivity activity = self;
                PlanSelectActivity.showRetryDialogFor(activity,
                        activity.getString(R.string.nhisdk_error_code_095));
            }
        };
        // The same three ints as the logout request in PlanSelectActivity$1 follow; the last one
        // is the low 32 bits of the current time.
        requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
        requestArgs[5] = new HashMap<>();
        ApiRequest.fetchData(requestArgs, 1543355126, -1543355116, (int) System.currentTimeMillis());
        int i = tickNext + 101;
        tickCurrent = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * 錯誤對話框
     */
    final void showError(String message) {
        // The dialog callback does nothing, so closing the dialog leaves the screen as it was; the
        // second text is the nhisdk_login_failed_check string.
        DialogHelper.configure(hostActivity, message, getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
            @Override
            public final void startProc() {}
        });
        int i = tickNext + 37;
        tickCurrent = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * base + mask is 1, so dispatch returns the activity's responseMap, which is null until a plan
     * reply has been stored.
     */
    static HashMap responseMapOf(PlanSelectActivity activity) {
        return (HashMap) dispatch(new Object[]{activity}, -1219277798, 1219277799, (int) System.currentTimeMillis());
    }

    /**
     * Returns the same map it stores.
     */
    static HashMap setResponseMap(PlanSelectActivity activity, HashMap responseMap) {
        int next = PlanSelectActivity.tickNext;
        int i = next + 123;
        tickCurrent = i % 128;
        int i1 = i % 2;
        activity.responseMap = responseMap;
        if (i1 == 0) {
            throw null;
        }
        next += 45;
        tickCurrent = next % 128;
        return responseMap;
    }

    /**
     * Wires the settings button and the three select views; must run after configureViews, which
     * assigns these fields.
     */
    private void bindClicks() {
        PlanSelectActivity self = this;
        // The settings button opens BioSettingActivity through openSettings.
        settingButton.setOnClickListener(view -> self.openSettings(view));
        planItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // MHB.startProc() gates each select action; when it returns false, the
                // over-produce-number message is shown and nothing is started.
                if (!MHB.startProc()) {
                    PlanSelectActivity activity = self;
                    PlanSelectActivity.showErrorFor(activity,
                            activity.getString(R.string.nhisdk_over_produce_number));
                    return;
                }
                Activity activity = PlanSelectActivity.hostActivityOf(self);
                // A screen started with 5001 that returns RESULT_OK makes onActivityResult finish
                // this activity.
                int requestCode = PlanSelectActivity.requestMakeFile;
                Intent intent = new Intent();
                intent.setClass(activity, DataProductionActivity2.class);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        // select01Layout behaves exactly like planItemButton.
        select01Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!MHB.startProc()) {
                    PlanSelectActivity activity = self;
                    PlanSelectActivity.showErrorFor(activity,
                            activity.getString(R.string.nhisdk_over_produce_number));
                    return;
                }
                Activity activity = PlanSelectActivity.hostActivityOf(self);
                int requestCode = PlanSelectActivity.requestMakeFile;
                Intent intent = new Intent();
                intent.setClass(activity, DataProductionActivity2.class);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        select02Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!MHB.startProc()) {
                    PlanSelectActivity activity = self;
                    PlanSelectActivity.showErrorFor(activity,
                            activity.getString(R.string.nhisdk_over_produce_number));
                    return;
                }
                // Blocks the action while no plan reply is stored, for example right after
                // fetchPlans has reset responseMap.
                if (PlanSelectActivity.responseMapOf(self) == null) {
                    PlanSelectActivity.showErrorFor(self,
                            "");
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole reply goes to the next screen as a JSON string under a fixed extra
                // key.
                bundle.putString("",
                        PlanSelectActivity.gsonOf(self)
                        .toJson(PlanSelectActivity.responseMapOf(self)));
                String flag = (String) PlanSelectActivity.responseMapOf(self).get("");
                // When the flag is non-empty and equals the fixed literal, DataAppointmentActivity
                // opens with 5004; otherwise DataProductionActivity opens with 5003. Both codes
                // make onActivityResult reload plans.
                if (!TextUtils.isEmpty(flag) && flag.equals("")) {
                    Activity activity = PlanSelectActivity.hostActivityOf(self);
                    int requestCode = PlanSelectActivity.requestConfigure;
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, DataAppointmentActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                    return;
                }
                Activity activity = PlanSelectActivity.hostActivityOf(self);
                int requestCode = PlanSelectActivity.requestStartProc;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, DataProductionActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        int i = tickCurrent + 57;
        tickNext = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Shows a two-button confirm dialog on hostActivity with the given message and the retry and
     * back strings as button labels.
     */
    final void showRetryDialog(String message) {
        PlanSelectActivity self = this;
        // Retry dismisses the dialog and posts the plan request again.
        DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                self.fetchPlans();
            }
        };
        // Back dismisses the dialog and finishes the activity.
        DialogInterface.OnClickListener back = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                self.finish();
            }
        };
        DialogHelper.showConfirmDialog(hostActivity, null, message, getString(R.string.nhisdk_data_production_re_try),
                getString(R.string.nhisdk_data_production_back), retry, back);
        int i = tickNext + 125;
        tickCurrent = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Accessor the plan callback uses to show or reset the end-date label.
     */
    static TextView select02TextOf(PlanSelectActivity activity) {
        int i = tickNext = (tickCurrent + 25) % 128;
        TextView select02Text = activity.select02Text;
        tickCurrent = (i + 73) % 128;
        return select02Text;
    }

    /**
     * Builds a length-char string into out[0] in three steps. Each char of source plus offset is
     * mapped through a reflected (int, int) method together with seedVal; a positive shift then
     * rotates the chars left; and reverse then flips their order. source is read at every index
     * below length, and shift must not exceed length.
     */
    private static void decodeString(int shift, int offset, String source, int length, boolean reverse, Object[] out) {
        try {
            Object o;
            if (source != null) {
                int i2 = dispatchSlot2 + 81;
                dispatchSlot = i2 % 128;
                if (i2 % 2 != 0) {
                    source.toCharArray();
                    throw null;
                }
                o = source.toCharArray();
            } else {
                o = source;
            }
            char[] chars = (char[]) o;
            SyncCounters counters = new SyncCounters();
            char[] result = new char[length];
            counters.startProc = 0;
            Throwable e;
            outer: while (true) {
                int index = counters.startProc;
                if (index >= length) {
                    // Rotation left by shift: with length 5 and shift 2, abcde becomes cdeab,
                    // since copy[0..1] moves to the end and copy[2..4] to the front.
                    if (shift > 0) {
                        dispatchSlot2 = (dispatchSlot + 113) % 128;
                        counters.fetchPreData = shift;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int shiftBy = counters.fetchPreData;
                        System.arraycopy(copy, 0, result, length - shiftBy, shiftBy);
                        int shiftBy2 = counters.fetchPreData;
                        System.arraycopy(copy, shiftBy2, result, 0, length - shiftBy2);
                    }
                    // Reversal runs after the rotation, so the two steps compose in that order.
                    if (reverse) {
                        char[] reversed = new char[length];
                        counters.startProc = 0;
                        dispatchSlot = (dispatchSlot2 + 43) % 128;
                        while (true) {
                            int index2 = counters.startProc;
                            if (index2 >= length) {
                                dispatchSlot = (dispatchSlot2 + 19) % 128;
                                result = reversed;
                                break;
                            }
                            int i2 = dispatchSlot + 63;
                            dispatchSlot2 = i2 % 128;
                            if (i2 % 2 == 0) {
                                reversed[index2] = result[length >> index2];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = counters;
                                    args[0] = counters;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-947273790);
                                    if (method == null) {
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        method = ((Class) ReflectionCache.configure((elapsedRealtime < 0L ? -1
                                                : elapsedRealtime == 0L ? 0 : 1) + 14, View.resolveSize(0, 0) + 15,
                                                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask())))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(-947273790, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break outer;
                                }
                            } else {
                                // Char i of the result is char length - 1 - i of the rotated
                                // chars, so cdeab reverses to baedc.
                                reversed[index2] = result[length - index2 - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = counters;
                                    args[0] = counters;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-947273790);
                                    if (method == null) {
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        int i3 = 16 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                        int i4 = (android.os.Process.myTid() >> 22) + 15;
                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        method = ((Class) ReflectionCache.configure(i3, i4,
                                                (char) ((packedPositionForChild < 0L ? -1
                                                : packedPositionForChild == 0L ? 0 : 1) + 1)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(-947273790, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break outer;
                                }
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // offset is added before the reflected mapping, and the source char is also kept
                // in counters.configure.
                char c = result[index] = (char) (offset + (counters.configure = chars[index]));
                int seed = seedVal;
                Map cache;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = seed;
                    args[0] = (int) c;
                    cache = ReflectionCache.setYearMonth;
                    // The mapping method is cached under 27564233 in the shared map. Its name
                    // comes from decodeBytes with count 0, which yields a single char without
                    // reading the table.
                    Object method = cache.get(27564233);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.configure(Color.blue(0) + 16, -16776535 - Color.rgb(0, 0, 0),
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        byte b = (byte) 0;
                        byte b1 = (byte) (b - 1);
                        Object[] nameOut = new Object[1];
                        decodeBytes(b, b1, (byte) (b1 + 1), nameOut);
                        String name = (String) nameOut[0];
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = type.getMethod(name, types);
                        cache.put(27564233, method);
                    }
                    // The boxed Character result replaces the char written just above.
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    e = e1;
                    break;
                }
                result[index] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = counters;
                    args[0] = counters;
                    // This loop never increments counters.startProc itself; the reflected call
                    // with counters is what moves it to the next index.
                    Object method = cache.get(-947273790);
                    if (method == null) {
                        method = ((Class) ReflectionCache.configure(15 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                15 - (KeyEvent.getMaxKeyCode() >> 16), (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(-947273790, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e1) {
                    e = e1;
                }
                break;
            }
            // The cause of an InvocationTargetException is rethrown when present, and otherwise
            // the reflection error itself.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a string of 1 - 2 * count chars, so count must be 0 or negative. The first char is
     * 122 - 4 * base and, unlike the other decoders, each next char adds the next table byte, read
     * from start + 5 onward.
     */
    private static void decodeBytes(int count, int start, byte base, Object[] out) {
        int value = 122 - base * 4;
        int size = 1 - count * 2;
        int pos = start + 4;
        byte[] data = encryptedBytes;
        byte[] result = new byte[size];
        int index;
        if (data == null) {
            index = 0;
            value = pos + value;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (++index == size) {
                out[0] = new String(result, 0);
                return;
            }
            pos++;
            value = data[pos] + value;
        }
    }

    /**
     * Run first by the static initializer so the table is assigned before decodeBytes.
     */
    static void initTables() {
        encryptedBytes = new byte[]{};
        decryptTable = 105;
    }

    /**
     * Lets PlanSelectActivity$7 post the plan request again after a matching pre-authorisation
     * reply.
     */
    static void fetchPlansFor(PlanSelectActivity activity) {
        int i = tickNext + 91;
        tickCurrent = i % 128;
        int i1 = i % 2;
        activity.fetchPlans();
        if (i1 == 0) {
            throw null;
        }
        tickNext = (tickCurrent + 19) % 128;
    }

    private void clearPreAuth() {
        dispatch(new Object[]{this}, -27673363, 27673363, System.identityHashCode(this));
    }

    /**
     * Only forwards to the superclass, apart from counter updates.
     */
    @Override
    public void attachBaseContext(Context context) {
        int i = tickNext + 43;
        tickCurrent = i % 128;
        int i1 = i % 2;
        super.attachBaseContext(context);
        if (i1 == 0) {
            throw null;
        }
        int i2 = tickCurrent + 83;
        tickNext = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 17 / 0;
        }
    }

    /**
     * The request codes are tested one after another rather than with else, but they differ, so at
     * most one block runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestMakeFile) {
            int i2 = tickNext + 47;
            int i3 = i2 % 128;
            tickCurrent = i3;
            if (i2 % 2 == 0) {
                throw null;
            }
            // A production screen started with 5001 that returns RESULT_OK passes RESULT_OK on to
            // this activity's caller and finishes it; other result codes keep the screen open.
            if (resultCode == RESULT_OK) {
                i3 += 7;
                tickNext = i3 % 128;
                if (i3 % 2 != 0) {
                    setResult(RESULT_OK);
                    finish();
                    throw null;
                }
                setResult(RESULT_OK);
                finish();
            }
        }
        // Returning from DataProductionActivity reloads plans, whatever the result code.
        if (requestCode == requestStartProc) {
            int i2 = tickNext + 115;
            tickCurrent = i2 % 128;
            if (i2 % 2 == 0) {
                fetchPlans();
                throw null;
            }
            fetchPlans();
        }
        if (requestCode == requestConfigure) {
            // Returning from the appointment screen hides the end-date label before reloading, so
            // the old date is not shown while the new reply is pending.
            select02Text.setVisibility(View.GONE);
            fetchPlans();
        }
        tickCurrent = (tickNext + 35) % 128;
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish this activity; the retry
     * dialog's back button calls finish instead.
     */
    @Override
    public void onBackPressed() {
        int i = tickNext + 25;
        tickCurrent = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only forwards to the superclass; the screen itself is built in configure.
     */
    @Override
    public void onCreate(Bundle bundle) {
        int i = tickCurrent + 125;
        tickNext = i % 128;
        int i1 = i % 2;
        super.onCreate(bundle);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Only forwards to the superclass, apart from counter updates.
     */
    @Override
    public void onPause() {
        tickNext = (tickCurrent + 3) % 128;
        super.onPause();
        tickNext = (tickCurrent + 125) % 128;
    }

    /**
     * Only forwards to the superclass, apart from counter updates.
     */
    @Override
    public void onResume() {
        int i = tickCurrent + 39;
        tickNext = i % 128;
        int i1 = i % 2;
        super.onResume();
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Only forwards to the superclass, apart from counter updates.
     */
    @Override
    public void onStart() {
        int i = tickCurrent + 3;
        tickNext = i % 128;
        int i1 = i % 2;
        super.onStart();
        if (i1 != 0) {
            throw null;
        }
        tickNext = (tickCurrent + 25) % 128;
    }

    // 不經宣告直接拋出例外
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so nothing is checked at run time; the
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
