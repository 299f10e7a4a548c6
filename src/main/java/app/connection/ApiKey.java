/*
 * Value key that names one API together with its options and account name, so it can serve as a
 * map or set key, as in the results tracker. Instances come only from of(). Equality compares all
 * three fields with null-aware checks.
 */
package app.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.Api;

import util.ObjectUtils;

public final class ApiKey<O extends Api.ApiOptions> {
    private final Api api;
    @Nullable
    private final Api.ApiOptions options;
    @Nullable
    private final String accountName;
    private final int hashCode;

    private ApiKey(Api api, @Nullable Api.ApiOptions options, @Nullable String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // The hash is computed once from the same three fields that equals compares, so equal keys
        // always hash alike. Either nullable field may be null here.
        this.hashCode = ObjectUtils.hash(this.api, this.options, this.accountName);
    }

    @NonNull
    public static <O extends Api.ApiOptions> ApiKey<O> of(@NonNull Api<O> api, @Nullable O options, @Nullable String accountName) {
        return new ApiKey<O>(api, options, accountName);
    }

    @NonNull
    public final String getApiName() {
        return this.api.getName();
    }

    public final boolean equals(@Nullable Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof ApiKey)) {
            return false;
        }
        object = (ApiKey)object;
        // Options and account name may both be null; two nulls count as equal, so keys without
        // options or account match each other for the same API.
        return ObjectUtils.equal(this.api, ((ApiKey)object).api) && ObjectUtils.equal(this.options, ((ApiKey)object).options) && ObjectUtils.equal(this.accountName, ((ApiKey)object).accountName);
    }

    public final int hashCode() {
        return this.hashCode;
    }
}
