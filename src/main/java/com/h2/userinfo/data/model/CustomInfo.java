/*
 * Serializable holder for a user's custom foods, exercises, insulins, oral medicines, custom
 * medicines, user settings and alert setting. Each list starts as an empty ArrayList, so its
 * getter returns a non-null list until a setter stores null. userSetting and alertSetting start
 * null. Getters return the stored list itself, so a caller's adds and removes change this object,
 * and setters replace the reference without copying.
 */
package com.h2.userinfo.data.model;

import com.h2.exercise.core.model.ExerciseRecord;
import com.h2.food.data.model.Food;
import com.h2.medication.data.model.CustomMedicine;
import com.h2.medication.data.model.Medicine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * define the class of the custom data
 */

public class CustomInfo implements Serializable {

    private UserSettings userSetting;

    private List<Food> foods = new ArrayList<>();

    private List<ExerciseRecord> exercises = new ArrayList<>();

    /**
     * Insulins and oral medicines share the Medicine type and are kept apart only by which list
     * holds them.
     */
    private List<Medicine> insulins = new ArrayList<>();

    private List<Medicine> oralMedicines = new ArrayList<>();

    private List<CustomMedicine> customMedicines = new ArrayList<>();

    private AlertSetting alertSetting;

    public UserSettings getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSettings userSetting) {
        this.userSetting = userSetting;
    }

    public List<CustomMedicine> getCustomMedicines() {
        return customMedicines;
    }

    public void setCustomMedicines(
            List<CustomMedicine> customMedicines) {
        this.customMedicines = customMedicines;
    }

    public List<Medicine> getInsulins() {
        return insulins;
    }

    public void setInsulins(List<Medicine> insulins) {
        this.insulins = insulins;
    }

    public List<Medicine> getOralMedicines() {
        return oralMedicines;
    }

    public void setOralMedicines(List<Medicine> oralMedicines) {
        this.oralMedicines = oralMedicines;
    }

    public List<Food> getFoods() {
        return foods;
    }

    public void setFoods(List<Food> foods) {
        this.foods = foods;
    }

    public List<ExerciseRecord> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExerciseRecord> exercises) {
        this.exercises = exercises;
    }

    public void setAlertSetting(AlertSetting alertSetting) {
        this.alertSetting = alertSetting;
    }

    public AlertSetting getAlertSetting() {
        return alertSetting;
    }
}
