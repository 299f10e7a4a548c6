package com.h2.userinfo.data.entity;

import kotlin.Metadata;

@Metadata(a = {1, 1, 16}, b = "\0\n\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\u001a\u0015\u0010\0\u001a\u0004\u0018\u00010\u0001*\u0004\u0018\u00010\u0001H\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003", c = {"zeroToNull", "", "(Ljava/lang/Float;)Ljava/lang/Float;", "h2android_prodRelease"})
public final class TargetRangeEntityKt {
    static final Float zeroToNull(Float f) {
        Float f2 = f;
        return (f2 == null || (Float.compare(f2.floatValue(), 0.0f) != 1)) ? null : f;
    }
}
