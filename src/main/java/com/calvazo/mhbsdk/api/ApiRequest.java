/*
 * Builds HTTP requests with an optional progress dialog, attaches a JSON body, URL, parameters and
 * a callback, then sends them as GET or POST and reports the outcome through ApiCallback. Every
 * public and private entry point packs its arguments into an Object array and calls the static
 * fetchData(Object[], int, int, int), which computes a case number and runs one of the static
 * handlers at the bottom. Each handler reads its arguments back by position and mutates the
 * ApiRequest passed first. The handlers share the request's fields and the static Gson instance.
 */
package com.calvazo.mhbsdk.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelretia.DataFetcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * Instances exist only inside the static handlers, each of which creates one request per call and
 * then drives it through a series of dispatcher calls.
 */
public final class ApiRequest extends DataFetcher implements DataFetcher.FetchCallback {
    /**
     * Checked with instanceof Activity before any dialog is created or shown.
     */
    private Context context;
    /**
     * Stays null unless showProgress ran with an Activity context; the show and dismiss handlers
     * test for null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Keys are matched as regular expressions against the URL template in handleFailure.
     */
    private HashMap<String, String> params;
    /**
     * An empty or null value makes handleResponse and handleFailure dismiss and call configure()
     * instead of continuing; otherwise handleFailure uses it as the URL template.
     */
    private String responseData;
    private ApiCallback callback;
    /**
     * Set to true by showProgress even when no dialog is created, so it is always checked together
     * with progressDialog.
     */
    private boolean showing;
    /**
     * Static and replaced by a new Gson on every execute or start call, so all requests share the
     * latest instance.
     */
    private static Gson sharedGson;

    /**
     * Each private wrapper passes this as args[0] and its identity hash as the salt, which enters
     * the switch expression along with the code pair.
     */
    private void startRequest() {
        fetchData(new Object[]{this}, 2010135160, -2010135148, System.identityHashCode(this));
    }

    private void showDialog() {
        fetchData(new Object[]{this}, -2045696627, 2045696631, System.identityHashCode(this));
    }

    /**
     * Override with no arguments; forwards only this request to the dispatcher.
     */
    @Override
    public final void makeFile() {
        fetchData(new Object[]{this}, -288011285, 288011288, System.identityHashCode(this));
    }

    public static void configure(Context context, String url, String json, ApiCallback cb, HttpConnectType type) {
        // The current time, truncated to int, serves as the salt here instead of an identity hash.
        fetchData(new Object[]{context, url, json, cb, type}, -1372720125, 1372720127, (int) System.currentTimeMillis());
    }

    /**
     * Override that receives a response string and forwards it, with this request, to the
     * dispatcher.
     */
    @Override
    public final void configure(String response) {
        fetchData(new Object[]{this, response}, 2066195912, -2066195903, System.identityHashCode(this));
    }

    private void postData(String s) {
        fetchData(new Object[]{this, s}, 608011533, -608011525, System.identityHashCode(this));
    }

    private void dismiss() {
        fetchData(new Object[]{this}, -1076859747, 1076859758, System.identityHashCode(this));
    }

    private ApiRequest setParams(HashMap<String, String> params) {
        // The cast requires the selected handler to return an ApiRequest or null; the setter
        // handlers below return the request for this reason.
        return (ApiRequest) fetchData(new Object[]{this, params}, -380420900, 380420905, System.identityHashCode(this));
    }

    private ApiRequest setCallback(ApiCallback cb) {
        return (ApiRequest) fetchData(new Object[]{this, cb}, -600163417, 600163423, System.identityHashCode(this));
    }

    private ApiRequest withTitleAndMessage(String title, String message) {
        return (ApiRequest) fetchData(new Object[]{this, title, message}, 2014157335, -2014157334, System.identityHashCode(this));
    }

    private ApiRequest loadData(String url) {
        return (ApiRequest) fetchData(new Object[]{this, url}, -1560852700, 1560852707, System.identityHashCode(this));
    }

    private ApiRequest(Context context) {
        fetchPreData(this);
        this.context = context;
    }

