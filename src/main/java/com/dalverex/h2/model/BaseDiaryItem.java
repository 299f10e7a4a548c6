/*
 * A diary entry model with an int id, a string-resource name, two drawable-resource icons and an
 * uploaded flag. It extends Observable: changing the id or the uploaded flag notifies registered
 * observers, while the name and icon setters change fields silently. Equality and hash code depend
 * only on the id. A static helper turns an array of items into a JSON array string of their ids.
 */
package com.dalverex.h2.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.Observable;

import org.json.JSONArray;

public class BaseDiaryItem extends Observable implements Serializable {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TAG_ICON = "tag_icon";
    public static final String BIG_ICON = "big_icon";
    public static final String HAS_UPLOADED = "has_uploaded";

    public int id;
    public int name;
    public int tagIcon;
    public int bigIcon;

    public boolean hasUploaded = false;

    public BaseDiaryItem() {
    }

    public BaseDiaryItem(int id, @StringRes int name, @DrawableRes int tagIcon, @DrawableRes int bigIcon) {
        this.id = id;
        this.name = name;
        this.tagIcon = tagIcon;
        this.bigIcon = bigIcon;
    }

    /**
     * Returns null for a null or empty array; otherwise the ids are listed in array order, e.g.
     * items with ids 3 and 7 give "[3,7]".
     */
    public static String getIdJsonArray(BaseDiaryItem[] items) {
        if (items != null && items.length > 0) {
            JSONArray intArray = new JSONArray();
            for (BaseDiaryItem item : items) {
                intArray.put(item.id);
            }

            return intArray.toString();
        }

        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // setChanged has to come first, or notifyObservers skips every observer.
        setChanged();
        notifyObservers();
    }

    @StringRes
    public int getName() {
        return name;
    }

    public void setName(@StringRes int name) {
        this.name = name;
    }

    @DrawableRes
    public int getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(@DrawableRes int tagIcon) {
        this.tagIcon = tagIcon;
    }

    @DrawableRes
    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(@DrawableRes int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public boolean hasUploaded() {
        return hasUploaded;
    }

    public void setHasUploaded(boolean hasUploaded) {
        this.hasUploaded = hasUploaded;
        setChanged();
        notifyObservers();
    }

    /**
     * Only ids are compared, so two items with id 5 and different names or icons are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseDiaryItem)) {
            return false;
        }
        int id = ((BaseDiaryItem) obj).id;
        return this.id == id;
    }

    /**
     * Returns the id itself, which keeps hashing consistent with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
