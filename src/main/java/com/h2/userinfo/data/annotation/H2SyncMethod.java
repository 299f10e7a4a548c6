/*
 * Recognizes the two sync method strings, bluetooth and audio (the CABLE constant), through a
 * shared Companion instance. valueOf is the lenient entry: it lowercases its input with the
 * default locale before matching. isBluetooth compares ignoring case. toString matches exact case
 * and accepts null. Each method returns one of the two constants, or null when nothing matches,
 * and no method throws for an unknown value.
 */
package com.h2.userinfo.data.annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Sync Method supported by current, can be convert from alternative type
 */
public final class H2SyncMethod {
    public static final String BLUETOOTH = "bluetooth";

    public static final String CABLE = "audio";

    public static final Companion Companion = new Companion(null);

    /**
     * Kept at runtime and placed on the companion's String parameters and valueOf's result; it has
     * no members, and the shown code never checks values against it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that delegates to the private one; the static Companion field is
         * built through it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Type
        public final String valueOf(String type) {
            // A null type throws here, before any lowercasing.
            Intrinsics.checkNotNullParameter(type, "type");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            // Input is lowercased first, so "Bluetooth" becomes "bluetooth" and matches BLUETOOTH,
            // and "AUDIO" matches CABLE.
            String lowerCase = type.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            // The hash switch only narrows the candidates; the equals check confirms the match, so
            // a string that shares a hash but differs returns null.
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
            Intrinsics.checkNotNullParameter(type, "type");
            // A case-insensitive equals, so "BlueTooth" gives true; unlike valueOf, it does no
            // locale-based lowercasing.
            return StringsKt.equals(H2SyncMethod.BLUETOOTH, type, true);
        }

        public final String toString(@Type String type) {
            // A null type hashes to 0 and falls to default, returning null. Matching is
            // case-sensitive, so "Bluetooth" returns null here while valueOf accepts it.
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
