package com.h2.model.payment;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coaching course the user has taken, with its materials. Its id is the id of the service plan
 * the course was bought as.
 */
public class Course {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("materials")
    private List<Material> materialList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Material> getMaterialList() {
        return materialList;
    }

    /** One material of a course: the interactive form it opens, under its title. */
    public static class Material {
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("title")
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
