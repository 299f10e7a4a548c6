package com.h2.userinfo.data.annotation;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Sync Method supported by current, can be convert from alternative type
 */
@Metadata(a = {1, 1, 16}, b = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\0 \u00032\u00020\u0001:\u0002\u0003\u0004B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005", c = {"Lcom/h2/userinfo/data/annotation/H2SyncMethod;", "", "()V", "Companion", "Type", "h2android_prodRelease"})
public final class H2SyncMethod {
    public static final String BLUETOOTH = "bluetooth";

    public static final String CABLE = "audio";

    public static final Companion Companion = new Companion(null);

    @Metadata(a = {1, 1, 16}, b = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0086\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", c = {"Lcom/h2/userinfo/data/annotation/H2SyncMethod$Type;", "", "h2android_prodRelease"})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
    }

    @Metadata(a = {1, 1, 16}, b = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0006\u001a\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\u0004J\u0014\u0010\t\u001a\u0004\u0018\u00010\u00042\n\b\u0001\u0010\b\u001a\u0004\u0018\u00010\u0004J\u0012\u0010\n\u001a\u0004\u0018\u00010\u00042\u0006\u0010\b\u001a\u00020\u0004H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", c = {"Lcom/h2/userinfo/data/annotation/H2SyncMethod$Companion;", "", "()V", "BLUETOOTH", "", "CABLE", "isBluetooth", "", "type", "toString", "valueOf", "h2android_prodRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Type
        public final String valueOf(String type) {
            Intrinsics.c(type, "type");
            Locale locale = Locale.getDefault();
            Intrinsics.a((Object) locale, "Locale.getDefault()");
            String lowerCase = type.toLowerCase(locale);
            Intrinsics.b(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            switch (lowerCase.hashCode()) {
                case 93166550:
                    if (lowerCase.equals(H2SyncMethod.CABLE)) {
                        return H2SyncMethod.CABLE;
                    }
                    return null;
                case 1968882350:
                    if (lowerCase.equals(H2SyncMethod.BLUETOOTH)) {
                        return H2SyncMethod.BLUETOOTH;
                    }
                    return null;
                default:
                    return null;
            }
        }

        public final boolean isBluetooth(@Type String type) {
            Intrinsics.c(type, "type");
            return StringsKt.a(H2SyncMethod.BLUETOOTH, type, true);
        }

        public final String toString(@Type String type) {
            switch (type == null ? 0 : type.hashCode()) {
                case 93166550:
                    if (type.equals(H2SyncMethod.CABLE)) {
                        return H2SyncMethod.CABLE;
                    }
                    return null;
                case 1968882350:
                    if (type.equals(H2SyncMethod.BLUETOOTH)) {
                        return H2SyncMethod.BLUETOOTH;
                    }
                    return null;
                default:
                    return null;
            }
        }
    }
}
