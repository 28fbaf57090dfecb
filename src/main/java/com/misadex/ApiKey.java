/*
 * Holds an API, its optional options and an optional account name as final fields, so it can serve
 * as a key in hash-based collections. The hash is computed once in the constructor from the same
 * three fields that equals compares, so keys that are equal share a hash code.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api<O> api;
    @Nullable
    public final O options;
    @Nullable
    public final String accountName;
    public final int hash;

    public ApiKey(Api<O> api, @Nullable O options, @Nullable String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // Cached because the fields are final; hashCode returns this value, so it must combine
        // exactly the fields equals compares.
        this.hash = Objects.hashCode(api, options, accountName);
    }

    @NonNull
    public static <O extends Api.ApiOptions> ApiKey<O> of(@NonNull Api<O> api, @Nullable O options, @Nullable String accountName) {
        return new ApiKey<>(api, options, accountName);
    }

    @NonNull
    public final String getApiName(){
        return api.zad();
    }

    @Override
    public final boolean equals(@Nullable Object other){
        if(other == null){
            return false;
        }
        if(other == this){
            return true;
        }
        if(!(other instanceof ApiKey)){
            return false;
        }
        // Generic type arguments are not checked at run time, so equality rests only on the three
        // fields, each compared with Objects.equal.
        ApiKey otherKey = (ApiKey) other;
        return Objects.equal(this.api, otherKey.api)
                && Objects.equal(this.options, otherKey.options)
                && Objects.equal(this.accountName, otherKey.accountName);
    }


    @Override
    public final int hashCode() {
        return this.hash;
    }
}
