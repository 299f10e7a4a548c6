package com.h2.utils;

/**
 * Number helpers for the price screens.
 */
public class NumberUtils {

    /**
     * How much cheaper a price is than the full one, as a whole percent: 29.94 against 35.88 gives
     * "17". A full price of 0 or less gives "0".
     */
    public static String discountPercent(double price, double fullPrice) {
        if (fullPrice <= 0) {
            return "0";
        }
        return String.valueOf(Math.round((1 - price / fullPrice) * 100));
    }
}
