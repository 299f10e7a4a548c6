/*
 * Shows a pre-authorization notice whose confirm button stays locked until a short countdown ends,
 * then sends the agreement request and closes with a result code. initContent binds the views,
 * wires the buttons, starts the timer and reads three string extras. Confirming either calls
 * runDispatch directly or first calls downloadData, which posts a stop request and deletes a
 * stored AuthKey preference before calling runDispatch. runDispatch goes through dispatch to
 * requestAgreement, whose AgreementCallback stores a new AuthKey entry and finishes with 445. Some
 * map keys and method names are built at run time by static decoders, which call reflected methods
 * cached in ReflectionCache.methodCache.
 */
package com.pelretia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The activity doubles as a static helper: dispatch and its targets take the instance as element 0
 * of an Object array and read its private fields directly.
 */
public class PreAuthAuthorizationActivity extends BaseActivity2 {
    /**
     * Created only when the confirm button is clicked, so every dismiss call on it comes from code
     * that a click starts.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout noProduceButton;
    private RelativeLayout iKnowButton;
    private TextView acknowledgeText;

    private TextView contentText;

    /**
     * Built in setupTimer and started in initContent; it must exist before start() is called,
     * which is why setupTimer runs first.
     */
    private CountDownTimer countdownTimer;
    private TextView countdownText;

    /**
     * Holds this activity as the Context for dialogs, the network check and API requests,
     * including from static helpers and the callback class.
     */
    private Activity activity;

    // parameter
    private String apiParam = null;
    /**
     * When this extra is empty or absent, confirming skips the stop request in downloadData and
     * goes straight to the agreement request.
     */
    private String stopParam = null;
    /**
     * Used only to build the preference key "AuthKey_" + authToken that downloadData removes; if
     * the extra is missing the key becomes "AuthKey_null".
     */
    private String authToken = null;

    // json
    private Gson gson;

    /**
     * Null when the launching Intent carried no extras; in that case all three parameters stay
     * null.
     */
    private Bundle extras;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of calls matters: bindViews must fill the view fields before setupButtons and the
     * timer callbacks use them. The extras are read after the timer starts, and the button cannot
     * be pressed until the countdown ends. Any exception while reading an extra opens the error
     * dialog, and closing that dialog finishes the activity.
     */
    @Override
    protected final void initContent() {
        setContentView(R.layout.activity_advance_authorization);

        // Reference of Activity
        activity = this;

        gson = new Gson();
        // init Views
        bindViews();
        setupButtons();
        setupTimer();
        // 카운트다운 시작
        countdownTimer.start();

        // check Intent data
        extras = getIntent().getExtras();
        if(extras != null) {
            // Server 전송 할 Param value
            try {
                apiParam = extras.getString("API_IHKE9011_PARAM");
            } catch (Exception e) {
                this.showError(this.getString(R.string.nhisdk_error_code_095));
            }

            try {
                stopParam = extras.getString("API_IHKE9011_PARAM_FOR_STOP");
            } catch (Exception e) {
                this.showError(this.getString(R.string.nhisdk_error_code_095));
            }

            try {
                authToken = extras.getString("oPreAuthToken");
            } catch (Exception e) {
                this.showError(this.getString(R.string.nhisdk_error_code_095));
            }
        }
    }

    /**
     * Cancel goes through onBackPressed so both exits return the same result. Confirm first checks
     * the network and shows a dialog on failure without leaving the screen. Otherwise it opens an
     * indeterminate progress dialog and picks the path by stopParam.
     */
    private void setupButtons() {
        noProduceButton.setOnClickListener(v -> {
            onBackPressed();
        });

        iKnowButton.setOnClickListener(v -> {
            if(!NetworkChecker.isNetworkAvailable(activity)) {
                showLoginError(getString(R.string.msg_no_network));
                return;
            }

            progressDialog = ProgressDialog.show(activity, "", "", true);
            progressDialog.show();

            // An empty or null stopParam means no earlier authorization has to be stopped, so only
            // the agreement request is sent.
            if(TextUtils.isEmpty(stopParam)) {
                this.runDispatch();
            } else {
                this.downloadData();
            }
        });
    }

