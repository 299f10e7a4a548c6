/*
 * Holds the application context, the executors and a factory that turns an NFC Tag into an IsoDep
 * and an IsoDep into a RalneNexReader. Before any getter is used, either initialize or init must
 * have run; each getter calls checkInitialized, which throws while no context is stored. init
 * accepts replacement executors and factories. initialize wires in the default executors and the
 * factory that wraps IsoDep.get and RalneNexReader.connect2.
 */
package app.nfc.pen;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import ralnenex.RalneNexReader;

class ComponentManager {
    static synchronized void init(Context context, AppExecutors sdkExecutor, ComponentFactory componentFactory) {
        if (context == null) throw new IllegalArgumentException("Context can not be null");
        if (sdkExecutor == null) throw new IllegalArgumentException("sdkExecutor can not be null");
        if (componentFactory == null) throw new IllegalArgumentException("componentFactory can not be null");
        // Keeps the application context rather than the one passed in, so an Activity passed here
        // is not retained.
        instance.context = context.getApplicationContext();
        instance.sdkExecutor = sdkExecutor;
        instance.componentFactory = componentFactory;
    }

    /**
     * Only the context field is checked, because init sets all three fields together and rejects
     * nulls.
     */
    static void checkInitialized() {
        if (instance.context == null)
            throw new IllegalStateException("ComponentManager has not been properly initialized, " +
                    "please ensure to call init once during application lifecycle");
    }

    static final ComponentManager instance = new ComponentManager();
    private ComponentFactory componentFactory;
    private AppExecutors sdkExecutor;
    private Context context;

    private static class DefaultComponentFactory implements ComponentFactory {
        @Override
        public IsoDep isoDepFor(Tag tag) {
            return IsoDep.get(tag);
        }

        @Override
        public RalneNexReader readerFor(IsoDep isoDep) {
            return RalneNexReader.connect2(isoDep);
        }
    }

    interface ComponentFactory {
        IsoDep isoDepFor(Tag tag);

        RalneNexReader readerFor(IsoDep isoDep);
    }

    private ComponentManager() {
    }

    static RalneNexReader createDevice(IsoDep isoDep) {
        checkInitialized();
        return instance.componentFactory.readerFor(isoDep);
    }

    static Context getContext() {
        checkInitialized();
        return instance.context;
    }

    static IsoDep getIsoDep(Tag tag) {
        checkInitialized();
        return instance.componentFactory.isoDepFor(tag);
    }

    static AppExecutors getSdkExecutor() {
        checkInitialized();
        return instance.sdkExecutor;
    }


    static synchronized void initialize(Context context) {
        // A second call to initialize throws, whereas init on its own can be called again and
        // overwrites the fields.
        if (instance.context != null) throw new IllegalStateException("component manager already initialized. ");
        init(context, AppExecutorsImpl.INSTANCE, new DefaultComponentFactory());
    }
}
