/*
 * Sends GET, form POST and multipart file POST requests through one Volley queue shared by every
 * instance, and hands each outcome to the instance's Callback. The queue is created on the first
 * request and then reused. Call setCallback before sending, because with a null callback results
 * are dropped silently. All three methods turn off response caching, use the same retry policy and
 * report requestCode 0.
 */
package com.calvazo.mhbsdk.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    /**
     * Read when each response arrives, so a request reports to whichever callback is set at that
     * moment.
     */
    private Callback mCallback;

    public interface Callback{
        /**
         * Every request here passes 0, so callers cannot tell concurrent requests apart by it.
         */
        void onRequestResult(int requestCode, String result);
        void onConnectionError(int requestCode, String result);
    }

    private static RequestQueue mQueue;
    /**
     * Always builds a new queue and overwrites the field, but the request methods call it only
     * while mQueue is null, so the first caller's Context decides the queue.
     */
    private static RequestQueue getClient(Context context){
        mQueue = Volley.newRequestQueue(context);
        return HttpRequest.mQueue;
    }

    public HttpRequest setCallback(Callback callback){
        this.mCallback = callback;
        return this;
    }

    public void httpPost(Context context, String url, final Map<String, String> inputValue){
        if(HttpRequest.mQueue == null) HttpRequest.getClient(context);

        // Method 1 is Volley's POST, and the map goes out as form parameters through getParams
        // below.
        StringRequest post = new StringRequest(1, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        if(mCallback != null) {
                            mCallback.onRequestResult(0, response);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if(mCallback != null) {
                            // getMessage() can be null for errors that carry no message, so
                            // receivers should handle a null result.
                            mCallback.onConnectionError(0, error.getMessage());
                        }
                    }
                }
        ) {
            protected Map<String, String> getParams() { // 設定POST的傳輸值
                return inputValue;
            }
        };

        post.setShouldCache(false);
        // A 3000 ms timeout with one retry and multiplier 1.0 gives the retry 3000 + 3000 × 1.0 =
        // 6000 ms, so an unreachable server fails after about 9 seconds.
        post.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));

        HttpRequest.mQueue.add(post);
    }

    public void httpFilePost(Context context, String url, final Map<String, String> inputValue, final HashMap<String, File> file_paths) {
        if(HttpRequest.mQueue == null) HttpRequest.getClient(context);

        VolleyMultipartRequest request = new VolleyMultipartRequest(1, url,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the raw bytes with the platform default charset, unlike the
                        // StringRequest paths, which take the charset from the response headers.
                        String final_result = new String(response.data);

                        if(mCallback != null) {
                            mCallback.onRequestResult(0, final_result);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(mCallback != null) {
                            mCallback.onConnectionError(0, error.getMessage());
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return inputValue;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // each file is sent as a JPEG part named by its map key
                Map<String, DataPart> params = new HashMap<>();
                for(String multipartName : file_paths.keySet()) {
                    // Files are read only when the body is built, so a file that is missing at
                    // that point fails the request with the RuntimeException from
                    // readBytesFromFile.
                    params.put(multipartName, new DataPart(file_paths.get(multipartName).getName(),
                            HttpRequest.readBytesFromFile(file_paths.get(multipartName)),
                            "image/jpeg"));
                }
                return params;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));

        HttpRequest.mQueue.add(request);
    }
    /**
     * Sizes the array from file.length(), so a 2048-byte file gives 2048 bytes; readFully throws
     * EOFException if the file ends early.
     */
    private static byte[] readBytesFromFile(File file) {
        FileInputStream fileInputStream = null;

        byte[] bytesArray = null;

        try {

            // If opening or reading fails, an unchecked exception is thrown and no array is
            // returned.
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            new DataInputStream(fileInputStream).readFully(bytesArray);

        } catch(IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Only the underlying stream is closed; if closing fails, the error is printed and the
            // bytes already read are still returned.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytesArray;
    }

    public void httpGet(Context context, String url){
        if(HttpRequest.mQueue == null) HttpRequest.getClient(context);

        // The URL-only constructor issues a GET, so any query must already be part of url.
        StringRequest get = new StringRequest(url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        if(mCallback != null) {
                            mCallback.onRequestResult(0, response);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if(mCallback != null) {
                            mCallback.onConnectionError(0, error.getMessage());
                        }
                    }
                }
        );

        get.setShouldCache(false);
        get.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));

        HttpRequest.mQueue.add(get);
    }
}
