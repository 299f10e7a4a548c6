/*
 * Shows the detail page for the user's medical-data selection, one row per category. configure
 * reads the intent extras: a serialized MedicalInfoData list and an all-data flag, stored under
 * keys produced by decodeString. It then inflates the layout, binds the logout and download views
 * through dispatch, and adds rows through addCategoryRows and addCategoryRow.
 * DownloadClickListener reads the host's list, flag, gson, activity and requestCode to start
 * DownloadStatementActivity for a result. onActivityResult turns that result into a dialog that
 * returns to LoginActivity2, finishes with RESULT_OK, or shows a returned message. The static
 * counters flowState and flowStep are advanced by most methods of the class.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 當次就醫資訊,明細頁面
 *
 */
public class DataProductionDetailActivity extends BaseActivity2 {
    /**
     * Byte table read by decodeMethodName when it builds reflected method names; set in the static
     * block by initMethodNameBytes.
     */
    private static byte[] methodNameBytes;
    private static int methodNameSeed;
    /**
     * Passed, together with each character's position and the caller's key, to the second
     * reflected call in decodeString.
     */
    private static long decodeKey;
    /**
     * Source characters for decodeString, indexed from the caller's offset; set by
     * initDecodeTables.
     */
    private static char[] encodedChars;
    private static int decodeState;
    private static int decodeStep;
    /**
     * Counters updated modulo 128 throughout the class, so they stay in 0..127; several methods
     * branch on the parity of a sum built from them.
     */
    static int flowState;
    static int flowStep;

    /**
     * Always this activity once configure runs; the listeners and dialog callbacks use it as their
     * Context.
     */
    Activity activity;
    Gson gson;

    private TextView logoutView;  //登出
    private RelativeLayout downloadButton;  //下載按鈕
    private LinearLayout detailLayout;

    /**
     * Filled from the intent extras in configure and stays null when there are no extras;
     * DownloadClickListener reads it directly, so it is package-visible.
     */
    List<MedicalInfoData> medicalInfoList;
    /**
     * False when there are no extras, because Bundle.getBoolean returns false for a missing key;
     * when true, DownloadClickListener sends no per-category list.
     */
    boolean allDataSelected;
    /**
     * Passed to startActivityForResult by DownloadClickListener and matched in onActivityResult;
     * any other request code is only handed to super.
     */
    static int requestCode;

    /**
     * Set once addCategoryRow adds a row; nothing here resets it.
     */
    private boolean hasRows = false;

    static {
        // Both table initialisers must run before any decode call, because decodeString and
        // decodeMethodName read the tables they set.
        initMethodNameBytes();
        decodeState = 0;
        decodeStep = 1;
        flowState = 0;
        flowStep = 1;
        initDecodeTables();
        requestCode = 5005;
        flowState = (flowStep + 119) % 128;
    }

    // Chooses by an arithmetic check of the codes either the listener binding or the login-failed dialog
    public static Object dispatch(Object[] args, int code, int check, int hash) {
        int notCheck = ~check;
        int mixed = ~(~hash | check);
        int notCode = ~code;
        Object result;
        // The hash terms cancel, and the whole expression reduces to code + check in int
        // arithmetic. So -752649176 with 752649177 gives 1 and binds the listeners, while
        // -1591398269 with 1591398269 gives 0 and shows the dialog.
        if (code * -1939 + check * 971 + (~(notCheck | code) | mixed) * -970 + ~(check | notCode) * 1940
                + (~(notCode | notCheck) | mixed) * 970 != 1) {
            // On this path args must hold the host activity at index 0 and the message String at
            // index 1.
            result = showLoginFailedDialog(args);
        } else {
            // findViews must have run first, since this path reads logoutView and downloadButton.
            DataProductionDetailActivity host = (DataProductionDetailActivity) args[0];
            host.logoutView.setOnClickListener(new LogoutClickListener(host));
            host.downloadButton.setOnClickListener(new DownloadClickListener(host));
            // Advances flowStep modulo 128; the binding above does not depend on the counter
            // value.
            flowStep = (flowState + 95) % 128;
            result = null;
        }
        return result;
    }

