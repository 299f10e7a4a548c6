package h2.com.basemodule.network.api;

/**
 * The listeners the older screens hand to their server requests: one for the parsed result, one
 * for the error code and message.
 */
public final class ApiRequest {

    private ApiRequest() {
    }

    public interface OnSuccessListener {
        void onSuccess(Object result);
    }

    public interface OnFailListener {
        void onFail(int errorCode, String errorMsg);
    }
}
