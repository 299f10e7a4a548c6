package com.h2.userinfo.data.source.remote;

import com.h2.userinfo.data.entity.SettingsEntity;
import com.h2.userinfo.data.model.UserSettings;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(a = {1, 1, 16}, b = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", c = {"<anonymous>", "", "it", "Lcom/h2/userinfo/data/entity/SettingsEntity;", "invoke"})
final class GetUserSettingsSuccess extends Lambda implements Function1 {
    final Function1 $response;

    GetUserSettingsSuccess(Function1 response) {
        super(1);
        this.$response = response;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SettingsEntity) obj);
        return Unit.a;
    }

    public final void invoke(SettingsEntity it) {
        Intrinsics.c(it, "it");
        this.$response.invoke(new UserSettings(it));
    }
}