    /**
     * Adds one row to detailLayout for each list item, in list order; configure calls it only when
     * medicalInfoList is non-null and non-empty.
     */
    private void addCategoryRows() {
        int step = flowState + 115;
        flowStep = step % 128;
        Iterator<MedicalInfoData> iterator;
        if (step % 2 == 0) {
            iterator = medicalInfoList.iterator();
            int trap = 18 / 0;
        } else {
            iterator = medicalInfoList.iterator();
        }
        while (iterator.hasNext()) {
            flowStep = (flowState + 109) % 128;
            MedicalInfoData item = iterator.next();
            // Passes the category name, its history list and its all-select flag; addCategoryRow
            // decides whether the row is shown.
            addCategoryRow(detailLayout, item.getoCtgyName(), item.getoDataHistory(), item.isAllSelect());
            flowStep = (flowState + 103) % 128;
        }
    }

    /**
     * 初始化
     */
    @Override
    protected final void configure() {
        // Set before anything else, since listeners and dialogs created later take their Context
        // from this field.
        activity = this;
        gson = new Gson();
        // Without extras both fields keep their defaults, so the page shows no rows and the
        // download button does nothing.
        if (getIntent().getExtras() != null) {
            flowState = (flowStep + 51) % 128;
            Bundle bundle = this.getIntent().getExtras();
            // Offset, length and key for decodeString come from framework calls made with fixed
            // arguments; the decoded text becomes the key of the list extra.
            int start = TextUtils.lastIndexOf("", '0', 0) + 1;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int length = 22 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] listKey = new Object[1];
            decodeString(start, length, key, listKey);
            // The result is interned and used as the Bundle key; a missing extra leaves the list
            // null.
            medicalInfoList = (List) bundle.getSerializable(((String) listKey[0]).intern());
            BaseBundle extras = this.getIntent().getExtras();
            // A second decodeString call yields the key of the boolean all-data extra.
            int flagStart = android.os.Process.getGidForName("") + 23;
            int flagLength = 26 - (ViewConfiguration.getScrollBarSize() >> 8);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            char flagKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 55936);
            Object[] flagName = new Object[1];
            decodeString(flagStart, flagLength, flagKey, flagName);
            allDataSelected = extras.getBoolean(((String) flagName[0]).intern());
            flowState = (flowStep + 85) % 128;
        }

        // Order matters: the layout must be set before findViews looks up its views, and findViews
        // must run before dispatch binds listeners to them.
        setContentView(R.layout.activity_data_production_detail);
        findViews();
        // code + check is 1 here, so dispatch takes the listener-binding path.
        dispatch(new Object[]{ this }, -752649176, 752649177, System.identityHashCode(this));
        List<MedicalInfoData> list = this.medicalInfoList;
        if (list != null) {
            flowState = (flowStep + 57) % 128;
            if (list.size() > 0) {
                flowStep = (flowState + 33) % 128;
                addCategoryRows();
            }
        }

        final DataProductionDetailActivity thisTemp = this;

        // The back button ends the page the same way onBackPressed does, with RESULT_FIRST_USER.
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                thisTemp.setResult(Activity.RESULT_FIRST_USER);
                thisTemp.finish();
            }
        });
    }

    /**
     * Called from the static block; decodeString reads both values.
     */
    static void initDecodeTables() {
        encodedChars = new char[]{};
        decodeKey = -8779302781092105559L;
    }

    /**
     * code + check is 0, so dispatch calls showLoginFailedDialog with message in args[1].
     */
    private void showLoginFailed(String message) {
        dispatch(new Object[]{ this, message }, -1591398269, 1591398269, System.identityHashCode(this));
    }

    private static Object showLoginFailedDialog(Object[] args) {
        DataProductionDetailActivity host = (DataProductionDetailActivity) args[0];
        String message = (String) args[1];
        // The second text is the login-failed-check string; the DialogDismissListener callback
        // does nothing when the dialog reports an action.
        DialogHelper.showCallbackDialog(host.activity, message, host.getString(R.string.nhisdk_login_failed_check),
                new DialogDismissListener(host));
        int step = flowState + 123;
        flowStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return null;
    }

    // Decodes a string from encodedChars with helper methods looked up by reflection and cached
    private static void decodeString(int offset, int length, char key, Object[] out) {
        try {
            // cursor.position is read here but changed only by the reflected call that receives
            // the cursor as both arguments; the loop ends once that call moves it to length.
            DecodeCursor cursor = new DecodeCursor();
            long[] decoded = new long[length];
            cursor.position = 0;
            Throwable error;
            while (true) {
                int position = cursor.position;
                if (position < length) {
                    // Reads characters offset through offset + length - 1 of encodedChars, so that
                    // range must lie inside the table.
                    char encoded = encodedChars[offset + position];
                    Map cache;
                    Long widened;
                    try {
                        Object[] args = {(int) encoded};
                        cache = ReflectionCache.methodCache;
                        // Each reflected Method is looked up once and cached in
                        // ReflectionCache.methodCache under a fixed int key; later calls reuse it.
                        Object method = cache.get(-302242930);
                        if (method == null) {
                            int classStart = 14 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = ((Class) ReflectionCache.loadClass(classStart,
                                    105 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 1))).getMethod("", int.class);
                            cache.put(-302242930, method);
                        }
                        // The first reflected call widens the encoded character to a Long.
                        widened = (Long) ((Method) method).invoke(null, args);
                        widened.longValue();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    long position64 = cursor.position;
                    long key64 = decodeKey;
                    long value;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = key64;
                        args[1] = position64;
                        args[0] = widened;
                        Object method = cache.get(-77313392);
                        if (method == null) {
                            int classStart = 16 - ExpandableListView.getPackedPositionType(0L);
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class type = (Class) ReflectionCache.loadClass(classStart,
                                    529 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 54336));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] name = new Object[1];
                            decodeMethodName(zero, zeroCopy, (byte) zeroCopy, name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = type.getMethod(methodName, types);
                            cache.put(-77313392, method);
                        }
                        // The second call combines the widened value, its position, decodeKey and
                        // the caller's key into the decoded value for that position.
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    decoded[position] = value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = cache.get(-747239923);
                        if (method == null) {
                            int classStart = (android.os.Process.myPid() >> 22) + 16;
                            int classEnd = ExpandableListView.getPackedPositionType(0L) + 528;
                            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class type = (Class) ReflectionCache.loadClass(classStart, classEnd,
                                    (char) ((timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 54335));
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            Object[] name = new Object[1];
                            decodeMethodName(zero, one, (byte) (one - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(-747239923, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    decodeStep = (decodeState + 79) % 128;
                    continue;
                }
                // The second pass turns the decoded longs into the output characters.
                char[] chars = new char[length];
                // The reset is needed because the first pass left the cursor at length.
                cursor.position = 0;
                while (true) {
                    int charPosition = cursor.position;
                    if (charPosition >= length) {
                        out[0] = new String(chars);
                        return;
                    }
                    decodeState = (decodeStep + 95) % 128;
                    // The cast to char keeps only the low 16 bits of each decoded long.
                    chars[charPosition] = (char) (int) decoded[charPosition];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Map cache = ReflectionCache.methodCache;
                        Object method = cache.get(-747239923);
                        if (method == null) {
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class type = (Class) ReflectionCache.loadClass((zoomTimeout < 0L ? -1
                                    : zoomTimeout == 0L ? 0 : 1) + 15, KeyEvent.keyCodeFromString("") + 528,
                                    (char) (TextUtils.getOffsetBefore("", 0) + 54336));
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            Object[] name = new Object[1];
                            decodeMethodName(zero, one, (byte) (one - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(-747239923, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown when present to surface the original exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // sneakyThrow lets checked throwables leave without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a method name from methodNameBytes
    private static void decodeMethodName(int first, byte second, byte third, Object[] out) {
        // The result length is third * 4 + 1. With all three arguments 0, as decodeString passes
        // for one lookup, last is 0: the loop writes one byte from value and returns before it
        // reads the table.
        int value = 105 - second * 2;
        byte[] table = methodNameBytes;
        int position = 3 - first * 2;
        int last = third * 4;
        byte[] result = new byte[last + 1];
        int index;
        if (table == null) {
            value = -value + last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                // This String constructor makes each char from the byte's unsigned value with a
                // high byte of 0.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            // Each further byte is the previous value minus the next table entry.
            value = -table[position] + value;
        }
    }

    /**
     * Called from the static block before any name is decoded.
     */
    static void initMethodNameBytes() {
        methodNameBytes = new byte[]{};
        methodNameSeed = 107;
    }

    /**
     * This makes the same dispatch call as configure, and its code + check of 1 selects listener
     * binding.
     */
    private void bindListeners() {
        dispatch(new Object[]{ this }, -752649176, 752649177, System.identityHashCode(this));
    }

    /**
     * 新增資料
     *
     * @param parent         容器
     * @param category       類別名稱
     * @param list           就醫資料
     * @param getAllDataFlag 是否選取全部資料
     */
    private void addCategoryRow(LinearLayout parent, String category, List<MedicalDataHistory> list, Boolean getAllDataFlag) {
        // Applied at the end to the inner layout, so each row fills the parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with no parent; the row is attached to parent only at the end, and only if it
        // is shown.
        View medicalDataDetailItem = activity.getLayoutInflater().inflate(R.layout.medical_data_detail_item, null);
        LinearLayout detailItemLayout = (LinearLayout) medicalDataDetailItem.findViewById(R.id.nhisdk_data_detail_item_layout);
        TextView title = (TextView) medicalDataDetailItem.findViewById(R.id.nhisdk_data_detail_item_title);
        TextView content = (TextView) medicalDataDetailItem.findViewById(R.id.nhisdk_data_detail_item_content);

        title.setText(category);

        boolean getAllDataFlagConfirm = false;
        String text;
        if (list != null) {
            flowState = (flowStep + 3) % 128;
            if (list.size() > 0) {
                flowState = (flowStep + 9) % 128;
                Iterator<MedicalDataHistory> iterator = list.iterator();
                // Counts histories whose year is null or empty; the all-data label depends on this
                // count.
                int emptyYearCount = 0;
                text = "";
                while (iterator.hasNext()) {
                    int step = flowState + 5;
                    flowStep = step % 128;
                    if (step % 2 == 0) {
                        iterator.next().getoYear();
                        throw null;
                    }
                    MedicalDataHistory h = iterator.next();
                    String year = h.getoYear();
                    if (year != null && !year.equals("")) {
                        flowStep = (flowState + 95) % 128;
                    }
                    else {
                        emptyYearCount++;
                        flowState = (flowStep + 59) % 128;
                    }

                    if (h.getDataYearMonthList() != null) {
                        flowStep = (flowState + 101) % 128;
                        if (h.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth m : h.getDataYearMonthList()) {
                                if (m.getCheck()) {
                                    // Checked year-months are joined with no separator, so checked
                                    // values A then B give the text AB, in list order.
                                    text = text + m.getYearMonth() + "";
                                    flowState = (flowStep + 69) % 128;
                                }
                            }
                        }
                    }
                }

                // The label replaces the text only when the flag is set and every history lacks a
                // year. For example, three histories with three empty years get the label, while
                // one dated history keeps the joined text.
                if (getAllDataFlag && emptyYearCount == list.size()) {
                    text = getString(R.string.nhisdk_data_production_detail_all_data);
                    getAllDataFlagConfirm = true;
                }
            }
            else {
                text = "";
            }
        }
        else {
            text = "";
        }

        // Replacing the empty string with itself changes nothing, and the appended marker is
        // removed again, so shown is text with any @@ removed.
        String shown = (text + "@@").replace("", "").replace("@@", "");
        content.setText(shown);
        detailItemLayout.setLayoutParams(layoutParams);
        if (!getAllDataFlagConfirm) {
            int step = flowStep + 21;
            flowState = step % 128;
            if (step % 2 != 0) {
                TextUtils.isEmpty(shown);
                throw null;
            }
            // A row with empty content is not added, so categories with no checked months never
            // appear unless the all-data label applies.
            if (TextUtils.isEmpty(shown)) {
                return;
            }
        }

        if (!hasRows) {
            hasRows = true;
        }

        // The row is attached only after its content and layout params are set.
        parent.addView(medicalDataDetailItem);
    }

    /**
     * 設定屬性
     */
    private void findViews() {
        int step = flowState + 17;
        flowStep = step % 128;
        if (step % 2 == 0) {
            logoutView = (TextView) findViewById(R.id.nhisdk_data_logout);
            detailLayout = (LinearLayout) findViewById(R.id.nhisdk_data_production_detail_layout);
            downloadButton = (RelativeLayout) findViewById(R.id.nhisdk_data_production_detail_download_btn);
            throw null;
        }
        logoutView = (TextView) findViewById(R.id.nhisdk_data_logout);
        detailLayout = (LinearLayout) findViewById(R.id.nhisdk_data_production_detail_layout);
        downloadButton = (RelativeLayout) findViewById(R.id.nhisdk_data_production_detail_download_btn);
    }

    @Override
    public void attachBaseContext(Context base) {
        int step = flowState + 9;
        flowStep = step % 128;
        int parity = step % 2;
        super.attachBaseContext(base);
        if (parity == 0) {
            int trap = 84 / 0;
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        int step = flowState + 119;
        flowStep = step % 128;
        // Uses RESULT_FIRST_USER, not RESULT_CANCELED, so the caller can tell a back press apart
        // from other outcomes.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
        int next = flowState + 121;
        flowStep = next % 128;
        if (next % 2 == 0) {
            int trap = 2 / 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        flowStep = (flowState + 33) % 128;
        super.onCreate(savedInstanceState);
        int step = flowStep + 53;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    protected void onPause() {
        int step = flowState + 51;
        flowStep = step % 128;
        int parity = step % 2;
        super.onPause();
        if (parity == 0) {
            throw null;
        }
        int next = flowStep + 17;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    protected void onResume() {
        // Only advances the counters around the framework call.
        flowStep = (flowState + 99) % 128;
        super.onResume();
        flowState = (flowStep + 51) % 128;
    }

    @Override
    public void onStart() {
        flowState = (flowStep + 3) % 128;
        super.onStart();
        int step = flowState + 91;
        flowStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only results for requestCode (5005) are handled here; other request codes go no further than
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DataProductionDetailActivity.requestCode) {
            int step = flowStep + 11;
            flowState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the user picks between leaving and continuing to select data.
                DialogHelper.showChoiceDialog(activity, null, getString(R.string.nhisdk_data_download_dialog_msg),
                        getString(R.string.nhisdk_data_download_dialog_logout_app),
                        getString(R.string.nhisdk_data_download_dialog_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Context context = activity;
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                // The leave choice opens LoginActivity2 with isCloseApp set;
                                // CLEAR_TOP closes activities above an existing LoginActivity2 in
                                // the task.
                                b.putBoolean("isCloseApp", true);
                                intent.putExtras(b);
                                intent.setClass(context, LoginActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                // The continue choice finishes this page with RESULT_OK and
                                // isContinueChoiceData set for its caller.
                                b.putBoolean("isContinueChoiceData", true);
                                intent.putExtras(b);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                return;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                boolean isContinueChoiceData = false;
                if (data != null && data.getExtras() != null) {
                    flowState = (flowStep + 119) % 128;
                    // The flag defaults to false when the extra is missing, and stays false when
                    // there is no data or there are no extras.
                    isContinueChoiceData = data.getExtras().getBoolean("isContinueChoiceData", false);
                    flowState = (flowStep + 71) % 128;
                }

                if (!isContinueChoiceData) {
                    String message = "";
                    if (data != null && data.getExtras() != null) {
                        // The message is empty when no extras came back; getString may still
                        // return null if the key is missing.
                        message = data.getExtras().getString("timeoutRtnMsg");
                    }

                    DialogHelper.showMessageDialog(activity, message, getString(R.string.nhisdk_data_production_dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Context context = activity;
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity2.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            });
                }
                return;
            }
            // Any other result code, such as RESULT_FIRST_USER, just closes this page.
            finish();
        }
    }

    /**
     * The cast to T is unchecked after erasure, so any Throwable leaves undeclared; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
