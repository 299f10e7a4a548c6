/*
 * Wraps a non-null activity and lets callers test its type before taking it back as an Activity or
 * as a FragmentActivity.
 */
package app.connection;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import util.Preconditions;

public class ActivityHelper {
    private final Object activity;

    public ActivityHelper(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }

    @NonNull
    public final Activity getActivity() {
        return (Activity) this.activity;
    }

    @NonNull
    public final FragmentActivity getFragmentActivity() {
        // Throws ClassCastException unless isFragmentActivity() is true, so check that first.
        return (FragmentActivity) this.activity;
    }

    public final boolean isActivity() {
        return this.activity instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return this.activity instanceof FragmentActivity;
    }
}
