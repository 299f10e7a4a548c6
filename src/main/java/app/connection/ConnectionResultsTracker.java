/*
 * Collects one connection result per API key and completes a task once every key has reported. The
 * constructor seeds each key with a null result, and each recordResult call lowers the pending
 * count. When that count reaches zero, the task fails with an ApiAvailabilityException carrying
 * all results if any recorded result had l1() false. Otherwise it succeeds with the map of
 * messages.
 */
package app.connection;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;
import java.util.Set;

import api.ApiAvailabilityException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectionResultsTracker
{
        private TaskCompletionSource<Map<ApiKey, String>> callback;
        private ArrayMap<ApiKey, String> messages;
        private ArrayMap<ApiKey, ConnectionResult> results;
        private boolean hasFailure;
        private int pendingCount;

        public ConnectionResultsTracker(Iterable<ApiKey> apiKeys)
        {
            this.callback = new TaskCompletionSource<>();
            this.messages = new ArrayMap<>();
            this.results = new ArrayMap<>();
            for (ApiKey apiKey : apiKeys)
                this.results.put(apiKey, null);
            // Counts distinct keys, because duplicates in the input collapse in the map; for
            // example, keys A, A, B give 2 pending.
            this.pendingCount = this.results.keySet().size();
        }

        /**
         * Returns the map's own key set, so it also shows keys first recorded after construction.
         */
        public final Set getResultKeys()
        {
            return this.results.keySet();
        }

        public final void recordResult(ApiKey apiKey, ConnectionResult connectionResult, @Nullable String message)
        {
            this.results.put(apiKey, connectionResult);
            this.messages.put(apiKey, message);
            // Each call decrements, even for a key that was already recorded or was never seeded,
            // so such calls can reach zero before every seeded key reports.
            this.pendingCount -= 1;
            if (!connectionResult.l1())
                this.hasFailure = true;

            // The task completes only when the count is exactly zero; after it drops below zero,
            // later calls never reach this block.
            if (this.pendingCount == 0) {
                if (this.hasFailure) {
                    ApiAvailabilityException exception = new ApiAvailabilityException(this.results);
                    this.callback.setException(exception);
                } else
                    this.callback.setResult(this.messages);

            }
        }
}
