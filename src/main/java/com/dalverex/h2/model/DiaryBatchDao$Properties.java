/*
 * Column metadata for DiaryBatch: twelve Property constants giving ordinal, Java type, property
 * name, key flag and column name, for use in query conditions. The ordinals match the cursor
 * offsets in DiaryBatchDao and sit one below its bind indexes.
 */
package com.dalverex.h2.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DiaryBatch.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DiaryBatchDao$Properties {
  /**
   * Only id is flagged as primary key, and it maps to the _id column.
   */
  public static final Property id = new Property(0, Long.class, "id", true, "_id");

  public static final Property productSN = new Property(1, String.class, "productSN", false, "PRODUCT_SN");

  public static final Property syncTime = new Property(2, String.class, "syncTime", false, "SYNC_TIME");

  public static final Property unit = new Property(3, String.class, "unit", false, "UNIT");

  public static final Property meterReferNumber = new Property(4, Integer.class, "meterReferNumber", false, "METER_REFER_NUMBER");

  public static final Property meterSerialNumber = new Property(5, String.class, "meterSerialNumber", false, "METER_SERIAL_NUMBER");

  public static final Property meterModel = new Property(6, String.class, "meterModel", false, "METER_MODEL");

  public static final Property meterLastDateTime = new Property(7, String.class, "meterLastDateTime", false, "METER_LAST_DATE_TIME");

  public static final Property tzOffset = new Property(8, Long.class, "tzOffset", false, "TZ_OFFSET");

  public static final Property meterDiffTime = new Property(9, Long.class, "meterDiffTime", false, "METER_DIFF_TIME");

  /**
   * The property name is is_commited while the column is IS_COMMITED; the Boolean is stored as 1
   * or 0.
   */
  public static final Property isCommited = new Property(10, Boolean.class, "is_commited", false, "IS_COMMITED");

  public static final Property firmware = new Property(11, String.class, "firmware", false, "FIRMWARE");
}
