package com.h2.utils;

import com.dalverex.h2.H2Application;

import app.country5.CountryRepository;
import app.region.RegionConfigs;

/**
 * Locale rules the older Java screens ask for.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Whether the premium detail is offered in the user's country: the same country flag
     * PlanRepository reads for the premium introduction.
     */
    public static boolean isPremiumDetailAvailable() {
        String countryIso2 = CountryRepository.Companion.getInstance(H2Application.requireInstance()).getCountryIso2();
        return RegionConfigs.INSTANCE.getDefaultCountryConfig(countryIso2).isAvailable();
    }
}
