package com.pelretia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

final class RequestClickListener implements View.OnClickListener {
    final DataProductionActivity activity;
    private static int cursorA;

    static
    {
        initKeys();
        cursorA = 0;
        cursorB = 1;
        stepA = 0;
        stepB = 1;
        seed = 3803780942743378251L;
    }

    private static int cursorB;
    private static int stepA;
    private static int stepB;
    private static long seed;

    RequestClickListener(DataProductionActivity activity) {
        this.activity = activity;
    }

    // Decodes a string; the per-character helpers are resolved by reflection and cached by id
    private static void decodeString(String input, int key, Object[] out)
    {
        try
        {
            char[] chars;
            if (input != null)
            {
                cursorB = (cursorA + 91) % 128;
                chars = input.toCharArray();
            }
            else
            {
                chars = null;
            }
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            long[] longs = new long[length];
            state.index = 0;
            Throwable error;
            while (true)
            {
                int index = state.index;
                if (index < chars.length)
                {
                    int i_104 = cursorA + 119;
                    cursorB = i_104 % 128;
                    if (i_104 % 2 == 0)
                    {
                        char c = chars[index];
                        Map cache;
                        long value;
                        try
                        {
                            Object[] args = new Object[3];
                            args[2] = state;
                            args[1] = state;
                            args[0] = (int) c;
                            cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1376699019);
                            if (method == null)
                            {
                                Class type = (Class) ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 24,
                                        View.MeasureSpec.getMode(0) + 362, (char) (View.MeasureSpec.getMode(0) + 34150));
                                Object[] name = new Object[1];
                                decodeKey(0, (byte) 0, 1, name);
                                method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                                cache.put(-1376699019, method);
                            }
                            value = (Long) ((Method) method).invoke(null, args);
                        }
                        catch (Throwable e)
                        {
                            error = e;
                            break;
                        }
                        longs[index] = value + (seed | 0xed936294d47a535bL);
                        try
                        {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = cache.get(1140458865);
                            if (method == null)
                            {
                                int i1 = 16 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                int i2 = 386 - TextUtils.indexOf("", "", 0, 0);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Class type = (Class) ReflectionCache.loadClass(i1, i2,
                                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1));
                                Object[] name = new Object[1];
                                decodeKey(0, (byte) 0, 0, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1140458865, method);
                            }
                            ((Method) method).invoke(null, args);
                        }
                        catch (Throwable e)
                        {
                            error = e;
                            break;
                        }
                    }
                    else
                    {
                        char c = chars[index];
                        Map cache;
                        long value;
                        try
                        {
                            Object[] args = new Object[3];
                            args[2] = state;
                            args[1] = state;
                            args[0] = (int) c;
                            cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1376699019);
                            if (method == null)
                            {
                                Class type = (Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 25,
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 362,
                                        (char) (34149 - ImageFormat.getBitsPerPixel(0)));
                                Object[] name = new Object[1];
                                decodeKey(0, (byte) 0, 1, name);
                                method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                                cache.put(-1376699019, method);
                            }
                            value = (Long) ((Method) method).invoke(null, args);
                        }
                        catch (Throwable e)
                        {
                            error = e;
                            break;
                        }
                        longs[index] = value ^ (seed ^ 0xed936294d47a535bL);
                        try
                        {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = cache.get(1140458865);
                            if (method == null)
                            {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class type = (Class) ReflectionCache.loadClass(16
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        386 - ExpandableListView.getPackedPositionType(0L),
                                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                Object[] name = new Object[1];
                                decodeKey(0, (byte) 0, 0, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1140458865, method);
                            }
                            ((Method) method).invoke(null, args);
                        }
                        catch (Throwable e)
                        {
                            error = e;
                            break;
                        }
                    }
                    cursorB = (cursorA + 89) % 128;
                    continue;
                }
                char[] res_char = new char[length];
                state.index = 0;
                while (true)
                {
                    int position = state.index;
                    if (position >= chars.length)
                    {
                        out[0] = new String(res_char);
                        return;
                    }
                    res_char[position] = (char) (int) longs[position];
                    try
                    {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map cache = ReflectionCache.methodCache;
                        Object method = cache.get(1140458865);
                        if (method == null)
                        {
                            int i1 = Color.blue(0) + 16;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class type = (Class) ReflectionCache.loadClass(i1,
                                    387 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                            Object[] name = new Object[1];
                            decodeKey(0, (byte) 0, 0, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(1140458865, method);
                        }
                        ((Method) method).invoke(null, args);
                    }
                    catch (Throwable e)
                    {
                        error = e;
                        break;
                    }
                }
                break;
            }
            Throwable cause = error.getCause();
            if (cause != null)
            {
                throw cause;
            }
            throw error;
        }
        catch (Throwable undeclared)
        {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Builds a method name from the key table
    private static void decodeKey(int key1, byte key2, int key3, Object[] out)
    {
      int count = key1 * 4;
      int start = 116 - key3 * 4;
      int step = 3 - key2 * 2;
      byte[] save = keyBytes;
      byte[] bytes = new byte[1 - count];
      int last = 0 - count;
      int index;
      if (save == null)
      {
        index = 0;
        start = step + start;
      }
      else
      {
        index = 0;
      }
      while (true)
      {
        step++;
        bytes[index] = (byte) start;
        if (index == last)
        {
          out[0] = new String(bytes, 0);
          return;
        }
        index++;
        start = save[step] + start;
      }
    }

    static void initKeys()
    {
    	keyBytes=new byte[]{
    	};
    	keyOffset=143;
    }

    @Override
    public final void onClick(View v) {
      Object[] args = new Object[6];
      Map<String, Object> params = new HashMap<String, Object>(MHB.localUseData);
      int key = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2953;
      Object[] name = new Object[1];
      decodeString("", key, name);
      params.put(((String) name[0]).intern(), MHB.sessionId);
      int key1 = 63901 - View.resolveSize(0, 0);
      Object[] name1 = new Object[1];
      decodeString("", key1, name1);
      params.put(((String) name1[0]).intern(), MHB.accessToken);
      args[0] = DataProductionActivity.access$21000(activity);
      args[1] = StringDecryptor.endpointUrl;
      args[2] = params;
      args[3] = new ApiRequest.ApiCallback() {

                            @Override
                            public final void onSuccess() {
                                Context context = DataProductionActivity.access$21000(activity);
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }

                            @Override
                            public final void onFailure(String result) {

                                Context context = DataProductionActivity.access$21000(activity);
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }};
      args[4] = ApiRequest.HttpConnectType.HTTP_POST;
      args[5] = new HashMap<String, Object>();
      ApiRequest.fetchData(args, 1543355126, -1543355116, (int) System.currentTimeMillis());
      stepB = (stepA + 109) % 128;
    }

    private static byte[] keyBytes;
    private static int keyOffset;

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T
    {
      throw (T)throwable;
    }
}
