/*
 * Plain data holder carrying one public mutable string, sPreAuthCtgy.
 */
package com.pelretia;

public final class PreAuthCategory {

    public String sPreAuthCtgy;
}
