/*
 * Loads the saved device list from a private app file read with Java serialization and caches the
 * entries in a map keyed by device id.
 */
package app.nfc.pen;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pensdk.Pen;

import ralnenex.RalneNex;

class DeviceStore<T extends Pen> {
    final static DeviceStore<Pen> INSTANCE = new DeviceStore<>();
    private final Map<Long, RalneNex> devices;
    /**
     * The file path calls ComponentManager.getContext when the singleton is created, so
     * ComponentManager must be initialized before DeviceStore is first touched.
     */
    private final File file = new File(ComponentManager.getContext().getDir("devices", Activity.MODE_PRIVATE), "device-list");

    private DeviceStore() {
        this.devices = new HashMap<>();
    }

    List<RalneNex> loadDevices() throws StorageException {
        // A missing file means nothing has been saved yet, so an empty list is returned instead of
        // an error.
        boolean isEmpty = file != null && !file.exists();
        if (isEmpty) {
            return new ArrayList<>();
        } else {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file))) {
                ArrayList<RalneNex> stored = (ArrayList<RalneNex>) objectInputStream.readObject();
                // Entries are merged into the cache, so a repeated id replaces the earlier entry
                // and devices from earlier loads remain.
                stored.forEach(ralneNex -> devices.put(ralneNex.getId(), ralneNex));
            } catch (Exception e) {
                // Any read or deserialization failure is wrapped, so callers handle a single
                // checked type.
                throw new StorageException("Error reading file with stored devices", e);
            }
            return new ArrayList<>(devices.values());
        }
    }
}
