package com.h2.partner.data.state;

import d.n_2;

@n_2(a = {1, 1, 16}, b = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001R\u0018\u0010\u0002\u001a\u00020\u0003X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\u0002\u0010\u0004\"\u0004\b\u0005\u0010\u0006R\u0018\u0010\u0007\u001a\u00020\u0003X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\u0007\u0010\u0004\"\u0004\b\b\u0010\u0006\u00a8\u0006\t", c = {"Lcom/h2/partner/data/state/WebInterfaceSetting;", "", "isGeolocationEnabled", "", "()Z", "setGeolocationEnabled", "(Z)V", "isJavascriptInterfaceEnabled", "setJavascriptInterfaceEnabled", "h2android_prodRelease"})
public interface WebInterfaceSetting {
    boolean isGeolocationEnabled();

    boolean isJavascriptInterfaceEnabled();

    void setGeolocationEnabled(boolean enabled);

    void setJavascriptInterfaceEnabled(boolean enabled);
}
