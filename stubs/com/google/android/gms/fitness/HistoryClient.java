// Stand-in for Google Fit (com.google.android.gms.fitness, not served here): only what the app calls.
// No Google Fit service is reachable here: by itself a read answers with no buckets. Only a run's own
// call, handOver, gives it the hourly step buckets the service would hold; a read then answers those
// that start within the request's time range.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private static List<Bucket> buckets = Collections.emptyList();

    private final Context context;

    HistoryClient(Context context) {
        this.context = context;
    }

    /** Hands over what the service would hold; an empty list takes it back. */
    public static void handOver(List<Bucket> stepBuckets) {
        buckets = stepBuckets;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> found = new ArrayList<>();
        for (Bucket bucket : buckets) {
            long start = bucket.getStartTime(TimeUnit.MILLISECONDS);
            if (start >= request.getStartTime(TimeUnit.MILLISECONDS) && start < request.getEndTime(TimeUnit.MILLISECONDS)) {
                found.add(bucket);
            }
        }
        return Tasks.forResult(new DataReadResponse(found));
    }
}
