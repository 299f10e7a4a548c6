/*
 * Builds its own copy of a CategoryData. The top string is taken as is, and only when it is
 * non-empty is each nested entry copied, in order, into a new CategoryItem list.
 */
package com.pelretia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryInfo {

    private String sAllCtgy;
    private List<CategoryItem> sub;

    public CategoryInfo(CategoryData data) {
        this.sAllCtgy = data.sAllCtgy;
        if(TextUtils.isEmpty(this.sAllCtgy)) {
            return;
        }

        if(this.sAllCtgy.equals("")) {
            this.sub = null;
            return;
        }

        // Needs data.sub to be non-null here. Each item gets the same sDataYM list reference, so
        // later edits to that list show up in both objects.
        this.sub = new ArrayList();
        int i = 0;
        while(i < data.sub.size()) {
            CategoryItem item = new CategoryItem();
            item.sAllData = data.sub.get(i).sAllData;
            item.sCtgy = data.sub.get(i).sCtgy;
            item.sDataYM = data.sub.get(i).sDataYM;
            this.sub.add(item);
            ++i;
        }

    }

    final class CategoryItem {

        String sAllData;
        String sCtgy;
        List<String> sDataYM;

    }

}
