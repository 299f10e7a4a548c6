/*
 * Accepts one callback through which an implementer reports success or failure.
 */
package app.callback;

public interface ResultProvider {

	interface ResultCallback {

		void onResult(boolean isSuccess);

	}

	void setResultCallback(ResultCallback callback);

}
