/*
 * Keeps a storable copy of a MountingIdChangedInfo: a user meter record id, a mounting id, and an
 * insulin id and injector id, plus a nullable Long key. It is built from the model, with the key
 * left null, or from every value including the key. After that it is read and changed only through
 * plain getters and setters.
 */
package com.h2.sync.data.record;

import com.h2.sync.data.model.MountingIdChangedInfo;

public class MountingIdChangedInfoRecord {

    private Long id;

    private Long userMeterRecordId;

    private int mountingId;

    private Long insulinId;

    private Long insulinInjectorId;

    /**
     * Copies every value except id, which stays null. Because insulinId and insulinInjectorId are
     * boxed Longs, a null from the model stays null here instead of failing.
     */
    public MountingIdChangedInfoRecord(MountingIdChangedInfo info) {
        this.userMeterRecordId = info.getUserMeterRecordId();
        this.mountingId = info.getMountingId();
        this.insulinId = info.getInsulinId();
        this.insulinInjectorId = info.getInsulinInjectorId();
    }

    /**
     * Takes every value, including id, to rebuild a stored record exactly.
     */
    public MountingIdChangedInfoRecord(Long id, Long userMeterRecordId, int mountingId, Long insulinId, Long insulinInjectorId) {
        this.id = id;
        this.userMeterRecordId = userMeterRecordId;
        this.mountingId = mountingId;
        this.insulinId = insulinId;
        this.insulinInjectorId = insulinInjectorId;
    }

    public MountingIdChangedInfoRecord() {
    }

    public Long getId() {
        return id;
    }

    public Long getInsulinId() {
        return insulinId;
    }

    public Long getInsulinInjectorId() {
        return insulinInjectorId;
    }

    public int getMountingId() {
        return mountingId;
    }

    public Long getUserMeterRecordId() {
        return userMeterRecordId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsulinId(Long insulinId) {
        this.insulinId = insulinId;
    }

    public void setInsulinInjectorId(Long insulinInjectorId) {
        this.insulinInjectorId = insulinInjectorId;
    }

    public void setMountingId(int mountingId) {
        this.mountingId = mountingId;
    }

    public void setUserMeterRecordId(Long userMeterRecordId) {
        this.userMeterRecordId = userMeterRecordId;
    }
}
