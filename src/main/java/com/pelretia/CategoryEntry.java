/*
 * Public holder of two strings and a list of strings.
 */
package com.pelretia;

import java.util.List;

public final class CategoryEntry {
    public String sAllData;
    public String sCtgy;
    public List<String> sDataYM;
}
