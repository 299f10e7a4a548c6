/*
 * Keeps a user's settings in sync across an in-memory cache, a local store and a remote source,
 * and acts only while AccountManager reports a signed-in user id. Reads go to the cache first,
 * then the local source, or to the remote when the caller asks for it. Writes update the cache and
 * the local copy at once, then apply the remote's reply to both before answering. Signed-out calls
 * clear the cache and return the given or a default settings object.
 */
package com.h2.userinfo.data;

import android.content.Context;

import com.h2.account.AccountManager;
import com.h2.baselib.preference.AccountSettings;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.SettingsDataSource;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsRepository
implements SettingsDataSource {
    public static final Companion Companion = new Companion(null);
    /**
     * Last settings saved or returned by the remote; null means the next local read must ask the
     * local source. Cleared by reset and by signed-out calls.
     */
    UserSettings cacheUserSettings;
    private final SettingsDataSource remoteDataSource;
    final SettingsDataSource localDataSource;

    public SettingsRepository(SettingsDataSource remoteDataSource, SettingsDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    @Override
    public void saveUserSettings(UserSettings userSettings) {
        AccountManager accountManager = AccountManager.getInstance();
        // -1 means no account is signed in
        if (accountManager.getUserId() != -1) {
            this.cacheUserSettings = userSettings;
            this.localDataSource.saveUserSettings(userSettings);
        }
    }

    /**
     * Saves locally first, so a local read made before the remote replies already sees the new
     * values.
     */
    @Override
    public void updateUserSettings(UserSettings userSettings, Function1<? super UserSettings, Unit> response) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getUserId() != -1) {
            this.saveUserSettings(userSettings);
            // the remote result replaces the cache and the local copy before the caller is answered
            this.remoteDataSource.updateUserSettings(userSettings, new Function1<UserSettings, Unit>() {
                @Override
                public Unit invoke(UserSettings userSettings) {
                    SettingsRepository.this.cacheUserSettings = userSettings;
                    SettingsRepository.this.localDataSource.updateUserSettings(userSettings, new Function1<UserSettings, Unit>() {
                        @Override
                        public Unit invoke(UserSettings userSettings) {
                            response.invoke(userSettings);
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        // Signed out: nothing is stored, and the caller gets back its own object unchanged.
        this.cacheUserSettings = null;
        response.invoke(userSettings);
    }

    @Override
    public void getUserSettings(boolean isFromLocal, Function1<? super UserSettings, Unit> response) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getUserId() != -1) {
            // A cache hit answers without touching either source. A local-source result is passed
            // on but not put in the cache, so each later local read asks the local source again
            // until a save or update fills the cache.
            if (isFromLocal) {
                UserSettings userSettings = this.cacheUserSettings;
                if (userSettings != null) {
                    response.invoke(userSettings);
                    return;
                }
                this.localDataSource.getUserSettings(true, new Function1<UserSettings, Unit>() {
                    @Override
                    public Unit invoke(UserSettings userSettings) {
                        response.invoke(userSettings);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            // Remote reads skip the cache, and their result is neither cached nor stored locally.
            this.remoteDataSource.getUserSettings(false, new Function1<UserSettings, Unit>() {
                @Override
                public Unit invoke(UserSettings userSettings) {
                    response.invoke(userSettings);
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        this.cacheUserSettings = null;
        // Signed-out callers still get a non-null settings object, built from fixed default
        // values.
        response.invoke(new UserSettings(null, null, null, null, null, null, 0, 0, 255, null));
    }

    /**
     * Does nothing when signed out or when the user's stored unit already equals the requested
     * one.
     */
    @Override
    public void setGlucoseUnit(int unit) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getUserId() != -1) {
            int unitByUser = this.getGlucoseUnitByUser();
            if (unitByUser != unit) {
                // The range reset and update run only when this callback fires, so if the source
                // answers later, the local unit below is set first.
                this.getUserSettings(true, new Function1<UserSettings, Unit>() {
                    @Override
                    public Unit invoke(UserSettings userSettings) {
                        // The target range is reset for the new unit, and the update's reply is
                        // ignored.
                        userSettings.getTargetRange().getGlucose().resetTargetRange(unit);
                        SettingsRepository.this.updateUserSettings(userSettings, new Function1<UserSettings, Unit>() {
                            @Override
                            public Unit invoke(UserSettings it) {
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                this.localDataSource.setGlucoseUnit(unit);
            }
        }
    }

    /**
     * Both unit getters read only the local source; the cache is not consulted.
     */
    @Override
    public int getGlucoseUnit() {
        return this.localDataSource.getGlucoseUnit();
    }

    @Override
    public int getGlucoseUnitByUser() {
        return this.localDataSource.getGlucoseUnitByUser();
    }

    /**
     * Only the cache is cleared; the local and remote copies are left as they are.
     */
    @Override
    public void reset() {
        this.cacheUserSettings = null;
    }

    public static final SettingsRepository getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call builds a new repository with its own empty cache and new data sources, so
         * cached settings are not shared between instances.
         */
        public final SettingsRepository getInstance(Context context) {
            return new SettingsRepository(new SettingsRemoteDataSource(), new SettingsLocalDataSource(AccountSettings.getInstance(context)));
        }
    }

}
