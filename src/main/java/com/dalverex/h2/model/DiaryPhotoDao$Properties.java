/*
 * Declares the greenDAO Property constants for DIARY_PHOTO, in the column order DiaryPhotoDao uses
 * for binding and reading; only id is the primary key.
 */
package com.dalverex.h2.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DiaryPhoto.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class DiaryPhotoDao$Properties {
	public final static Property id = new Property(0, Long.class, "id", true, "_id");
	/**
	 * Uses primitive long, unlike the boxed types around it, so the value can never be null,
	 * matching the NOT NULL DIARY_ID column.
	 */
	public final static Property diaryId = new Property(1, long.class, "diaryId", false, "DIARY_ID");
	public final static Property photoId = new Property(2, Long.class, "photoId", false, "PHOTO_ID");
	/**
	 * The property fileName maps to column FILENAME, which has no underscore.
	 */
	public final static Property fileName = new Property(3, String.class, "fileName", false, "FILENAME");
	public final static Property localUri = new Property(4, String.class, "localUri", false, "LOCAL_URI");
	public final static Property photoUri = new Property(5, String.class, "photoUri", false, "PHOTO_URI");
	public final static Property thumbnailUri = new Property(6, String.class, "thumbnailUri", false, "THUMBNAIL_URI");
}
