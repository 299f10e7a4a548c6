package com.h2.userinfo.data.source.remote;

import com.dalverex.h2.preference.AppPreferences;
import com.h2.userinfo.data.entity.SettingsEntity;
import com.h2.userinfo.data.extend.UserInfoExtKt;
import com.h2.userinfo.data.model.UserSettings;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

@Metadata(a = {1, 1, 16}, b = "\0\u001a\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\"\u0010\u0002\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0005`\u0006H\n\u00a2\u0006\u0002\b\u0007", c = {"<anonymous>", "", "meterInfoEntityMap", "Ljava/util/HashMap;", "", "Lcom/h2/userinfo/data/entity/SettingsEntity$MeterInfoEntity;", "Lkotlin/collections/HashMap;", "invoke"})
final class SendMetersSuccess extends Lambda implements Function1 {
    final Function1 $response;
    final UserSettings $userSettings;

    SendMetersSuccess(UserSettings userSettings, Function1 response) {
        super(1);
        this.$userSettings = userSettings;
        this.$response = response;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((HashMap) obj);
        return Unit.a;
    }

    public final void invoke(HashMap<String, SettingsEntity.MeterInfoEntity> meterInfoEntityMap) {
        Intrinsics.c(meterInfoEntityMap, "meterInfoEntityMap");
        AppPreferences.settingsSyncPending = false;
        this.$userSettings.setMeters(UserInfoExtKt.transformData(meterInfoEntityMap));
        this.$response.invoke(this.$userSettings);
    }
}
