package com.jalvetro.dexguard.runtime.net;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jalvetro.dexguard.runtime.checkCertificateInternal;
import com.jalvetro.dexguard.runtime.encryption.AssetInputStreamFactory;
import com.jalvetro.dexguard.runtime.onAttack;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * A {@code SystemWebViewClient} that serves assets under a URL prefix through an
 * {@link AssetInputStreamFactory}, and checks other requests with an {@link SSLPinner}
 * built on a {@link PublicKeyTrustManager}.
 */
public class SSLPinningEncryptedSystemWebViewClient extends SystemWebViewClient
{
    private final List<WrongSSLCertificateListener> wrongCertificateListeners;
    private AssetManager assets;
    private SSLPinner pinner;
    private String prefix;
    private AssetInputStreamFactory inputStreamFactory;
    private static int stateA,stateB = 1, decodeKey = 198;

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param trustedCerts the trusted certificates for the PublicKeyTrustManager
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, int[] trustedCerts) {
        this(engine, assets, assetPrefix, new DefaultInputStreamFactory(), new PublicKeyTrustManager(trustedCerts));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        stateB=(stateA+5)%128;
        float zero = TypedValue.complexToFloat(0);
        if ((url).startsWith(decodeString("",false,(2 - TextUtils.indexOf("","")),(309 - TextUtils.indexOf("", '0', 0, 0)),(5 - (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1))))) {
          int state = stateB + 41;
          stateA = state % 128;
          if (state % 2 != 0) {
            checkCertificate.CertificateChecker(Uri.parse(url), null, null, pinner, this.wrongCertificateListeners);
            throw null;
          }
          return checkCertificate.CertificateChecker(Uri.parse(url), null, null, pinner, this.wrongCertificateListeners);
        }
        else {        if ((url).startsWith(prefix)){
          return interceptAsset(url);
        }
        else {
          return super.shouldInterceptRequest(view, url);
        }
        }
    }

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param factory the factory for input streams
     * @param trustedCerts the trusted certificates for the PublicKeyTrustManager
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, AssetInputStreamFactory factory, int[] trustedCerts) {
        this(engine, assets, assetPrefix, factory, new PublicKeyTrustManager(trustedCerts));
    }

    private WebResourceResponse interceptAsset(String url) {
        String mimeType;
        InputStream in;
        int state = stateA + 97;
        stateB = state % 128;
        MimeTypeMap mime;
        String ext;
        if (state % 2 == 0) {
            mime = MimeTypeMap.getSingleton();
            ext = url.substring(prefix.length());
            if (ext.lastIndexOf(24) < 0) {
                mimeType = null;
            } else {
                mimeType = mime.getMimeTypeFromExtension(ext.substring(ext.lastIndexOf(46) + 1));
            }
        } else {
            mime = MimeTypeMap.getSingleton();
            ext = url.substring(prefix.length());
            if (ext.lastIndexOf(46) < 0) {
                mimeType = null;
            } else {
                mimeType = mime.getMimeTypeFromExtension(ext.substring(ext.lastIndexOf('.') + 1));
            }

        }
        WebResourceResponse response;
        try {

            in = inputStreamFactory.createInputStream(assets, ext);
            response = new WebResourceResponse(mimeType, decodeString("",false,(-1 * TextUtils.indexOf("", '0')),(((ViewConfiguration.getPressedStateDuration() >> 16) + (266))),(((ViewConfiguration.getEdgeSlop() >> 16) + (5)))),in);
        } catch (IOException e) {
            return null;
        }
        stateA = (stateB + 13) % 128;
        return response;
    }

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param trustedCerts the trusted certificates for the PublicKeyTrustManager
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, String[] trustedCerts) {
        this(engine, assets, assetPrefix, new DefaultInputStreamFactory(), new PublicKeyTrustManager(trustedCerts));
    }

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param factory the factory for input streams
     * @param trustedCerts the trusted certificates for the PublicKeyTrustManager
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, AssetInputStreamFactory factory, String[] trustedCerts) {
        this(engine, assets, assetPrefix, factory, new PublicKeyTrustManager(trustedCerts));
    }

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param trustManager the TrustManager used for SSL pinning
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, PublicKeyTrustManager trustManager) {
        this(engine, assets, assetPrefix, new DefaultInputStreamFactory(), trustManager);
    }

    /**
     * Creates a new client for the given engine.
     *
     * @param engine the parent web view engine
     * @param assets the assets to serve
     * @param assetPrefix the prefix in URLs to intercept
     * @param factory the factory for input streams
     * @param trustManager the TrustManager used for SSL pinning
     */
    public SSLPinningEncryptedSystemWebViewClient(SystemWebViewEngine engine, AssetManager assets, String assetPrefix, AssetInputStreamFactory factory, PublicKeyTrustManager trustManager) {
        super(engine);
        this.assets = assets;
        this.pinner = new SSLPinner(trustManager);
        wrongCertificateListeners = new LinkedList<>();
        this.prefix = assetPrefix;
        this.inputStreamFactory = factory;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
        int state = stateB + 29;
        stateA = state % 128;
        if (state % 2 != 0) {
            RequestInterceptor.intercept(this, request);
            throw null;
        }else{
            WebResourceResponse ans = RequestInterceptor.intercept(this, request);
            if (ans == null)
                return super.shouldInterceptRequest(view, request);
            state = stateA + 51;
            stateB = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return ans;
        }
    }

    private static String decodeString(String str, boolean escapeReplacement, int discrim, int rotation, int shift) {
        char[] i1 = (str != null ? str.toCharArray():null);
        synchronized (onAttack.values) {
            char[] decoded = new char[shift];
            onAttack.About = 0;
            while (onAttack.About < shift) {
                onAttack.valueOf = i1[onAttack.About];
                decoded[onAttack.About] = (char) (onAttack.valueOf+rotation);
                decoded[onAttack.About] -= decodeKey;
                onAttack.About++;
            }
            if (discrim > 0)
            {
                onAttack.CertificateChecker = discrim;
                char[] beginning = new char[shift];
                System.arraycopy(decoded, onAttack.CertificateChecker, beginning, 0, shift-onAttack.CertificateChecker);
                System.arraycopy(decoded, 0, beginning, shift-onAttack.CertificateChecker, onAttack.CertificateChecker);
                decoded = beginning;

            }
            if (escapeReplacement)
            {
                char[] reversed = new char[shift];
                onAttack.About = 0;
                while (onAttack.About < shift) {
                    reversed[onAttack.About] = decoded[shift - onAttack.About - 1];
                    onAttack.About++;
                }
                decoded = reversed;

            }
            return new String(decoded);
        }
    }

    /**
     * Add a new instance of a listener that will be called when a wrong SSL
     * certificate is detected.
     *
     * @param wrongSSLCertificateListener the listener to add
     */
    public void addWrongCertificateListener(WrongSSLCertificateListener wrongSSLCertificateListener) {
        int state = stateA + 67;
        stateB = state % 128;
        this.wrongCertificateListeners.add(wrongSSLCertificateListener);
        if (state % 2 == 0) {
            throw null;
        }
        stateA = (stateB + 107) % 128;
    }

    /**
     * Remove a listener that was called when a wrong SSL
     * certificate is detected.
     *
     * @param wrongSSLCertificateListener the listener to remove
     */
    public void removeWrongCertificateListener(WrongSSLCertificateListener wrongSSLCertificateListener) {
        stateB=(stateA+49)%128;
        this.wrongCertificateListeners.remove(wrongSSLCertificateListener);
        stateB=(stateA+67)%128;
    }

    static final class DefaultInputStreamFactory implements AssetInputStreamFactory {

        @Override
        public InputStream createInputStream(AssetManager assets, String path) throws IOException {
            int state = stateB + 119;
            stateA = state % 128;
            if (state % 2 != 0) {
                assets.open(path);
                throw null;
            }
            return assets.open(path);
        }
        private static int stateA ;
        private static int stateB = 1;
    }


    @SuppressLint("NewApi")
    static final class RequestInterceptor
    {
        private static long key = 1877889796454339317L;
        private static char[] cipherText = {};
        private static int stateA = 1, stateB;

        private static String decodeConstant(int len, char detect, int disruptor) {
            synchronized (checkCertificateInternal.CertificateChecker) {
                char[] result = new char[len];
                checkCertificateInternal.About = 0;
                while (checkCertificateInternal.About < len) {
                    int index = checkCertificateInternal.About;
                    result[index] = (char) (cipherText[disruptor + index] ^ index * key ^ detect);
                    checkCertificateInternal.About = index + 1;
                }
                return new String(result);
            }
        }

        static WebResourceResponse intercept(SSLPinningEncryptedSystemWebViewClient client, android.webkit.WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            if (scheme.equals(decodeConstant((5 - Color.green(0)),(char)((ViewConfiguration.getPressedStateDuration() >> 16) + (19018)),(-1 - TextUtils.lastIndexOf("", '0'))))) {
                int state = stateA + 89;
                stateB = state % 128;
                if (state % 2 != 0) {
                    checkCertificate.CertificateChecker(request.getUrl(), request.getMethod(), request.getRequestHeaders(), client.pinner, client.wrongCertificateListeners);
                    throw null;
                }
                else
                    return checkCertificate.CertificateChecker(request.getUrl(), request.getMethod(), request.getRequestHeaders(), client.pinner, client.wrongCertificateListeners);
            }
            else{
                if (request.getUrl().toString().startsWith(client.prefix)){
                    int state = stateB + 111;
                    stateA = state % 128;
                    if (state % 2 == 0) {
                        client.interceptAsset(request.getUrl().toString());
                        throw null;
                    }
                    return client.interceptAsset(request.getUrl().toString());
                }
                return null;
            }

        }
    }
}
