package com.h2.userinfo.data.source.remote;

import com.dalverex.h2.preference.AppPreferences;
import com.h2.sync.api.MeterSyncTask;
import com.h2.userinfo.api.SettingsFetchTask;
import com.h2.userinfo.api.SettingsUpdateTask;
import com.h2.userinfo.data.entity.SettingsEntity;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.SettingsDataSource;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Remote data source for the [UserSettings]
 */
@Metadata(a = {1, 1, 16}, b = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016J3\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2!\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\f\u00a2\u0006\f\b\r\u0012\b\b\u000e\u0012\u0004\b\b(\u000f\u0012\u0004\u0012\u00020\u00070\u000bH\u0016J\b\u0010\u0010\u001a\u00020\u0007H\u0016J\u0010\u0010\u0011\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\fH\u0016J3\u0010\u0013\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\f2!\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\f\u00a2\u0006\f\b\r\u0012\b\b\u000e\u0012\u0004\b\b(\u000f\u0012\u0004\u0012\u00020\u00070\u000bH\u0002J\u0010\u0010\u0014\u001a\u00020\u00072\u0006\u0010\u0015\u001a\u00020\u0004H\u0016J3\u0010\u0016\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\f2!\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\f\u00a2\u0006\f\b\r\u0012\b\b\u000e\u0012\u0004\b\b(\u000f\u0012\u0004\u0012\u00020\u00070\u000bH\u0016\u00a8\u0006\u0017", c = {"Lcom/h2/userinfo/data/source/remote/SettingsRemoteDataSource;", "Lcom/h2/userinfo/data/source/SettingsDataSource;", "()V", "getGlucoseUnit", "", "getGlucoseUnitByUser", "getUserSettings", "", "isFromLocal", "", "response", "Lkotlin/Function1;", "Lcom/h2/userinfo/data/model/UserSettings;", "Lkotlin/ParameterName;", "name", "result", "reset", "saveUserSettings", "userSettings", "sendSettingsMetersApi", "setGlucoseUnit", "unit", "updateUserSettings", "h2android_prodRelease"})
public final class SettingsRemoteDataSource implements SettingsDataSource {
    @Override
    public int getGlucoseUnit() {
        return 8;
    }

    @Override
    public void setGlucoseUnit(int unit) {
    }

    @Override
    public int getGlucoseUnitByUser() {
        return 8;
    }

    @Override
    public void saveUserSettings(UserSettings userSettings) {
        Intrinsics.c(userSettings, "userSettings");
    }

    @Override
    public void getUserSettings(boolean isFromLocal, Function1<? super UserSettings, Unit> response) {
        Intrinsics.c(response, "response");
        if (!isFromLocal) {
            ((SettingsFetchTask) ((SettingsFetchTask) new SettingsFetchTask().onSuccess(new GetUserSettingsSuccess(response))).onError((Function2) new GetUserSettingsError(response))).execute();
        } else {
            response.invoke(new UserSettings(null, null, null, null, null, null, 0, 0, 255, null));
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void updateUserSettings(UserSettings userSettings, Function1<? super UserSettings, Unit> response) {
        Intrinsics.c(userSettings, "userSettings");
        Intrinsics.c(response, "response");
        ((SettingsUpdateTask) ((SettingsUpdateTask) new SettingsUpdateTask(userSettings).onSuccess(new UpdateUserSettingsSuccess(userSettings, response))).onError((Function2) new UpdateUserSettingsError(response, userSettings))).execute();
    }

    private final void sendSettingsMetersApi(UserSettings userSettings, Function1<? super UserSettings, Unit> response) {
        if (!userSettings.getMeters().isEmpty()) {
            ((MeterSyncTask) ((MeterSyncTask) new MeterSyncTask(userSettings.getMeters()).onSuccess(new SendMetersSuccess(userSettings, response))).onError((Function2) new SendMetersError(response, userSettings))).execute();
        } else {
            AppPreferences.settingsSyncPending = false;
            response.invoke(userSettings);
        }
    }

    /**
     * Builds settings from the server reply, keeps the local meters and sends them next.
     */
    @Metadata(a = {1, 1, 16}, b = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", c = {"<anonymous>", "", "it", "Lcom/h2/userinfo/data/entity/SettingsEntity;", "invoke"})
    final class UpdateUserSettingsSuccess extends Lambda implements Function1 {
        final UserSettings $userSettings;
        final Function1 $response;

        UpdateUserSettingsSuccess(UserSettings userSettings, Function1 response) {
            super(1);
            this.$userSettings = userSettings;
            this.$response = response;
        }

        @Override
        public Object invoke(Object obj) {
            invoke((SettingsEntity) obj);
            return Unit.a;
        }

        public final void invoke(SettingsEntity it) {
            Intrinsics.c(it, "it");
            UserSettings settings = new UserSettings(it);
            settings.setMeters(this.$userSettings.getMeters());
            SettingsRemoteDataSource.this.sendSettingsMetersApi(settings, this.$response);
        }
    }
}
