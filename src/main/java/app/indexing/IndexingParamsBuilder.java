/*
 * Reads enabled, version and language from o3_2.o() once, at construction, and pairs them with an
 * empty extras bundle. build wraps them in a zzac, and since there are no setters, every build
 * from one builder uses the same values.
 */
package app.indexing;

import android.os.Bundle;

import com.google.android.gms.internal.icing.o3_2;
import com.google.firebase.appindexing.internal.zzac;

public final class IndexingParamsBuilder {
    private boolean enabled;
    private int version;
    private String language;
    private final Bundle extras;

    public IndexingParamsBuilder() {
        this.enabled = o3_2.o().l();
        this.version = o3_2.o().m();
        this.language = o3_2.o().n();
        this.extras = new Bundle();
    }

    public final zzac build() {
        return new zzac(this.enabled, this.version, this.language, this.extras, null);
    }
}
