package com.h2.userinfo.data.source.remote;

import com.dalverex.h2.preference.AppPreferences;
import com.h2.userinfo.data.model.UserSettings;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(a = {1, 1, 16}, b = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\n\u00a2\u0006\u0002\b\u0006", c = {"<anonymous>", "", "<anonymous parameter 0>", "", "<anonymous parameter 1>", "", "invoke"})
final class SendMetersError extends Lambda implements Function2 {
    final Function1 $response;
    final UserSettings $userSettings;

    SendMetersError(Function1 response, UserSettings userSettings) {
        super(2);
        this.$response = response;
        this.$userSettings = userSettings;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke(((Number) obj).intValue(), (String) obj2);
        return Unit.a;
    }

    public final void invoke(int i, String str) {
        Intrinsics.c(str, "<anonymous parameter 1>");
        AppPreferences.settingsSyncPending = true;
        this.$response.invoke(this.$userSettings);
    }
}
