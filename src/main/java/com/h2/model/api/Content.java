/*
 * JSON model for one content section. It holds a category code, limited by the Type string-def to
 * monthly report, analysis or educational, and the ContentItem rows in that section. logString
 * joins each row's own logString into one debug line.
 */
package com.h2.model.api;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;

import app.ui.util.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class Content implements Serializable {
    public static final String MONTHLY_REPORT = "monthly_report";
    public static final String ANALYSIS = "analysis";
    public static final String EDUCATION = "educational";
    @Expose
    private String category;
    @Expose
    private List<ContentItem> rows;

    public String getCategory() {
        return category;
    }

    public List<ContentItem> getRows() {
        return rows;
    }

    public String logString() {
        StringBuilder builder = new StringBuilder();
        // Rows are appended only when CollectionUtils.isNotEmpty passes; otherwise the rows part
        // stays blank. Each appended row, the last included, is followed by a comma and a space.
        if (CollectionUtils.isNotEmpty(rows)) {
            for (ContentItem row : rows) {
                builder.append(row.logString());
                builder.append(", ");
            }
        }
        return "Content{" +
                "category='" + category + '\'' +
                ", rows=" + builder +
                '}';
    }

    @StringDef({MONTHLY_REPORT, ANALYSIS, EDUCATION})
    public @interface Type {

    }
}
