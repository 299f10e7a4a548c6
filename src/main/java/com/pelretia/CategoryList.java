/*
 * Plain data holder: a list of CategoryEntry values plus one string.
 */
package com.pelretia;

import java.util.List;

public final class CategoryList {

    public List<CategoryEntry> sub;

    public String sAllCtgy;
}
