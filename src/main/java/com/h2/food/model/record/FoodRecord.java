/*
 * Room entity for a food item whose structured parts (food groups, ingredient list, nutrition map
 * and photos) are stored as JSON text columns. Four nested converter classes each turn one of
 * those types into a string and back using the single Gson built here, and the entity's flags
 * track favorite, customized, shared and pending-upload state alongside two timestamps.
 */
package com.h2.food.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.food.model.data.Food;
import com.h2.food.model.data.FoodGroups;
import com.h2.food.model.data.Nutrition;
import com.h2.models.diary.DiaryPhoto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.files3.GsonFactory;

import app.converters.NullableDateConverter;

@Entity(tableName = "FOOD_RECORD")
public class FoodRecord {

    /**
     * Built once and shared by all four converters through getGson.
     */
    private static final Gson gson = new GsonFactory().buildGson();

    @ColumnInfo(name = "ADD_IN_DIARY_TIME")
    @TypeConverters(NullableDateConverter.class)
    private Date addInDiaryTime;

    @ColumnInfo(name = "BARCODE")
    private String barcode;

    @ColumnInfo(name = "BRAND_NAME")
    private String brandName;

    @ColumnInfo(name = "DEFAULT_SERVING")
    private float defaultServing;

    @ColumnInfo(name = "DEFAULT_UNIT")
    private String defaultUnit;

    @ColumnInfo(name = "EXTERNAL_LINK")
    private String externalLink;

    /**
     * Stored as one JSON string through FoodGroupsConverter; the other object-valued columns below
     * use the same pattern.
     */
    @ColumnInfo(name = "FOOD_GROUPS")
    @TypeConverters(FoodGroupsConverter.class)
    private FoodGroups foodGroups;

    @ColumnInfo(name = "_id")
    @PrimaryKey
    private long id;

    /**
     * A list of Food objects serialized as a JSON array, so each ingredient's own nested fields go
     * into the same string.
     */
    @ColumnInfo(name = "INGREDIENTS")
    @TypeConverters(IngredientsConverter.class)
    private List<Food> ingredients;

    /**
     * Room maps these booleans to integer columns holding 0 or 1.
     */
    @ColumnInfo(name = "IS_CUSTOMIZED")
    private boolean isCustomized;

    @ColumnInfo(name = "IS_FAVORITE")
    private boolean isFavorite;

    /**
     * Only stored and returned here; no logic in this class sets or clears it.
     */
    @ColumnInfo(name = "IS_NEED_TO_UPLOAD")
    private boolean isNeedToUpload;

    @ColumnInfo(name = "IS_SHARED")
    private boolean isShared;

    /**
     * Both dates go through NullableDateConverter, and neither is set by the no-argument
     * constructor.
     */
    @ColumnInfo(name = "MODIFIED_TIME")
    @TypeConverters(NullableDateConverter.class)
    private Date modifiedTime;

    @ColumnInfo(name = "NAME")
    private String name;

    /**
     * Keyed by string; the keys are written into the JSON as object names.
     */
    @ColumnInfo(name = "NUTRITIONS")
    @TypeConverters(NutritionsConverter.class)
    private Map<String, Nutrition> nutritions;

    @ColumnInfo(name = "PHOTOS")
    @TypeConverters(PhotosConverter.class)
    private List<DiaryPhoto> photos;

    @ColumnInfo(name = "SOURCE")
    private String source;

    /**
     * Takes every column, with a parameter order unrelated to field declaration order; pass
     * arguments by position with care.
     */
    public FoodRecord(long id, String name, String source, String defaultUnit, float defaultServing, String barcode, String brandName, FoodGroups foodGroups, List<Food> ingredients, Map<String, Nutrition> nutritions, boolean isFavorite, boolean isCustomized, String externalLink, boolean isShared, List<DiaryPhoto> photos, boolean isNeedToUpload, Date addInDiaryTime, Date modifiedTime) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.defaultUnit = defaultUnit;
        this.defaultServing = defaultServing;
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