    /**
     * configure() is called when there is no stored response string; startProc receives a string
     * in notifyStart. Both calls follow a dispatch using the same code pair as dismiss().
     */
    public interface ApiCallback {
        void configure();

        void startProc(String s);
    }

    public enum HttpConnectType {
        HTTP_GET,
        HTTP_POST
    }

    public static void fetchData(Context context, String s, HashMap<String, Object> param, ApiCallback callback, HttpConnectType httpConnectType, HashMap<String, String> dialog) {
        // Arguments are packed in the order execute and start read them: context, URL, data map,
        // callback, type, dialog text.
        fetchData(new Object[]{context, s, param, callback, httpConnectType, dialog}, 784186708, -784186708, (int) System.currentTimeMillis());
    }

    public static void makeFile(Context context, String url, HashMap<String, String> data, ApiCallback callback, HttpConnectType type, HashMap<String, String> dialog) {
        fetchData(new Object[]{context, url, data, callback, type, dialog}, 1543355126, -1543355116, (int) System.currentTimeMillis());
    }

    // Routes a call to the handler selected by the combined codes.
    public static Object fetchData(Object[] args, int code, int offset, int salt) {
        // By De Morgan, mixed equals salt & code.
        int notCode = ~code;
        int mixed = ~(~salt | notCode);
        Object result;
        // Int arithmetic that wraps on overflow; any result outside 1 to 12 falls to default. For
        // example, code, offset and salt all 0 give 0 + 0 + (-1 × -338) + 0 + (-1 × 338) = 0, so
        // execute runs.
        switch (code * -337 + offset * 339 + (~(~offset | code) | mixed | ~(code | salt)) * -338 + ~(notCode | offset) * 338
                + (~(code | offset | salt) | mixed) * 338) {
            default: result = execute(args); break;
            case 1: result = showProgress(args); break;
            case 2: result = sendRequest(args); break;
            case 3: result = notifyCallback(args); break;
            case 4: result = showDialog(args); break;
            case 5: result = setParams(args); break;
            case 6: result = setCallback(args); break;
            case 7: result = setResponse(args); break;
            case 8: result = handleResponse(args); break;
            case 9: result = notifyStart(args); break;
            case 10: result = start(args); break;
            case 11: result = handleSuccess(args); break;
            case 12: result = handleFailure(args);
                break;
        }
        return result;
    }

    private static Object execute(Object[] args)
    {
        // Expects a non-null dialog map in args[5], since it is read without a check.
        Context context = (Context) args[0];
        String url = (String) args[1];
        HashMap payload = (HashMap) args[2];
        ApiCallback cb = (ApiCallback) args[3];
        HttpConnectType type = (HttpConnectType) args[4];
        HashMap dialogText = (HashMap) args[5];
        ApiRequest request = new ApiRequest(context);
        String title;
        // TextUtils.isEmpty is true for a missing key as well as an empty string, so either case
        // falls back to the built-in title.
        if (TextUtils.isEmpty((CharSequence) dialogText.get("title"))) {
            title = "\u8655\u7406\u4e2d";
        } else {
            title = (String) dialogText.get("title");
        }
        String message;
        if (TextUtils.isEmpty((CharSequence) dialogText.get("msg"))) {
            message = "\u8acb\u7a0d\u5f8c...";
        } else {
            message = (String) dialogText.get("msg");
        }
        // Same code pairs as withTitleAndMessage, loadData, setParams and setCallback, in that
        // order, before the send step.
        fetchData(new Object[]{request, title, message}, 2014157335, -2014157334, System.identityHashCode(request));
        fetchData(new Object[]{request, url}, -1560852700, 1560852707, System.identityHashCode(request));
        HashMap<String, String> body = new HashMap<>();
        sharedGson = new Gson();
        try {
            // If serialization throws, the method returns before any callback is set or a request
            // is sent.
            body.put("json", sharedGson.toJson(payload));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        fetchData(new Object[]{request, body}, -380420900, 380420905, System.identityHashCode(request));
        fetchData(new Object[]{request, cb}, -600163417, 600163423, System.identityHashCode(request));
        // GET uses the same code pair as startRequest with no body string; POST uses postData's
        // pair and serializes the payload a second time. A null type sends nothing.
        if (type == HttpConnectType.HTTP_GET) {
            fetchData(new Object[]{request}, 2010135160, -2010135148, System.identityHashCode(request));
            return null;
        }
        if (type == HttpConnectType.HTTP_POST) {
            fetchData(new Object[]{request, sharedGson.toJson(payload)}, 608011533, -608011525, System.identityHashCode(request));
        }
        return null;
    }

    private static Object showProgress(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        String title = (String) args[1];
        String message = (String) args[2];
        // Set before the Activity check, so a non-Activity context leaves showing true with no
        // dialog.
        request.showing = true;
        if (request.context instanceof Activity)
        {
            if (TextUtils.isEmpty(title)) {
                title = "Processing";
            }
            if (TextUtils.isEmpty(message)) {
                message = "Please wait...";
            }
            // Creates and shows an indeterminate dialog in one call; the English fallbacks here
            // apply only when the caller passes empty text.
            request.progressDialog = ProgressDialog.show(request.context, title, message, true);
        }
        return request;
    }

    private static Object showDialog(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        if ((request.progressDialog != null) && (request.showing))
        {
            Context context = request.context;
            // Re-shows the dialog only while the Activity is not finishing.
            if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                request.progressDialog.show();
            }
        }
        return null;
    }

