package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadStatementActivity extends BaseActivity2 {
    private RelativeLayout closeButton;
    RelativeLayout iKnowButton;
    private TextView iKnowText;
    private TextView contentText;
    private CountDownTimer countDownTimer;
    TextView countdownText;
    private Gson gson;
    private String extrasJson;
    private CategoryData categoryData;
    Activity activity;

    @Override
    protected final void configure() {
        activity = this;
        setContentView(R.layout.activity_data_download_statement);
        gson = new Gson();
        Bundle bundle = getIntent().getExtras();
        int[] keyParams = {};
        Object[] key = new Object[1];
        decodeString(keyParams, true, null, key);
        extrasJson = bundle.getString(((String) key[0]).intern());
        categoryData = (CategoryData) gson.fromJson(extrasJson, new TypeToken<CategoryData>() {
            private static byte[] tokenKeyBytes = null;
            private static int tokenKeySeed = 0;
            private static int tokenStateA;
            private static int tokenStateB;
            private static int tokenStepA;
            private static int tokenStepB;
            private static char[] tokenCharTable;

            static {
                initTokenKeys();
                tokenStateA = 0;
                tokenStateB = 1;
                tokenStepA = 0;
                tokenStepB = 1;
                tokenCharTable = new char[]{};
            }

            private static void decodeTypeString(int[] params, boolean reverse, String mask, Object[] result)
                    throws Throwable {
                byte[] flags = mask != null ? mask.getBytes("ISO-8859-1") : null;
                IndexHolder index = new IndexHolder();
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotate = params[3];
                char[] table = tokenCharTable;
                Throwable error;
                decode: {
                    if (table != null) {
                        int parity = tokenStateB + 27;
                        tokenStateA = parity % 128;
                        char[] decoded;
                        int tableLength;
                        if (parity % 2 != 0) {
                            tableLength = table.length;
                            decoded = new char[tableLength];
                        } else {
                            tableLength = table.length;
                            decoded = new char[tableLength];
                        }
                        for (int i = 0; i < tableLength; i++) {
                            char c = table[i];
                            char value;
                            try {
                                Object[] callArgs = {(int) c};
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(2041451895);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.configure(15 - KeyEvent.keyCodeFromString(""),
                                            728 - View.resolveSizeAndState(0, 0, 0),
                                            (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 13428));
                                    byte lead = (byte) -1;
                                    byte span = (byte) (lead + 1);
                                    Object[] name = new Object[1];
                                    decodeTypeBytes(lead, span, (byte) span, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(2041451895, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            decoded[i] = value;
                        }
                        table = decoded;
                    }
                    char[] chars = new char[length];
                    System.arraycopy(table, offset, chars, 0, length);
                    if (flags != null) {
                        int parity = tokenStateA + 67;
                        tokenStateB = parity % 128;
                        char[] mixed;
                        char previous;
                        if (parity % 2 == 0) {
                            mixed = new char[length];
                            index.makeFile = 1;
                            previous = '\u0001';
                        } else {
                            mixed = new char[length];
                            index.makeFile = 0;
                            previous = '\0';
                        }
                        while (true) {
                            int position = index.makeFile;
                            if (position >= length) {
                                chars = mixed;
                                break;
                            }
                            if (flags[position] == 1) {
                                tokenStateA = (tokenStateB + 41) % 128;
                                char c = chars[position];
                                char value;
                                try {
                                    Object[] callArgs = new Object[2];
                                    callArgs[1] = (int) previous;
                                    callArgs[0] = (int) c;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-1441448538);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.configure(View.combineMeasuredStates(0, 0) + 14,
                                                104 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                                (char) Color.argb(0, 0, 0, 0));
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = type.getMethod("", types);
                                        cache.put(-1441448538, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    error = e;
                                    break decode;
                                }
                                mixed[position] = value;
                            } else {
                                char c = chars[position];
                                char value;
                                try {
                                    Object[] callArgs = new Object[2];
                                    callArgs[1] = (int) previous;
                                    callArgs[0] = (int) c;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(1280411461);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.configure(16
                                                - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 465,
                                                (char) (43583 - (ViewConfiguration.getLongPressTimeout() >> 16)));
                                        byte lead = (byte) -1;
                                        byte span = (byte) -lead;
                                        Object[] name = new Object[1];
                                        decodeTypeBytes(lead, span, (byte) (span - 1), name);
                                        String methodName = (String) name[0];
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = type.getMethod(methodName, types);
                                        cache.put(1280411461, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    error = e;
                                    break decode;
                                }
                                mixed[position] = value;
                            }
                            previous = mixed[index.makeFile];
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = index;
                                callArgs[0] = index;
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(1616481260);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.configure((ViewConfiguration.getMinimumFlingVelocity() >> 16)
                                            + 16, 712 - TextUtils.indexOf("", "", 0, 0),
                                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                    byte lead = (byte) -1;
                                    byte span = (byte) (lead + 3);
                                    Object[] name = new Object[1];
                                    decodeTypeBytes(lead, span, (byte) (span - 2), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1616481260, method);
                                }
                                ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        }
                    }
                    int counter;
                    if (rotate > 0) {
                        char[] copy = new char[length];
                        counter = 0;
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotate;
                        System.arraycopy(copy, 0, chars, split, rotate);
                        System.arraycopy(copy, rotate, chars, 0, split);
                    } else {
                        counter = 0;
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        while (true) {
                            index.makeFile = counter;
                            counter = index.makeFile;
                            if (counter >= length) {
                                break;
                            }
                            reversed[counter] = chars[length - counter - 1];
                            counter++;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        shifting: while (true) {
                            int i = 0;
                            while (true) {
                                index.makeFile = i;
                                i = index.makeFile;
                                if (i >= length) {
                                    break shifting;
                                }
                                int parity = tokenStateA + 7;
                                tokenStateB = parity % 128;
                                if (parity % 2 == 0) {
                                    chars[i] >>>= params[2];
                                    break;
                                }
                                chars[i] -= params[2];
                                i++;
                            }
                        }
                    }
                    result[0] = new String(chars);
                    return;
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }

            private static void decodeTypeBytes(int start, short count, short offset, Object[] result) {
                byte[] key = tokenKeyBytes;
                int length = 1 - offset * 4;
                int value = 120 - count;
                int position = start + 4;
                byte[] buffer = new byte[length];
                int index;
                if (key == null) {
                    value += length;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    int next = index + 1;
                    buffer[index] = (byte) value;
                    if (next == length) {
                        result[0] = new String(buffer, 0);
                        return;
                    }
                    value += key[position];
                    index = next;
                }
            }

            // Builds a text from the two values and hands it to the reporter looked up by name
            private static void reportState(long low, long high) throws Throwable {
                long value = low ^ high << 32;
                MHB.class.getDeclaredField("configure").setBoolean(null, true);
                int[] tagParams = {};
                Object[] tagResult = new Object[1];
                decodeTypeString(tagParams, true, "", tagResult);
                String tag = (String) tagResult[0];
                tokenStepB = (tokenStepA + 3) % 128;
                Throwable error;
                report: {
                    Object builder;
                    try {
                        builder = StringBuilder.class.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
                    } catch (Throwable e) {
                        error = e;
                        break report;
                    }
                    int[] prefixParams = {};
                    Object[] prefixResult = new Object[1];
                    decodeTypeString(prefixParams, false, "", prefixResult);
                    String prefix = (String) prefixResult[0];
                    try {
                        Object[] appendArgs = {prefix};
                        int[] appendParams = {};
                        Object[] appendResult = new Object[1];
                        decodeTypeString(appendParams, false, "", appendResult);
                        String appendName = (String) appendResult[0];
                        Class[] stringType = {String.class};
                        Object withPrefix = StringBuilder.class.getMethod(appendName, stringType).invoke(builder, appendArgs);
                        Object[] longArgs = {value};
                        int[] appendLongParams = {};
                        Object[] appendLongResult = new Object[1];
                        decodeTypeString(appendLongParams, false, "", appendLongResult);
                        String appendLongName = (String) appendLongResult[0];
                        Class[] longType = {long.class};
                        Object withValue = StringBuilder.class.getMethod(appendLongName, longType).invoke(withPrefix, longArgs);
                        int[] toStringParams = {};
                        Object[] toStringResult = new Object[1];
                        decodeTypeString(toStringParams, false, "", toStringResult);
                        Object message = StringBuilder.class.getMethod((String) toStringResult[0], (Class<?>[]) null)
                                .invoke(withValue, (Object[]) null);
                        Object[] reportArgs = new Object[2];
                        reportArgs[1] = message;
                        reportArgs[0] = tag;
                        Class[] reportTypes = {String.class, String.class};
                        StateReporter.class.getMethod("fetchPreData", reportTypes).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        error = e;
                        break report;
                    }
                    tokenStepB = (tokenStepA + 59) % 128;
                    return;
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }

            static void initTokenKeys() {
                tokenKeyBytes = new byte[]{};
                tokenKeySeed = 151;
            }
        }.getType());
        initViews();
        // 加入列表內容
        ArrayList<HashMap<String, String>> statements = MHB.makeFile;
        if (statements != null) {
            Iterator<HashMap<String, String>> iterator = statements.iterator();
            stepB = (stepA + 13) % 128;
            while (iterator.hasNext()) {
                stepA = (stepB + 59) % 128;
                HashMap<String, String> item = iterator.next();
                if (item.get("oType").equals("")) {
                    int parity = stepA + 79;
                    stepB = parity % 128;
                    if (parity % 2 == 0) {
                        String content = item.get("oMsg").replace("", "\n");
                        contentText.setText(content);
                        throw null;
                    }
                    String content = item.get("oMsg").replace("", "\n"); //以 \n 換行
                    contentText.setText(content);
                }
            }
        }
        setupButtons();
        dispatch(new Object[]{this}, 723638389, -723638389, System.identityHashCode(this));
        countDownTimer.start();
    }

    /* 初始化何必要得 View */
    private void initViews() {
        stepB = (stepA + 79) % 128;
        countdownText = findViewById(R.id.nhisdk_data_download_statement_countdown_txt);
        closeButton = findViewById(R.id.nhisdk_download_statement_no_produce_btn);
        iKnowButton = findViewById(R.id.nhisdk_download_statement_i_know_btn);
        iKnowText = findViewById(R.id.nhisdk_download_statement_i_know_txt);
        contentText = findViewById(R.id.nhisdk_download_statement_content_txt);

        iKnowButton.setEnabled(false); //初始化為未啟用
        int parity = stepB + 73;
        stepA = parity % 128;
        if (parity % 2 != 0) {
            throw null;
        }
    }

    private void setupButtons() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!NetworkChecker.fetchData(activity)) {
                    showError(getString(R.string.msg_no_network));
                    return;
                }
                sendRequest();
            }
        });
        stepA = (stepB + 99) % 128;
    }


    private void dispatchSelf() {
        dispatch(new Object[]{this}, 723638389, -723638389, System.identityHashCode(this));
    }

    private void showError(String message) {
        DialogHelper.configure(activity, message, getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
            @Override
            public final void startProc() {
            }
        });
        int parity = stepA + 73;
        stepB = parity % 128;
        if (parity % 2 == 0) {
            int fault = 83 / 0;
        }
    }

    private static byte[] keyBytes = null;

    private static int keySeed = 0;

    private static int stateA = 0, stateB = (1);

    private static Object getIKnowText(Object[] args) {
        DownloadStatementActivity target = (DownloadStatementActivity) args[0];
        int parity = stepB + 89;
        int next = parity % 128;
        stepA = next;
        int odd = parity % 2;
        TextView text = target.iKnowText;
        if (odd != 0) {
            int fault = 9 / 0;
        }
        next += 115;
        stepB = next % 128;
        if (next % 2 == 0) {
            int fault = 54 / 0;
        }
        return text;
    }

    // Either creates the countdown timer or returns the acknowledge text, depending on the argument values
    public static Object dispatch(Object[] args, int first, int second, int seed) {
        int inverted = ~seed;
        int either = first | second;
        return first * 829 + second * 829 + (~(~first | ~second) | ~(inverted | first | second)) * -828
                + (either | inverted) * -828 + ~either * 828 != 1
                ? startCountDown(args) : getIKnowText(args);
    }

    static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 246;
    }

    private static Object startCountDown(Object[] args) {
        DownloadStatementActivity target = (DownloadStatementActivity) args[0];
        target.countDownTimer = new StatementCountDown(target);
        int parity = stepA + 87;
        stepB = parity % 128;
        if (parity % 2 == 0) {
            throw null;
        }
        return null;
    }

    private void sendRequest() {
        Map<String, Object> params = new HashMap<>();
        Iterator<String> keys = MHB.localUseData.keySet().iterator();
        while (keys.hasNext()) {
            int parity = stepB + 5;
            stepA = parity % 128;
            if (parity % 2 != 0) {
                String key = keys.next();
                params.put(key, MHB.localUseData.get(key));
                int fault = 54 / 0;
                continue;
            }
            String key = keys.next();
            params.put(key, MHB.localUseData.get(key));
        }
        int[] firstParams = {};
        Object[] firstName = new Object[1];
        decodeString(firstParams, true, "", firstName);
        params.put(((String) firstName[0]).intern(), MHB.startProc);
        int[] secondParams = {};
        Object[] secondName = new Object[1];
        decodeString(secondParams, false, "", secondName);
        params.put(((String) secondName[0]).intern(), MHB.fetchPreData);
        List<CategoryInfo> sub = new ArrayList<>();
        sub.add(new CategoryInfo(categoryData));
        params.put("sub", sub);

        ApiRequest.fetchData(new Object[]{activity, ApiConfig.onStartProcFailure, params, new ApiRequest.ApiCallback() {
            private static byte[] callbackKeyBytes = null;
            private static int callbackKeySeed = 0;
            private static int callbackStateA;
            private static int callbackStateB;
            private static int callbackStepA;
            private static int callbackStepB;
            private static char keyA;
            private static char keyB;
            private static char keyC;
            private static char keyD;

            static {
                initCallbackKeys();
                callbackStateA = 0;
                callbackStateB = 1;
                callbackStepA = 0;
                callbackStepB = 1;
                keyA = '\u80ef';
                keyB = '\ua69f';
                keyC = '\ud2dc';
                keyD = '\uda68';
            }

            // Decrypts the input two chars at a time in 16 rounds through methods looked up by reflection
            private static void decryptKey(String input, int length, Object[] result) {
                try {
                    int parity = callbackStateB + 69;
                    callbackStateA = parity % 128;
                    if (parity % 2 != 0) {
                        throw null;
                    }
                    char[] source = input != null ? input.toCharArray() : null;
                    CountTool position = new CountTool();
                    char[] output = new char[source.length];
                    position.fetchData = 0;
                    char[] block = new char[2];
                    blocks: while (true) {
                        int index = position.fetchData;
                        if (index >= source.length) {
                            break;
                        }
                        int branch = callbackStateB + 31;
                        callbackStateA = branch % 128;
                        int sum = 58224;
                        if (branch % 2 != 0) {
                            block[1] = source[index];
                            block[0] = source[index >>> 1];
                        } else {
                            block[0] = source[index];
                            index++;
                            block[1] = source[index];
                        }
                        int round = 0;
                        Throwable error;
                        while (true) {
                            if (round < 16) {
                                callbackStateB = (callbackStateA + 95) % 128;
                                char right = block[1];
                                char left = block[0];
                                int mixed = left + sum ^ (left << 4) + (char) (int) (keyC ^ 0xc850b81440db56c3L);
                                int shifted = left >>> 5;
                                char roundKey = keyD;
                                Map cache;
                                char value;
                                try {
                                    Object[] callArgs = new Object[4];
                                    callArgs[3] = (int) roundKey;
                                    callArgs[2] = shifted;
                                    callArgs[1] = mixed;
                                    callArgs[0] = (int) right;
                                    cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-423576705);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.configure((ViewConfiguration.getPressedStateDuration() >> 16)
                                                + 16, 528 - KeyEvent.normalizeMetaState(0),
                                                (char) (54336 - KeyEvent.keyCodeFromString("")));
                                        byte lead = (byte) 0;
                                        byte span = (byte) (lead + 1);
                                        Object[] name = new Object[1];
                                        buildMethodName(lead, span, (byte) (span - 1), name);
                                        String methodName = (String) name[0];
                                        Class[] types = new Class[4];
                                        Class<Integer> intType = int.class;
                                        types[0] = intType;
                                        types[1] = intType;
                                        types[2] = intType;
                                        types[3] = intType;
                                        method = type.getMethod(methodName, types);
                                        cache.put(-423576705, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    error = e;
                                    break;
                                }
                                block[1] = value;
                                char other = block[0];
                                int mixedBack = value + sum ^ (value << 4) + (char) (int) (keyA ^ 0xc850b81440db56c3L);
                                int shiftedBack = value >>> 5;
                                char otherKey = keyB;
                                char otherValue;
                                try {
                                    Object[] callArgs = new Object[4];
                                    callArgs[3] = (int) otherKey;
                                    callArgs[2] = shiftedBack;
                                    callArgs[1] = mixedBack;
                                    callArgs[0] = (int) other;
                                    Object method = cache.get(-423576705);
                                    if (method == null) {
                                        int first = (android.os.Process.myPid() >> 22) + 16;
                                        int second = 528 - Gravity.getAbsoluteGravity(0, 0);
                                        float minVolume = AudioTrack.getMinVolume();
                                        Class type = (Class) ReflectionCache.configure(first, second,
                                                (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 54336));
                                        byte lead = (byte) 0;
                                        byte span = (byte) (lead + 1);
                                        Object[] name = new Object[1];
                                        buildMethodName(lead, span, (byte) (span - 1), name);
                                        String methodName = (String) name[0];
                                        Class[] types = new Class[4];
                                        Class<Integer> intType = int.class;
                                        types[0] = intType;
                                        types[1] = intType;
                                        types[2] = intType;
                                        types[3] = intType;
                                        method = type.getMethod(methodName, types);
                                        cache.put(-423576705, method);
                                    }
                                    otherValue = (Character) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    error = e;
                                    break;
                                }
                                block[0] = otherValue;
                                sum -= 40503;
                                round++;
                                continue;
                            }
                            int start = position.fetchData;
                            output[start] = block[0];
                            output[start + 1] = block[1];
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = position;
                                callArgs[0] = position;
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(758433632);
                                if (method == null) {
                                    int first = KeyEvent.keyCodeFromString("") + 15;
                                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                                    Class type = (Class) ReflectionCache.configure(first,
                                            637 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
                                            (char) (64024 - TextUtils.getCapsMode("", 0, 0)));
                                    byte lead = (byte) 0;
                                    byte span = (byte) lead;
                                    Object[] name = new Object[1];
                                    buildMethodName(lead, span, (byte) span, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(758433632, method);
                                }
                                ((Method) method).invoke(null, callArgs);
                                continue blocks;
                            } catch (Throwable e) {
                                error = e;
                            }
                            break;
                        }
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    result[0] = new String(output, 0, length);
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            private static void buildMethodName(short count, int start, short offset, Object[] result) {
                int position = 4 - offset * 3;
                int value = start * 53 + 68;
                int length = count * 3 + 1;
                byte[] key = callbackKeyBytes;
                byte[] buffer = new byte[length];
                int index;
                if (key == null) {
                    value += -position;
                    position++;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    int next = index + 1;
                    buffer[index] = (byte) value;
                    if (next == length) {
                        result[0] = new String(buffer, 0);
                        return;
                    }
                    value += -key[position];
                    position++;
                    index = next;
                }
            }

            static void initCallbackKeys() {
                callbackKeyBytes = new byte[]{};
                callbackKeySeed = 227;
            }

            @Override
            public final void configure() {
                int parity = callbackStepA + 25;
                callbackStepB = parity % 128;
                if (parity % 2 == 0) {
                    showError(getString(R.string.nhisdk_error_code_099));
                    throw null;
                }
                showError(getString(R.string.nhisdk_error_code_099));
            }

            @Override
            public final void startProc(String responseString) {
                Map response;
                try {
                    response = JsonUtils.makeFile(responseString);
                    Object[] codeKey = new Object[1];
                    decryptKey("", View.combineMeasuredStates(0, 0) + 7, codeKey);
                    String code = (String) response.get(((String) codeKey[0]).intern());
                    Object[] successCode = new Object[1];
                    decryptKey("", 4 - (android.os.Process.myTid() >> 22), successCode);
                    if (!code.equals(((String) successCode[0]).intern())) {
                        Object[] timeoutKey = new Object[1];
                        decryptKey("", (ViewConfiguration.getPressedStateDuration() >> 16) + 7, timeoutKey);
                        if (((String) response.get(((String) timeoutKey[0]).intern())).equals("")) {
                            Intent returnIntent = new Intent();
                            Bundle data = new Bundle();
                            String msg = (String) response.get("rMsg");
                            data.putString("timeoutRtnMsg", (String) response.get("rMsg"));
                            returnIntent.putExtras(data);

                            setResult(RESULT_CANCELED, returnIntent);
                            finish();
                            overridePendingTransition(0, 0);
                            return;
                        }
                        if (TextUtils.isEmpty((CharSequence) response.get("rMsg"))) {
                            showError(getString(R.string.nhisdk_error_code_095));
                            return;
                        }
                        showError((String) response.get("rMsg"));
                        callbackStepB = (callbackStepA + 59) % 128;
                        return;
                    }

                    int parity = callbackStepA + 77;
                    callbackStepB = parity % 128;
                    String oTicketNum = (String) response.get("oTicketNum");
                    boolean empty = TextUtils.isEmpty(oTicketNum);
                    if (parity % 2 == 0) {
                        int fault = 75 / 0;
                    }
                    if (empty) {
                        showError(getString(R.string.nhisdk_error_code_095));
                        return;
                    }
                    String mills = String.valueOf(System.currentTimeMillis());
                    PreferenceStore store = PreferenceStore.fetchData();
                    String ticketKey = "File_Ticket_".concat(String.valueOf(mills));
                    store.startProc.edit().putString(ticketKey, oTicketNum).apply();

                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    showError(getString(R.string.nhisdk_error_code_095));
                }
            }
        }, ApiRequest.HttpConnectType.HTTP_POST, new HashMap()}, 784186708, -784186708,
                (int) System.currentTimeMillis());
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        stepA = (stepB + 51) % 128;
        super.attachBaseContext(baseContext);
        stepA = (stepB + 25) % 128;
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        Bundle data = new Bundle();
        data.putBoolean("isContinueChoiceData", true);
        returnIntent.putExtras(data);

        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(0, 0);
        int parity = stepA + 25;
        stepB = parity % 128;
        if (parity % 2 == 0) {
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int parity = stepA + 45;
        stepB = parity % 128;
        int odd = parity % 2;
        super.onCreate(savedInstanceState);
        if (odd == 0) {
            int fault = 55 / 0;
        }
    }

    @Override
    protected void onPause() {
        stepB = (stepA + 91) % 128;
        super.onPause();
        stepB = (stepA + 125) % 128;
    }

    @Override
    protected void onResume() {
        int parity = stepA + 87;
        stepB = parity % 128;
        int odd = parity % 2;
        super.onResume();
        if (odd == 0) {
            throw null;
        }
    }

    @Override
    public void onStart() {
        stepA = (stepB + 97) % 128;
        super.onStart();
        stepA = (stepB + 87) % 128;
    }

    static {
        initKeys();
        stateA = 0;
        stateB = (1);
    }

    static int stepA = 0, stepB = 1;

    private static char[] charTable = {};

    // Decodes a string from the shared char table using methods looked up by reflection
    private static void decodeString(int[] params, boolean reverse, String mask, Object[] result) {
        try {
            Object maskBytes = mask;
            if (mask != null) {
                int parity = stateB + 83;
                stateA = parity % 128;
                if (parity % 2 != 0) {
                    mask.getBytes("ISO-8859-1");
                    throw null;
                }
                maskBytes = mask.getBytes("ISO-8859-1");
            }
            byte[] flags = (byte[]) maskBytes;
            IndexHolder index = new IndexHolder();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotate = params[3];
            char[] table = charTable;
            Throwable error;
            decode: {
                if (table != null) {
                    int parity = stateB + 49;
                    stateA = parity % 128;
                    char[] decoded;
                    int start;
                    int tableLength;
                    if (parity % 2 != 0) {
                        tableLength = table.length;
                        decoded = new char[tableLength];
                        start = 1;
                    } else {
                        tableLength = table.length;
                        decoded = new char[tableLength];
                        start = 0;
                    }
                    for (; start < tableLength; start++) {
                        stateA = (stateB + 33) % 128;
                        char c = table[start];
                        char value;
                        try {
                            Object[] callArgs = {(int) c};
                            Map cache = ReflectionCache.setYearMonth;
                            Object method = cache.get(2041451895);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class type = (Class) ReflectionCache.configure(15
                                        - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        728 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 13428));
                                byte lead = (byte) (keySeed & 0xb);
                                byte span = (byte) (lead - 2);
                                Object[] name = new Object[1];
                                decodeBytes(lead, span, (byte) span, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(2041451895, method);
                            }
                            value = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        decoded[start] = value;
                    }
                    table = decoded;
                }
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (flags != null) {
                    char[] mixed = new char[length];
                    index.makeFile = 0;
                    char previous = '\0';
                    while (true) {
                        int position = index.makeFile;
                        if (position >= length) {
                            break;
                        }
                        if (flags[position] == 1) {
                            int branch = stateB + 103;
                            stateA = branch % 128;
                            if (branch % 2 != 0) {
                                char c = chars[position];
                                char value;
                                try {
                                    Object[] callArgs = new Object[2];
                                    callArgs[1] = (int) previous;
                                    callArgs[0] = (int) c;
                                    Map cache = ReflectionCache.setYearMonth;
                                    Object method = cache.get(-1441448538);
                                    if (method == null) {
                                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class type = (Class) ReflectionCache.configure(15
                                                - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1),
                                                TextUtils.indexOf("", "") + 104, (char) View.MeasureSpec.getSize(0));
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = type.getMethod("", types);
                                        cache.put(-1441448538, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    error = e;
                                    break decode;
                                }
                                mixed[position] = value;
                                throw null;
                            }
                            char c = chars[position];
                            char value;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) c;
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(-1441448538);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.configure(14
                                            - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            104 - View.combineMeasuredStates(0, 0),
                                            (char) TextUtils.getCapsMode("", 0, 0));
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = type.getMethod("", types);
                                    cache.put(-1441448538, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            mixed[position] = value;
                        } else {
                            char c = chars[position];
                            char value;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) c;
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(1280411461);
                                if (method == null) {
                                    int first = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class type = (Class) ReflectionCache.configure(first,
                                            466 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 43582));
                                    byte lead = (byte) 1;
                                    byte span = (byte) (lead - 1);
                                    Object[] name = new Object[1];
                                    decodeBytes(lead, span, (byte) span, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = type.getMethod(methodName, types);
                                    cache.put(1280411461, method);
                                }
                                value = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            mixed[position] = value;
                        }
                        previous = mixed[index.makeFile];
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = index;
                            callArgs[0] = index;
                            Map cache = ReflectionCache.setYearMonth;
                            Object method = cache.get(1616481260);
                            if (method == null) {
                                long elapsed = SystemClock.elapsedRealtime();
                                Class type = (Class) ReflectionCache.configure(17
                                        - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                        712 - (ViewConfiguration.getEdgeSlop() >> 16),
                                        (char) TextUtils.indexOf("", "", 0));
                                byte lead = (byte) 0;
                                byte span = (byte) lead;
                                Object[] name = new Object[1];
                                decodeBytes(lead, span, (byte) span, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1616481260, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        stateB = (stateA + 91) % 128;
                    }
                    chars = mixed;
                }
                int counter;
                if (rotate > 0) {
                    char[] copy = new char[length];
                    counter = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotate;
                    System.arraycopy(copy, 0, chars, split, rotate);
                    System.arraycopy(copy, rotate, chars, 0, split);
                } else {
                    counter = 0;
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        index.makeFile = counter;
                        counter = index.makeFile;
                        if (counter >= length) {
                            break;
                        }
                        reversed[counter] = chars[length - counter - 1];
                        counter++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    int i = 0;
                    while (true) {
                        index.makeFile = i;
                        i = index.makeFile;
                        if (i >= length) {
                            break;
                        }
                        stateB = (stateA + 45) % 128;
                        chars[i] -= params[2];
                        i++;
                    }
                }
                String text = new String(chars);
                int tail = stateA + 63;
                stateB = tail % 128;
                if (tail % 2 == 0) {
                    int fault = 77 / 0;
                    result[0] = text;
                    return;
                }
                result[0] = text;
                return;
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static void decodeBytes(byte start, int count, int offset, Object[] output) {
        int length = count * 3 + 1;
        int value = start + 118;
        byte[] key = keyBytes;
        int position = offset * 2 + 4;
        byte[] buffer = new byte[length];
        int index;
        if (key == null) {
            value += -position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            buffer[index] = (byte) value;
            if (next == length) {
                output[0] = new String(buffer, 0);
                return;
            }
            value += -key[position];
            position++;
            index = next;
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
