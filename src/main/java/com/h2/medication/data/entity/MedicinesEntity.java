/*
 * Gson model that maps the same three JSON keys to lists of medicine objects, with custom entries
 * using their own entity type.
 */
package com.h2.medication.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicinesEntity {
    @SerializedName("insulins")
    public List<MedicineEntity> insulins;
    @SerializedName("oral_medicines")
    public List<MedicineEntity> oralMedicines;
    @SerializedName("custom_medicines")
    public List<CustomMedicineEntity> customMedicines;
}