    /**
     * Sets text fields to empty strings and the default serving to 1; foodGroups, ingredients,
     * nutritions, photos and both dates stay null, and id stays 0 until set, which matters because
     * the key is not generated.
     */
    public FoodRecord() {
        name = "";
        source = "";
        defaultUnit = "";
        defaultServing = 1f;
        barcode = "";
        brandName = "";
        isFavorite = false;
        isCustomized = false;
        externalLink = "";
        isShared = false;
    }

    /**
     * Package-private accessor the static converter classes call to reach the shared Gson.
     */
    static Gson getGson() {
        return gson;
    }

    public Date getAddInDiaryTime() {
        return addInDiaryTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public float getDefaultServing() {
        return defaultServing;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public FoodGroups getFoodGroups() {
        return foodGroups;
    }

    public long getId() {
        return id;
    }

    public List<Food> getIngredients() {
        return ingredients;
    }

    public boolean getIsCustomized() {
        return isCustomized;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public boolean getIsNeedToUpload() {
        return isNeedToUpload;
    }

    public boolean getIsShared() {
        return isShared;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public Map<String, Nutrition> getNutritions() {
        return nutritions;
    }

    public List<DiaryPhoto> getPhotos() {
        return photos;
    }

    public String getSource() {
        return source;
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

    public void setDefaultServing(float defaultServing) {
        this.defaultServing = defaultServing;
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

    public void setIsCustomized(boolean customized) {
        this.isCustomized = customized;
    }

    public void setIsFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public void setIsNeedToUpload(boolean needToUpload) {
        this.isNeedToUpload = needToUpload;
    }

    public void setIsShared(boolean shared) {
        this.isShared = shared;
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
     * Converter pair for FOOD_GROUPS; each converter below follows the same rules.
     */
    public static class FoodGroupsConverter {
        @TypeConverter
        public static String convertToDatabaseValue(FoodGroups foodGroups) {
            // A null value is written as an empty string, not SQL NULL.
            return foodGroups == null ? "" : getGson().toJson(foodGroups);
        }

        @TypeConverter
        public static FoodGroups convertToEntityProperty(String json) {
            // Only a SQL NULL is short-circuited to null; a stored empty string is still handed to
            // Gson for parsing.
            return json == null ? null : getGson().fromJson(json, FoodGroups.class);
        }
    }

    public static class IngredientsConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<Food> ingredients) {
            return ingredients == null ? "" : getGson().toJson(ingredients);
        }

        @TypeConverter
        public static List<Food> convertToEntityProperty(String json) {
            // An anonymous TypeToken subclass captures List<Food> at runtime, since a plain class
            // literal would lose the element type to erasure and the elements would not come back
            // as Food.
            return json == null ? null : getGson().fromJson(json, new TypeToken<List<Food>>() {}.getType());
        }
    }

    public static class NutritionsConverter {
        @TypeConverter
        public static String convertToDatabaseValue(Map<String, Nutrition> nutritions) {
            return nutritions == null ? "" : getGson().toJson(nutritions);
        }

        @TypeConverter
        public static Map<String, Nutrition> convertToEntityProperty(String json) {
            // Same TypeToken approach so map values come back as Nutrition objects rather than
            // generic maps.
            return json == null ? null : getGson().fromJson(json, new TypeToken<Map<String, Nutrition>>() {}.getType());
        }
    }

    /**
     * Same write and read rules as the other converters, applied to the photo list.
     */
    public static class PhotosConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryPhoto> photos) {
            return photos == null ? "" : getGson().toJson(photos);
        }

        @TypeConverter
        public static List<DiaryPhoto> convertToEntityProperty(String json) {
            // The type token preserves DiaryPhoto as the element type when reading.
            return json == null ? null : getGson().fromJson(json, new TypeToken<List<DiaryPhoto>>() {}.getType());
        }
    }
}
