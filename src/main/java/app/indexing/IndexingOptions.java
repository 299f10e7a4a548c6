/*
 * Holds one enabled flag, which is true unless setEnabled changes it, and turns it into a zzb
 * whose other arguments are always null or false.
 */
package app.indexing;

import androidx.annotation.NonNull;

import com.google.firebase.appindexing.internal.zzb;

public class IndexingOptions {
    private boolean enabled;

    public IndexingOptions() {
        this.enabled = true;
    }

    @NonNull
    public IndexingOptions setEnabled(boolean enableIndexing) {
        this.enabled = enableIndexing;
        return this;
    }

    public final zzb build() {
        return new zzb(this.enabled, null, null, null, false);
    }
}
