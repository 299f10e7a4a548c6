package com.h2.sync.data.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.h2.sync.data.model.H2Product;

@Entity(tableName = "H2_PRODUCT_RECORD")
public class H2ProductRecord {

    /**
     * The key is a boxed Long so it can stay null on a new record. With autoGenerate, Room treats
     * a null key as unset and assigns one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "PRODUCT_ID")
    private int productId;

    @ColumnInfo(name = "SERIAL_NUMBER")
    private String serialNumber;

    @ColumnInfo(name = "FIRMWARE")
    private String firmware;

    @ColumnInfo(name = "MAC_ADDRESS")
    private String macAddress;

    @ColumnInfo(name = "NAME")
    private String name;

    @ColumnInfo(name = "IS_BLUETOOTH")
    private boolean isBluetooth;

    @ColumnInfo(name = "IS_SELECTED")
    private boolean isSelected;

    /**
     * Copies every product field except id, which stays null so that inserting the record gets a
     * fresh key. A null h2Product throws NullPointerException on the first getter call.
     */
    public H2ProductRecord(H2Product h2Product) {
        productId = h2Product.getProductId();
        serialNumber = h2Product.getSerialNumber();
        firmware = h2Product.getFirmware();
        macAddress = h2Product.getMacAddress();
        name = h2Product.getName();
        isBluetooth = h2Product.isBluetooth();
        isSelected = h2Product.isSelected();
    }

    /**
     * Takes every column, including id, so it can rebuild an already stored row exactly.
     */
    public H2ProductRecord(Long id, int productId, String serialNumber, String firmware, String macAddress, String name, boolean isBluetooth, boolean isSelected) {
        this.id = id;
        this.productId = productId;
        this.serialNumber = serialNumber;
        this.firmware = firmware;
        this.macAddress = macAddress;
        this.name = name;
        this.isBluetooth = isBluetooth;
        this.isSelected = isSelected;
    }

    public H2ProductRecord() {
    }

    public String getFirmware() {
        return firmware;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsBluetooth() {
        return isBluetooth;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * True for zero or negative ids. For example, a record made with the no-argument constructor
     * and never given a productId still holds 0, so this returns true. The primitive comparison is
     * autoboxed into the Boolean return type.
     */
    public Boolean isProductIdNotExisted() {
        return productId <= 0;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsBluetooth(boolean bluetooth) {
        isBluetooth = bluetooth;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
