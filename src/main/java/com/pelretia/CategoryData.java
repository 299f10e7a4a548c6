/*
 * Plain holder: a string plus a list of nested entries, each two strings and a string list.
 */
package com.pelretia;

import java.util.List;

public final class CategoryData {

    String sAllCtgy;
    List<SubCategory> sub;

    final class SubCategory{

        String sAllData;
        String sCtgy;
        List<String> sDataYM;

    }

}
