/*
 * Builds an app-indexing action from a package name, an object type and name, optional indexing
 * options and an extras bundle. build2 checks that setObject was called and then returns a zzc, so
 * zzc must be a subtype of Action2.
 */
package app.indexing;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;

import app.util.AppUtils;

public interface Action2 {
    public static class Builder {
        private final String packageName;
        private final Bundle extras;
        private String objectName;
        private String objectType;
        private String description;
        private String url;
        private zzb options;

        public Builder(@NonNull String packageName) {
            extras = new Bundle();
            this.packageName = packageName;
        }

        @NonNull
        public Action2 build2() {
            // objectType and objectName are only ever set together by setObject, so these checks
            // catch a builder on which setObject was never called.
            AppUtils.checkNotNullWithMessage(objectType, "setObject is required before calling build().");
            AppUtils.checkNotNullWithMessage(objectName, "setObject is required before calling build().");
            final zzc action;
            action = new zzc(packageName,
                    objectType,
                    objectName,
                    description,
                    options == null ? new IndexingOptions().build() : options,
                    url,
                    extras);
            return action;
        }

        @NonNull
        public Builder setOptions(@NonNull IndexingOptions indexingOptions) {
            AppUtils.checkNotNull(indexingOptions);
            // Converted when set, so later changes to the same IndexingOptions object do not reach
            // this builder.
            options = indexingOptions.build();
            return this;
        }

        @NonNull
        public Builder setObject(@NonNull String objectType, @NonNull String objectName) {
            AppUtils.checkNotNull(objectType);
            AppUtils.checkNotNull(objectName);
            this.objectType = objectType;
            this.objectName = objectName;
            return this;
        }
    }
}
