/*
 * Gson body made of three integer id lists, under the keys insulins, oral_medicines and
 * custom_medicines.
 */
package com.h2.medication.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicinePrefUpdateEntity {
    @SerializedName("insulins")
    public List<Integer> insulinList;
    @SerializedName("oral_medicines")
    public List<Integer> oralList;
    @SerializedName("custom_medicines")
    public List<Integer> customList;
}
