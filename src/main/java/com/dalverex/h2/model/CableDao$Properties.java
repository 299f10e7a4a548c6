/*
 * Column metadata for the CableDevice table: one Property per column with ordinal, Java type,
 * property name, key flag and column name, for query conditions. Each ordinal equals the cursor
 * offset CableDao reads and is one less than its bind index.
 */
package com.dalverex.h2.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity CableDevice.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class CableDao$Properties {
  public static final Property id = new Property(0, Long.class, "id", true, "_id");

  public static final Property serialNumber = new Property(1, String.class, "serial_number", false, "SERIAL_NUMBER");

  public static final Property firmware = new Property(2, String.class, "firmware", false, "FIRMWARE");

  public static final Property macAddress = new Property(3, String.class, "mac_address", false, "MAC_ADDRESS");

  public static final Property isSelect = new Property(4, Boolean.class, "isSelect", false, "IS_SELECT");

  public static final Property name = new Property(5, String.class, "name", false, "NAME");

  public static final Property isBle = new Property(6, Boolean.class, "isBle", false, "IS_BLE");
}
