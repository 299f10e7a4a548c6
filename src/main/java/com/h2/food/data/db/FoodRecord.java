/*
 * Stores one food as a row of the greenDAO table foods, with an auto-incremented id. Plain values
 * map to their own columns. The nutrition map, food groups, ingredient list and photo list are
 * each held as a JSON text column through one of the nested converters, which greenDAO calls when
 * reading and writing the row. Getters and setters hand over the stored references directly, so a
 * caller that edits a returned list or map changes this record.
 */
package com.h2.food.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.FoodGroups;
import com.h2.food.data.model.Nutrition;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.converter.PropertyConverter;

import utils.GsonFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Entity(nameInDb = "foods")
public class FoodRecord {
    @Id(autoincrement = true)
    private long id;
    /**
     * Text columns start as the empty string, not null, when a record is built with the
     * no-argument constructor.
     */
    private String name = "";
    @Property
    private String source = "";
    /**
     * Saved as one JSON text column through NutritionsConverter, and null until set or loaded.
     */
    @Property
    @Convert(converter = NutritionsConverter.class, columnType = String.class)
    private Map<String, Nutrition> nutritions;
    @Property
    private String defaultUnit = "";
    @Property
    private String barcode = "";
    @Property
    private String brandName = "";
    @Property
    @Convert(converter = FoodRecord.FoodGroupsConverter.class, columnType = String.class)
    private FoodGroups foodGroups;
    @Property
    @Convert(converter = IngredientsConverter.class, columnType = String.class)
    private List<Food> ingredients;
    @Property
    private boolean isFavorite = false;
    @Property
    private boolean isCustomized = false;
    @Property
    private String externalLink = "";
    @Property
    private boolean isShared = false;
    @Property
    @Convert(converter = FoodRecord.PhotosConverter.class, columnType = String.class)
    private List<DiaryPhoto> photos;
    /**
     * Has no initializer, so it starts false like the other flags.
     */
    @Property
    private boolean isNeedToUpload;
    /**
     * Neither date has a default, so both stay null until set.
     */
    @Property
    private Date addInDiaryTime;
    @Property
    private Date modifiedTime;

    @Keep
    public FoodRecord() {
    }

    /**
     * Parameter order differs from field order: ingredients comes before nutritions, and callers
     * must pass values in this list's order.
     */
    @Keep
    public FoodRecord(long id, String name, String source,
                      String defaultUnit, String barcode, String brandName, FoodGroups foodGroups,
                      List<Food> ingredients, Map<String,
            Nutrition> nutritions, boolean isFavorite,
                      boolean isCustomized, String externalLink, boolean isShared,
                      List<DiaryPhoto> photos, boolean isNeedToUpload,
                      Date addInDiaryTime, Date modifiedTime) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.defaultUnit = defaultUnit;
        this.barcode = barcode;
        this.brandName = brandName;
        this.foodGroups = foodGroups;
        this.ingredients = ingredients;
        this.nutritions = nutritions;
        this.isFavorite = isFavorite;
        this.isCustomized = isCustomized;
        this.externalLink = externalLink;
        this.isShared = isShared;
        this.photos = photos;
        this.isNeedToUpload = isNeedToUpload;
        this.addInDiaryTime = addInDiaryTime;
        this.modifiedTime = modifiedTime;
    }

    public Date getAddInDiaryTime() {
      return this.addInDiaryTime;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getDefaultUnit() {
        return this.defaultUnit;
    }

    public String getExternalLink() {
      return this.externalLink;
    }

    public FoodGroups getFoodGroups() {
      return this.foodGroups;
    }

    public long getId() {
        return this.id;
    }

    public List<Food> getIngredients() {
        return this.ingredients;
    }

    public boolean getIsCustomized() { return this.isCustomized; }

    public boolean getIsFavorite() {
      return this.isFavorite;
    }

    public boolean getIsNeedToUpload() {
        return this.isNeedToUpload;
    }

    public boolean getIsShared() {
        return this.isShared;
    }

    public Date getModifiedTime() {
      return this.modifiedTime;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, Nutrition> getNutritions() {
        return this.nutritions;
    }

    public List<DiaryPhoto> getPhotos() {
      return this.photos;
    }

    public String getSource() {
        return this.source;
    }

    public void setAddInDiaryTime(Date addInDiaryTime) {
        this.addInDiaryTime = addInDiaryTime;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDefaultUnit(String defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setFoodGroups(FoodGroups foodGroups) {
        this.foodGroups = foodGroups;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIngredients(List<Food> ingredients) {
        this.ingredients = ingredients;
    }

    public void setIsCustomized(boolean isCustomized) {
        this.isCustomized = isCustomized;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsNeedToUpload(boolean isNeedToUpload) {
        this.isNeedToUpload = isNeedToUpload;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutritions(Map<String, Nutrition> nutritions) {
        this.nutritions = nutritions;
    }

    public void setPhotos(List<DiaryPhoto> photos) {
        this.photos = photos;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Each converter gets its own Gson from GsonFactory. A null value is written as an empty
     * string rather than SQL NULL, and only a SQL NULL reads back as null, so a stored empty
     * string is passed to Gson.
     */
    public static class FoodGroupsConverter implements PropertyConverter<FoodGroups, String> {
        private final Gson gson = new GsonFactory().create();

        public FoodGroups convertToEntityProperty(String databaseValue) {
            return (databaseValue == null) ? null : gson.fromJson(databaseValue,
                    FoodGroups.class);
        }

        public String convertToDatabaseValue(FoodGroups entityProperty) {
            return (entityProperty == null) ? "" : gson.toJson(entityProperty);
        }
    }

    /**
     * The TypeToken keeps the element type, so Gson builds Food objects instead of generic maps.
     */
    public static class IngredientsConverter implements PropertyConverter<List<Food>, String> {
        private final Gson gson = new GsonFactory().create();

        public List<Food> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue,
                        new TypeToken<List<Food>>() {}.getType());
            }
        }

        public String convertToDatabaseValue(List<Food> entityProperty) {
            // A null list is written as an empty string, and an empty list as a JSON array.
            return (entityProperty == null) ? "" : gson.toJson(entityProperty);
        }
    }

    /**
     * The TypeToken carries the Nutrition value type, so Gson builds a Nutrition for each map
     * entry instead of a generic map.
     */
    public static class NutritionsConverter implements PropertyConverter<Map<String, Nutrition>,
            String> {
        private final Gson gson = new GsonFactory().create();

        public Map<String, Nutrition> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue,
                        new TypeToken<Map<String, Nutrition>>() {}.getType());
            }
        }

        public String convertToDatabaseValue(Map<String, Nutrition> entityProperty) {
            return (entityProperty == null) ? "" : gson.toJson(entityProperty);
        }
    }

    /**
     * The TypeToken keeps DiaryPhoto as the element type when reading. A null list is written as
     * an empty string, and only a SQL NULL reads back as null.
     */
    public static class PhotosConverter implements PropertyConverter<List<DiaryPhoto>, String> {
        private final Gson gson = new GsonFactory().create();

        public List<DiaryPhoto> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue,
                        new TypeToken<List<DiaryPhoto>>() {}.getType());
            }
        }

        public String convertToDatabaseValue(List<DiaryPhoto> entityProperty) {
            return (entityProperty == null) ? "" : gson.toJson(entityProperty);
        }
    }
}