    private static Object sendRequest(Object[] args)
    {
        Context context = (Context) args[0];
        String url = (String) args[1];
        String json = (String) args[2];
        ApiCallback cb = (ApiCallback) args[3];
        HttpConnectType type = (HttpConnectType) args[4];
        // Like execute, but the JSON arrives already serialized and no dialog text is set, so
        // showProgress is never reached from here.
        ApiRequest request = new ApiRequest(context);
        fetchData(new Object[]{request, url}, -1560852700, 1560852707, System.identityHashCode(request));
        HashMap<String, String> body = new HashMap<>();
        try {
            body.put("json", json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        fetchData(new Object[]{request, body}, -380420900, 380420905, System.identityHashCode(request));
        fetchData(new Object[]{request, cb}, -600163417, 600163423, System.identityHashCode(request));
        if (type == HttpConnectType.HTTP_GET) {
            fetchData(new Object[]{request}, 2010135160, -2010135148, System.identityHashCode(request));
            return null;
        }
        if (type == HttpConnectType.HTTP_POST) {
            fetchData(new Object[]{request, json}, 608011533, -608011525, System.identityHashCode(request));
        }
        return null;
    }

    private static Object setResponse(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        String s = (String) args[1];
        // Returns the request so the casting wrappers receive it.
        request.responseData = s;
        return request;
    }

    private static Object notifyStart(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        String s = (String) args[1];
        // Same code pair as dismiss(), run before the callback; a callback that was never set
        // throws here.
        fetchData(new Object[]{request}, -1076859747, 1076859758, System.identityHashCode(request));
        request.callback.startProc(s);
        return null;
    }

    private static Object handleResponse(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        String body = (String) args[1];
        // No stored response string: dismiss and report through configure() without using body.
        if (TextUtils.isEmpty(request.responseData)) {
            fetchData(new Object[]{request}, -1076859747, 1076859758, System.identityHashCode(request));
            request.callback.configure();
            return null;
        }
        // Same code pair as showDialog(), then the stored response, the context and body are
        // passed to the base class's static configure.
        fetchData(new Object[]{request}, -2045696627, 2045696631, System.identityHashCode(request));
        DataFetcher.configure(new Object[]{request, request.context, request.responseData, body}, -876340515, 876340515,
                System.identityHashCode(request));
        return null;
    }

    private static Object handleFailure(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        if (TextUtils.isEmpty(request.responseData))
        {
            fetchData(new Object[]{request}, -1076859747, 1076859758, System.identityHashCode(request));
            request.callback.configure();
            return null;
        }
        fetchData(new Object[]{request}, -2045696627, 2045696631, System.identityHashCode(request));
        // The stored response string serves as a URL template; for example "user/ID/info" with
        // params {ID=42} becomes "user/42/info".
        String url = request.responseData;
        HashMap<String, String> params = request.params;
        if ((params != null) && (params.size() > 0))
        {
            // Substitute each parameter key in the URL with its value
            Iterator<String> iterator = request.params.keySet().iterator();
            // replaceAll replaces every match, and HashMap iteration order is unspecified, so a
            // value containing another key gives an order-dependent result.
            while (iterator.hasNext())
            {
                String key = iterator.next();
                // replaceAll treats each key as a regular expression, and each value is quoted so
                // it is inserted literally. A null value throws.
                url = url.replaceAll(key, Matcher.quoteReplacement(request.params.get(key)));
            }
        }
        // Hands the finished URL and the context to the inherited two-argument fetchData.
        request.fetchData(request.context, url);
        return null;
    }

    private static Object handleSuccess(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        if (request.progressDialog != null)
        {
            if (request.showing)
            {
                // The cast holds because progressDialog is only created when the context is an
                // Activity; showing is left true after dismissal.
                if (!((Activity) request.context).isFinishing()) {
                    request.progressDialog.dismiss();
                }
            }
        }
        return null;
    }

    private static Object start(Object[] args)
    {
        Context context = (Context) args[0];
        String url = (String) args[1];
        HashMap data = (HashMap) args[2];
        ApiCallback cb = (ApiCallback) args[3];
        HttpConnectType type = (HttpConnectType) args[4];
        HashMap dialogText = (HashMap) args[5];
        ApiRequest request = new ApiRequest(context);
        // Unlike execute, a null dialog map is allowed and skips the progress dialog entirely.
        if (dialogText != null) {
            String title;
            if (TextUtils.isEmpty((CharSequence) dialogText.get("title"))) {
                title = "\u8655\u7406\u4e2d";
            } else {
                title = (String) dialogText.get("title");
            }
            String message;
            if (TextUtils.isEmpty((CharSequence) dialogText.get("msg"))) {
                message = "\u8acb\u7a0d\u5f8c...";
            } else {
                message = (String) dialogText.get("msg");
            }
            fetchData(new Object[]{request, title, message}, 2014157335, -2014157334, System.identityHashCode(request));
        }
        fetchData(new Object[]{request, url}, -1560852700, 1560852707, System.identityHashCode(request));

        // Wrap the data as JSON under the "json" key, falling back to the raw map
        HashMap body = new HashMap<String, String>();

        sharedGson = new Gson();
        try {
            body.put("json", sharedGson.toJson(data));
        } catch (Exception e) {
            // If serialization fails, the raw data map becomes the body instead of aborting.
            body = data;
        }
        fetchData(new Object[]{request, body}, -380420900, 380420905, System.identityHashCode(request));
        fetchData(new Object[]{request, cb}, -600163417, 600163423, System.identityHashCode(request));
        if (type == HttpConnectType.HTTP_GET) {
            // GET returns at once; POST serializes data again for the body string.
            fetchData(new Object[]{request}, 2010135160, -2010135148, System.identityHashCode(request));
            return null;
        }
        if (type == HttpConnectType.HTTP_POST) {
            fetchData(new Object[]{request, sharedGson.toJson(data)}, 608011533, -608011525, System.identityHashCode(request));
        }
        return null;
    }

    private static Object setParams(Object[] args) {
        ApiRequest request = (ApiRequest) args[0];
        HashMap map = (HashMap) args[1];
        // Returns the request so the casting wrapper receives it.
        request.params = map;
        return request; }

    private static Object setCallback(Object[] args) {
        ApiRequest request = (ApiRequest) args[0];
        ApiCallback cb = (ApiCallback) args[1];
        // Must be set before any handler that calls the callback runs.
        request.callback = cb;
        return request; }

    private static Object notifyCallback(Object[] args)
    {
        ApiRequest request = (ApiRequest) args[0];
        // Dismiss pair first, then configure(), matching the empty-response path of the other
        // handlers.
        fetchData(new Object[]{request}, -1076859747, 1076859758, System.identityHashCode(request));
        request.callback.configure();
        return null;
    } }