    /**
     * The timer runs 5500 ms and ticks every 1000 ms. Integer division turns the remaining time
     * into whole seconds, so the first tick shows 5 even if it arrives slightly late, for example
     * 5490 / 1000 = 5. Later ticks show 4, 3 and so on.
     */
    private void setupTimer() {
        countdownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countDown = String.valueOf((long) millisUntilFinished / 1000L);
                String str = String.format(getString(R.string.nhisdk_data_download_statement_countdown), countDown);

                try {
                    // Formats the countdown sentence and highlights the seconds digits inside it.
                    // Errors are only printed, so a failed highlight leaves the text as it was,
                    // and the timer keeps running.
                    LinkTextHelper.setHighlightedText(activity, countdownText, str, countDown, null, "");
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the text is hidden, the confirm button is enabled and
                // the confirm label gets its active background.
                countdownText.setVisibility(View.GONE);
                iKnowButton.setEnabled(true);
                acknowledgeText.setBackgroundResource(R.drawable.bg_bottom_btn_right);
            }
        };
    }

    /**
     * Only looks up views and disables the confirm button, which the timer's onFinish enables
     * again. contentText is bound here but not used anywhere else in the class.
     */
    private void bindViews() {
        countdownText = findViewById(R.id.nhisdk_data_download_statement_countdown_txt);
        noProduceButton = findViewById(R.id.nhisdk_download_statement_no_produce_btn);
        iKnowButton = findViewById(R.id.nhisdk_download_statement_i_know_btn);
        acknowledgeText = findViewById(R.id.nhisdk_download_statement_i_know_txt);
        contentText = findViewById(R.id.nhisdk_download_statement_content_txt);

        iKnowButton.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Result code 0 with isContinueChoiceData set to true tells the caller the user declined.
     * Passing 0, 0 to overridePendingTransition removes the closing animation, and the success
     * path does the same.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isContinueChoiceData", true);
        returnIntent.putExtras(mBundle);

        setResult(0, returnIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The confirm callback does nothing, so the dialog only closes and the user stays on this
     * screen and can retry.
     */
    private void showLoginError(String message) {
        DialogHelper.showNoticeDialog(activity, message, getString(R.string.nhisdk_login_failed_check), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Unlike showLoginError, confirming this dialog finishes the activity without setting a
     * result, so the caller gets whatever result was set before.
     */
    private void showError(String message) {
        DialogInterface.OnClickListener dialogListener = (dialog, which) -> {
            dialog.dismiss();

            finish();
            overridePendingTransition(0, 0);
        };

        DialogHelper.showMessageDialog(activity, message, getString(R.string.nhisdk_data_production_back), dialogListener);
    }

    // 저장된 AuthKey 삭제 후 동의 요청 진행
    private void downloadData() {
        // Copies MHB.localUseData into a new map so the entries added here do not change the
        // shared map. It adds requestInfo and requestExtra under decoded keys, an empty-string
        // entry, today's date as both start and end date, and an empty sub-list. The map is then
        // sent as a Gson JSON body. The progress dialog stays open on success because runDispatch
        // leads to AgreementCallback, which closes it.
        HashMap<String, Object> jsonData = new HashMap<>(MHB.localUseData);
        Object[] firstKeyOut = new Object[1];
        // Each decodeText call writes its string into slot 0 of the one-element array, and the
        // cast to String assumes the decode succeeded.
        decodeText(TextUtils.getCapsMode("", 0, 0), 6 - View.getDefaultSize(0, 0),
                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), firstKeyOut);
        jsonData.put(((String) firstKeyOut[0]).intern(), MHB.requestInfo);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] secondKeyOut = new Object[1];
        decodeText(7 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                TextUtils.indexOf("", '0', 0) + 7,
                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 61419), secondKeyOut);
        jsonData.put(((String) secondKeyOut[0]).intern(), MHB.requestExtra);
        jsonData.put("", "");

        jsonData.put("sPreAuthDateS", DateUtils2.format(new java.util.Date(), "yyyy-MM-dd"));
        jsonData.put("sPreAuthDateE", DateUtils2.format(new java.util.Date(), "yyyy-MM-dd"));
        jsonData.put("sPreAuthSub", new ArrayList<>());

        // API 호출
        Object[] requestArgs = new Object[5];
        requestArgs[0] = this.activity;
        requestArgs[1] = StringDecryptor.serviceUrl;
        requestArgs[2] = gson.toJson(jsonData);
        requestArgs[3] = new ApiRequest.ApiCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    AbstractMap resultMap = JsonUtils.toMap(result);
                    Object[] resultKeyOut = new Object[1];
                    // Decodes the response key that holds the success flag, and then the value
                    // that means success. A missing key gives a null isSuccess, so equals throws
                    // and the catch shows error 095.
                    decryptString("", (byte) (78 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            TextUtils.indexOf("", "", 0) + 7, resultKeyOut);
                    // 서버 응답 성공/실패 여부
                    String isSuccess = (String) resultMap.get(((String) resultKeyOut[0]).intern());
                    Object[] successCodeOut = new Object[1];
                    decryptString("", (byte) (6 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            View.combineMeasuredStates(0, 0) + 4, successCodeOut);

                    // 서버 응답 성공한 경우
                    if(isSuccess.equals(((String) successCodeOut[0]).intern())) {
                        // Scans every stored preference key and removes the one entry for this
                        // token. Each removal is its own apply() call.
                        Iterator iterator = PreferenceStore.getInstance().preferences.getAll().entrySet().iterator();
                        while (iterator.hasNext()) {
                            String sKey = (String) ((Map.Entry) iterator.next()).getKey();

                            if(sKey.equals("AuthKey_" + authToken)) {
                                PreferenceStore.getInstance().preferences.edit().remove(sKey).apply();
                            }
                        }

                        // Step to next
                        runDispatch();
                    } else {
                        // On failure the server's rMsg is shown in a dialog that leaves the user
                        // on this screen.
                        String rMsg = (String) resultMap.get("rMsg");

                        progressDialog.dismiss();
                        showLoginError(rMsg);
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    showError(getString(R.string.nhisdk_error_code_095));
                }
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
                showError(getString(R.string.nhisdk_error_code_099));
            }
        };
        requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
        // This request is posted through ApiRequest.dispatch with its own selector numbers, and
        // the callback above handles the reply.
        ApiRequest.dispatch(requestArgs, -1372720125, 1372720127, (int) System.currentTimeMillis());
    }

    /**
     * Static inputs shared by the decoders: tableBytes feeds decodeName, sourceChars and keyLong
     * feed decodeText, keyChars and keyChar feed decryptString, and encodedBytes feeds decodeKey.
     */
    private static byte[] tableBytes = new byte[]{};
    private static int tableSeed = 48;
    private static char[] sourceChars = new char[]{};
    private static long keyLong = 37412989421336480L;

    private static char[] keyChars = new char[]{};
    private static char keyChar = '\u8ec7';
    private static byte[] encodedBytes = new byte[]{};
    private static int encodedSeed = 136;

    /**
     * Decodes text two characters at a time using a square character table whose side length,
     * width, comes from keyChar. First each table entry and keyChar go through a reflected
     * int-to-char method. When both characters in a pair are equal, key is subtracted from each.
     * Otherwise reflected helpers fill in the row and column for each character in state, and the
     * output is chosen from table positions row * width + column. An odd last character only has
     * key subtracted. Every result character is then XORed with 0x359a.
     */
    private static void decryptString(String text, byte key, int length, Object[] output) {
        char[] inputChars = text != null ? text.toCharArray() : null;
        ParserState state = new ParserState();
        char[] table = keyChars;

        try {
            if (table != null) {
                int tableLength = table.length;
                char[] convertedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    Object[] callArgs = {(int) table[index]};
                    // Reflected methods are cached in ReflectionCache.methodCache under fixed
                    // integer ids, so loadClass and getMethod run only on the first use of each
                    // id. The other decoders share the same ids.
                    Map cache = ReflectionCache.methodCache;
                    Object charMethod = cache.get(860317482);
                    if (charMethod == null) {
                        charMethod = ((Class) ReflectionCache.loadClass(15 - Color.green(0),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 89,
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod("", int.class);
                        cache.put(860317482, charMethod);
                    }
                    convertedTable[index] = (Character) ((Method) charMethod).invoke(null, callArgs);
                }
                table = convertedTable;
            }

            Object[] keyArgs = {(int) keyChar};
            Map cache = ReflectionCache.methodCache;
            Object charMethod = cache.get(860317482);
            if (charMethod == null) {
                charMethod = ((Class) ReflectionCache.loadClass(15 - KeyEvent.keyCodeFromString(""),
                        KeyEvent.getDeadChar(0, 0) + 89, (char) View.MeasureSpec.getMode(0)))
                        .getMethod("", int.class);
                cache.put(860317482, charMethod);
            }
            char width = (Character) ((Method) charMethod).invoke(null, keyArgs);

            char[] decryptedChars = new char[length];
            int charByteLimit;
            // With an odd length the last character cannot form a pair, so it is decoded alone.
            // For length 7, charByteLimit is 6, index 6 becomes inputChars[6] - key, and the loop
            // covers pairs 0-1, 2-3 and 4-5.
            if (length % 2 != 0) {
                charByteLimit = length - 1;
                decryptedChars[charByteLimit] = (char) (inputChars[charByteLimit] - key);
            } else {
                charByteLimit = length;
            }

            if (charByteLimit > 1) {
                state.index = 0;
                while (state.index < charByteLimit) {
                    int index = state.index;
                    // This branch also stores both characters in state, which the reflected row
                    // and column helpers read in the else branch.
                    if ((state.firstChar = inputChars[index]) == (state.secondChar = inputChars[index + 1])) {
                        decryptedChars[index] = (char) (state.firstChar - key);
                        decryptedChars[index + 1] = (char) (state.secondChar - key);
                    } else {
                        Object[] columnArgs = new Object[13];
                        columnArgs[12] = state;
                        columnArgs[11] = (int) width;
                        columnArgs[10] = state;
                        columnArgs[9] = state;
                        columnArgs[8] = (int) width;
                        columnArgs[7] = state;
                        columnArgs[6] = state;
                        columnArgs[5] = (int) width;
                        columnArgs[4] = state;
                        columnArgs[3] = state;
                        columnArgs[2] = (int) width;
                        columnArgs[1] = state;
                        columnArgs[0] = state;
                        cache = ReflectionCache.methodCache;
                        Object columnMethod = cache.get(-959469467);
                        if (columnMethod == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int classIndex = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 15;
                            int classOffset = 528 - Gravity.getAbsoluteGravity(0, 0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class columnClass = (Class) ReflectionCache.loadClass(classIndex, classOffset,
                                    (char) (54337 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)));
                            byte nameStart = (byte) (encodedBytes[2] - 1);
                            byte namePosition = (byte) (nameStart - 1);
                            Object[] nameOut = new Object[1];
                            decodeKey(nameStart, namePosition, (byte) namePosition, nameOut);
                            columnMethod = columnClass.getMethod((String) nameOut[0], Object.class, Object.class,
                                    int.class, Object.class, Object.class, int.class, Object.class, Object.class,
                                    int.class, Object.class, Object.class, int.class, Object.class);
                            cache.put(-959469467, columnMethod);
                        }
                        int columnResult = (Integer) ((Method) columnMethod).invoke(null, columnArgs);

                        int secondColumn = state.secondColumn;
                        // This case is taken when the helper's result matches the second column.
                        // Here the first output comes from the index the row helper returns, and
                        // the second from secondRow * width + secondColumn.
                        if (columnResult == secondColumn) {
                            Object[] rowArgs = new Object[11];
                            rowArgs[10] = state;
                            rowArgs[9] = (int) width;
                            rowArgs[8] = state;
                            rowArgs[7] = (int) width;
                            rowArgs[6] = (int) width;
                            rowArgs[5] = state;
                            rowArgs[4] = state;
                            rowArgs[3] = (int) width;
                            rowArgs[2] = (int) width;
                            rowArgs[1] = state;
                            rowArgs[0] = state;
                            Object rowMethod = cache.get(1354286563);
                            if (rowMethod == null) {
                                Class rowClass = (Class) ReflectionCache.loadClass(16 - (android.os.Process.myPid() >> 22),
                                        712 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                        (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                                Object[] nameOut = new Object[1];
                                decodeKey((byte) 0, (byte) 0, (byte) 0, nameOut);
                                rowMethod = rowClass.getMethod((String) nameOut[0], Object.class, Object.class,
                                        int.class, int.class, Object.class, Object.class, int.class, int.class,
                                        Object.class, int.class, Object.class);
                                cache.put(1354286563, rowMethod);
                            }
                            int newIndex = (Integer) ((Method) rowMethod).invoke(null, rowArgs);
                            int decodedY = state.secondRow * width + state.secondColumn;
                            int position = state.index;
                            decryptedChars[position] = table[newIndex];
                            decryptedChars[position + 1] = table[decodedY];
                        } else {
                            int firstRow = state.firstRow;
                            int secondRow = state.secondRow;
                            // When both characters are in the same row, each column moves one
                            // place to the left and wraps around. With width 5, column 0 becomes
                            // (0 + 5 - 1) % 5 = 4 and column 3 becomes 2. The new columns are
                            // written back into state.
                            if (firstRow == secondRow) {
                                int decodedXNext = state.firstColumn = (state.firstColumn + width - 1) % width;
                                int decodedYNext = state.secondColumn = (secondColumn + width - 1) % width;
                                int position = state.index;
                                decryptedChars[position] = table[firstRow * width + decodedXNext];
                                decryptedChars[position + 1] = table[secondRow * width + decodedYNext];
                            } else {
                                // Otherwise the two characters swap columns: the first output uses
                                // firstRow with secondColumn, and the second uses secondRow with
                                // firstColumn.
                                int decodedY = secondRow * width + state.firstColumn;
                                int position = state.index;
                                decryptedChars[position] = table[firstRow * width + secondColumn];
                                decryptedChars[position + 1] = table[decodedY];
                            }
                        }
                    }
                    // This step of two is always applied, so the equal-character branch also moves
                    // on by a whole pair.
                    state.index += 2;
                }
            }

            for (int idx = 0; idx < length; ++idx) {
                decryptedChars[idx] ^= 0x359a;
            }

            output[0] = new String(decryptedChars);
        } catch (Throwable throwable) {
            // Reflective invoke wraps exceptions thrown by the target, so the cause is rethrown
            // when there is one. sneakyThrow lets a checked throwable leave this method without
            // being declared.
            Throwable cause = throwable.getCause();
            throw sneakyThrow(cause != null ? cause : throwable);
        }
    }

    /**
     * Builds a byte string of 1 - srcPos * 2 bytes. The first byte is offset * 3 + 108, and each
     * later byte adds the next delta from encodedBytes, starting at index 4 - length * 3. When
     * called with (0, 0, 0) it writes one byte and stops before reading encodedBytes.
     */
    private static void decodeKey(byte offset, int srcPos, int length, Object[] output) {
        int derivedOffset = offset * 3 + 108;
        int keySrcPos = 4 - length * 3;
        int seedVal = 1 - srcPos * 2;
        byte[] srcKey = encodedBytes;
        byte[] decodedKey = new byte[seedVal];
        int idx = 0;

        if (srcKey == null) {
            derivedOffset += keySrcPos;
            ++keySrcPos;
        }

        for (;;) {
            decodedKey[idx] = (byte) derivedOffset;

            idx++;
            if (idx == seedVal) {
                break;
            }

            derivedOffset += srcKey[keySrcPos];
            ++keySrcPos;
        }

        // The String(byte[], int) constructor puts 0 in each character's high byte, so each
        // character equals its unsigned byte value.
        output[0] = new String(decodedKey, 0);
    }

    /**
     * Decodes length characters of sourceChars, starting at offset, in two passes. In the first
     * pass each character goes through a reflected char-to-long method and a reflected mix method,
     * which is given the index, keyLong and key. The second pass narrows each resulting long to a
     * char. The loops depend on the reflected step method to advance cursor.index, because neither
     * loop increments it itself.
     */
    private static void decodeText(int offset, int length, char key, Object[] output) {
        try {
            DecodeCursor cursor = new DecodeCursor();
            long[] decodedValues = new long[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int index = cursor.index;
                char source = sourceChars[offset + index];
                Object[] charArgs = {(int) source};
                Map cache = ReflectionCache.methodCache;
                Object toLongMethod = cache.get(-302242930);
                if (toLongMethod == null) {
                    int classIndex = -16777202 - Color.rgb(0, 0, 0);
                    int classOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 104;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    toLongMethod = ((Class) ReflectionCache.loadClass(classIndex, classOffset,
                            (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)))
                            .getMethod("", int.class);
                    cache.put(-302242930, toLongMethod);
                }
                long sourceValue = (Long) ((Method) toLongMethod).invoke(null, charArgs);

                long cursorIndex = cursor.index;
                Object[] mixArgs = new Object[4];
                mixArgs[3] = (int) key;
                mixArgs[2] = keyLong;
                mixArgs[1] = cursorIndex;
                mixArgs[0] = sourceValue;
                Object mixMethod = cache.get(-77313392);
                if (mixMethod == null) {
                    int classIndex = (android.os.Process.myTid() >> 22) + 16;
                    float minVolume = AudioTrack.getMinVolume();
                    Class mixClass = (Class) ReflectionCache.loadClass(classIndex,
                            528 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (54336 - TextUtils.getOffsetBefore("", 0)));
                    Object[] nameOut = new Object[1];
                    // With all arguments zero, decodeName returns a one-character name without
                    // reading tableBytes. The step method's call with start 1 works the same way.
                    decodeName((byte) 0, (byte) 0, (byte) 0, nameOut);
                    mixMethod = mixClass.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                    cache.put(-77313392, mixMethod);
                }
                decodedValues[index] = (Long) ((Method) mixMethod).invoke(null, mixArgs);

                Object[] stepArgs = {cursor, cursor};
                Object stepMethod = cache.get(-747239923);
                if (stepMethod == null) {
                    Class stepClass = (Class) ReflectionCache.loadClass(View.MeasureSpec.getSize(0) + 16,
                            528 - Color.green(0), (char) (Color.green(0) + 54336));
                    Object[] nameOut = new Object[1];
                    decodeName((byte) 1, (byte) 0, (byte) 0, nameOut);
                    stepMethod = stepClass.getMethod((String) nameOut[0], Object.class, Object.class);
                    cache.put(-747239923, stepMethod);
                }
                ((Method) stepMethod).invoke(null, stepArgs);
            }

            char[] decodedChars = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int index = cursor.index;
                decodedChars[index] = (char) (int) decodedValues[index];
                Object[] stepArgs = {cursor, cursor};
                Map cache = ReflectionCache.methodCache;
                Object stepMethod = cache.get(-747239923);
                if (stepMethod == null) {
                    Class stepClass = (Class) ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 16,
                            Color.red(0) + 528,
                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 54336));
                    Object[] nameOut = new Object[1];
                    decodeName((byte) 1, (byte) 0, (byte) 0, nameOut);
                    stepMethod = stepClass.getMethod((String) nameOut[0], Object.class, Object.class);
                    cache.put(-747239923, stepMethod);
                }
                ((Method) stepMethod).invoke(null, stepArgs);
            }

            output[0] = new String(decodedChars);
        } catch (Throwable throwable) {
            Throwable cause = throwable.getCause();
            throw sneakyThrow(cause != null ? cause : throwable);
        }
    }

    /**
     * Writes count * 4 + 1 bytes, starting from the value 105 - start * 2. Each further byte adds
     * a delta from tableBytes, starting at index 4 - position * 2. For count 0 only the first byte
     * is written, so the table is not read.
     */
    private static void decodeName(short start, short position, short count, Object[] output) {
        byte[] table = tableBytes;
        int length = count * 4 + 1;
        int tablePosition = 4 - position * 2;
        int value = 105 - start * 2;
        byte[] nameBytes = new byte[length];
        int index = 0;

        if (table == null) {
            tablePosition++;
            value = length + value;
        }

        while (true) {
            int next = index + 1;
            nameBytes[index] = (byte) value;
            if (next == length) {
                output[0] = new String(nameBytes, 0);
                return;
            }
            byte delta = table[tablePosition];
            tablePosition++;
            value += delta;
            index = next;
        }
    }

    // 두 키 값의 조합으로 실행할 단계를 선택
    public static Object dispatch(Object[] args, int op, int seed2, int time) {
        // The switch expression is a mix of bitwise terms that reduces to op + seed2; time cancels
        // out. Checking every single-bit input gives op + seed2 each time, for example op = 1 and
        // seed2 = 1 give 2 for any time. runDispatch passes -293004424 and 293004424, so the sum
        // is 0 and the default branch sends the agreement request. 1 returns the progress dialog,
        // 2 calls dispatch again with those same two values, and 3 returns the confirm button.
        int notSeed = ~seed2;
        int notTime = ~time;
        int mixed = notSeed | notTime;
        switch(op * 51 + seed2 * -49 + (op | time) * -50 + (~(~op | notSeed | time) | ~(mixed | op)) * 50
                + (~(op | notTime) | (~(notSeed | op) | ~mixed)) * 50) {
            case 1:
                return getProgressDialog(args);
            case 2:
                return forwardToAgreement(args);
            case 3:
                return getConfirmButton(args);
            default:
                return requestAgreement(args);
        }
    }

    /**
     * Posts the apiParam extra as the request body, unchanged, to StringDecryptor.serviceUrl. The
     * reply is handled by an AgreementCallback bound to the same activity.
     */
    private static Object requestAgreement(Object[] state) {
        Object[] requestArgs = new Object[5];
        PreAuthAuthorizationActivity firstArg = (PreAuthAuthorizationActivity) state[0];
        requestArgs[0] = firstArg.activity;
        requestArgs[1] = StringDecryptor.serviceUrl;
        requestArgs[2] = firstArg.apiParam;
        requestArgs[3] = new AgreementCallback(firstArg);
        requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
        ApiRequest.dispatch(requestArgs, -1372720125, 1372720127, (int) System.currentTimeMillis());
        return null;
    }

    private static Object getProgressDialog(Object[] state) {
        PreAuthAuthorizationActivity firstArg = (PreAuthAuthorizationActivity) state[0];
        return firstArg.progressDialog;
    }

    private static Object getConfirmButton(Object[] state) {
        PreAuthAuthorizationActivity firstArg = (PreAuthAuthorizationActivity) state[0];
        return firstArg.iKnowButton;
    }

    /**
     * Calls dispatch again with the same numbers as runDispatch, so it also ends in
     * requestAgreement.
     */
    private static Object forwardToAgreement(Object[] state) {
        PreAuthAuthorizationActivity firstArg = (PreAuthAuthorizationActivity) state[0];
        dispatch(new Object[]{firstArg}, -293004424, 293004424, System.identityHashCode(firstArg));
        return null;
    }

    /**
     * The only path to the agreement request. It is called from the confirm button when stopParam
     * is empty, and from downloadData after a successful stop request.
     */
    private void runDispatch() {
        dispatch(new Object[]{this}, -293004424, 293004424, System.identityHashCode(this));
    }

    /**
     * Because of the generic cast the compiler treats the throwable as unchecked, so callers can
     * write throw sneakyThrow(...) even for checked exceptions. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Handles the agreement reply for one activity instance and closes the progress dialog on
     * every path. Its own static arrays and key feed decodeResultText and decodeResultName, which
     * mirror decodeText and decodeName.
     */
    private static final class AgreementCallback implements ApiRequest.ApiCallback {
        private static char[] resultChars = new char[]{};
        private static long resultKey = -7993810594916028433L;
        private static byte[] resultTable = new byte[]{};
        private static int resultTableSeed = 226;

        private PreAuthAuthorizationActivity owner;

        AgreementCallback(PreAuthAuthorizationActivity owner) {
            this.owner = owner;
        }

        /**
         * Works like decodeText, but reads resultChars and mixes with resultKey. It shares the
         * method cache ids with decodeText, so whichever decoder runs first fills the cache for
         * both.
         */
        private static void decodeResultText(int offset, int length, char key, Object[] output) {
            try {
                DecodeCursor cursor = new DecodeCursor();
                long[] decodedValues = new long[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    int index = cursor.index;
                    char source = resultChars[offset + index];
                    Object[] charArgs = {(int) source};
                    Map cache = ReflectionCache.methodCache;
                    Object toLongMethod = cache.get(-302242930);
                    if (toLongMethod == null) {
                        toLongMethod = ((Class) ReflectionCache.loadClass(13 - TextUtils.lastIndexOf("", '0'),
                                103 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (char) (ViewConfiguration.getScrollBarSize() >> 8))).getMethod("", int.class);
                        cache.put(-302242930, toLongMethod);
                    }
                    long sourceValue = (Long) ((Method) toLongMethod).invoke(null, charArgs);

                    long cursorIndex = cursor.index;
                    Object[] mixArgs = new Object[4];
                    mixArgs[3] = (int) key;
                    mixArgs[2] = resultKey;
                    mixArgs[1] = cursorIndex;
                    mixArgs[0] = sourceValue;
                    Object mixMethod = cache.get(-77313392);
                    if (mixMethod == null) {
                        int classIndex = ImageFormat.getBitsPerPixel(0) + 17;
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        float complexValue = TypedValue.complexToFloat(0);
                        Class mixClass = (Class) ReflectionCache.loadClass(classIndex,
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 528,
                                (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 54336));
                        // The arguments for the method name come from resultTable[3]: start is one
                        // less than that byte, position is its negation, and last is the negation
                        // plus one.
                        byte first = resultTable[3];
                        byte negated = (byte) -first;
                        Object[] nameOut = new Object[1];
                        decodeResultName((byte) (first - 1), negated, (byte) (negated + 1), nameOut);
                        mixMethod = mixClass.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                        cache.put(-77313392, mixMethod);
                    }
                    decodedValues[index] = (Long) ((Method) mixMethod).invoke(null, mixArgs);

                    Object[] stepArgs = {cursor, cursor};
                    Object stepMethod = cache.get(-747239923);
                    if (stepMethod == null) {
                        int classIndex = TextUtils.indexOf("", "", 0) + 16;
                        int classOffset = 527 - TextUtils.indexOf("", '0', 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class stepClass = (Class) ReflectionCache.loadClass(classIndex, classOffset,
                                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 54335));
                        byte first = resultTable[3];
                        byte negated = (byte) -first;
                        Object[] nameOut = new Object[1];
                        decodeResultName(first, negated, (byte) (negated + 1), nameOut);
                        stepMethod = stepClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-747239923, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                }

                char[] decodedChars = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    int index = cursor.index;
                    decodedChars[index] = (char) (int) decodedValues[index];
                    Object[] stepArgs = {cursor, cursor};
                    Map cache = ReflectionCache.methodCache;
                    Object stepMethod = cache.get(-747239923);
                    if (stepMethod == null) {
                        int classIndex = TextUtils.indexOf("", '0', 0, 0) + 17;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        long threadTimeAgain = SystemClock.currentThreadTimeMillis();
                        Class stepClass = (Class) ReflectionCache.loadClass(classIndex,
                                529 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (char) (54337 - (threadTimeAgain < -1L ? -1 : threadTimeAgain == -1L ? 0 : 1)));
                        byte first = resultTable[3];
                        byte negated = (byte) -first;
                        Object[] nameOut = new Object[1];
                        decodeResultName(first, negated, (byte) (negated + 1), nameOut);
                        stepMethod = stepClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-747239923, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                }

                output[0] = new String(decodedChars);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw sneakyThrow(cause != null ? cause : throwable);
            }
        }

        /**
         * Writes last * 2 + 1 bytes, starting from 105 - start * 2, and adds deltas from
         * resultTable starting at index position + 5. tablePosition is incremented before each
         * delta is read, which is why the first delta comes from position + 5.
         */
        private static void decodeResultName(int start, byte position, byte last, Object[] output) {
            byte[] table = resultTable;
            int lastIndex = last * 2;
            int value = 105 - start * 2;
            int tablePosition = position + 4;
            byte[] nameBytes = new byte[lastIndex + 1];
            int index = 0;

            if (table == null) {
                value += tablePosition;
            }

            while (true) {
                tablePosition++;
                nameBytes[index] = (byte) value;
                if (index == lastIndex) {
                    output[0] = new String(nameBytes, 0);
                    return;
                }
                index++;
                value += table[tablePosition];
            }
        }

        /**
         * Closes the progress dialog before parsing, so no later branch has to. On success it
         * stores the returned token under "AuthKey_" + token with an empty value, and finishes
         * with result 445 and no data Intent. On failure it shows rMsg and keeps the screen open.
         * A parse error or a missing success flag leads to error 095, which finishes the activity.
         */
        @Override
        public void onResponse(String result) {
            owner.progressDialog.dismiss();
            try {
                AbstractMap resultMap = JsonUtils.toMap(result);
                Object[] resultKeyOut = new Object[1];
                decodeResultText(ViewConfiguration.getKeyRepeatTimeout() >> 16, 6 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (43685 - Color.green(0)), resultKeyOut);
                // 서버 응답 성공/실패 여부
                String isSuccess = (String) resultMap.get(((String) resultKeyOut[0]).intern());
                Object[] successCodeOut = new Object[1];
                decodeResultText(TextUtils.getCapsMode("", 0, 0) + 7, 4 - TextUtils.getCapsMode("", 0, 0),
                        (char) (ImageFormat.getBitsPerPixel(0) + 17652), successCodeOut);

                // 서버 응답 성공한 경우
                if(isSuccess.equals(((String) successCodeOut[0]).intern())) {
                    String oPreAuthToken = "AuthKey_" + (String) resultMap.get("oPreAuthToken");

                    PreferenceStore.getInstance().preferences.edit().putString(oPreAuthToken, "").apply();
                    owner.setResult(445);

                    // Step to next
                    owner.finish();
                    owner.overridePendingTransition(0, 0);
                } else {
                    String rMsg = (String) resultMap.get("rMsg");

                    owner.showLoginError(rMsg);
                }
            } catch (Exception e) {
                owner.showError(owner.getString(R.string.nhisdk_error_code_095));
            }
        }

        /**
         * A transport failure shows error 099, and closing that dialog finishes the activity
         * without setting a result.
         */
        @Override
        public void onError() {
            owner.progressDialog.dismiss();
            owner.showError(owner.getString(R.string.nhisdk_error_code_099));
        }
    }
}
