/*
 * Deprecated model for a requested data report, holding its data type, format, date range,
 * description and email. Callers either set the dates directly or call
 * setStartAndEndDateWithPeriod. That method ends the range at 23:59:59 today and starts it at
 * midnight a period's length earlier. setFormat also updates the Excel flag so both JSON fields
 * agree. period, format and lastRequestTime have no Expose mark. equals compares only the format,
 * data type and both dates.
 */
package com.h2.model.api;

import androidx.annotation.StringRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import app.datetime.DateUtils2;

@Deprecated
@SuppressWarnings("ALL")
public class Report implements Serializable {
    /**
     * Computed once in the constructor for the moment of creation, and final, so later zone
     * changes do not alter it.
     */
    @Expose
    @SerializedName("tzoffset")
    private final long tzOffset;
    @Expose
    private String email;
    @Expose
    private String description;
    @Expose
    @SerializedName("is_print")
    private boolean isPrint;
    @Expose
    @SerializedName("is_xls")
    private boolean isXls;
    @Expose
    @SerializedName("from_date")
    private Date startDate;
    @Expose
    @SerializedName("to_date")
    private Date endDate;
    @Expose
    @SerializedName("data_type")
    private DataType dataType;
    /**
     * Read by minusDayByPeriod, so it must be set before a start date is derived.
     */
    private Period period;
    private Format format;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long lastRequestTime;
    /**
     * description starts empty rather than null.
     */
    public Report() {
        tzOffset = new DateUtils2().minutesBehindUtc(new Date());
        description = "";
    }

    /**
     * Returns today's date at 23:59:59.000 in the default time zone, the inclusive end of a range.
     */
    private Date createCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Steps back from endDate by the period's day offset, then truncates to midnight. The offset
     * is one less than the period because both ends count. For thirtyDays, an end on day 30 at
     * 23:59:59 moves back 29 days to day 1 at 00:00:00, covering 30 calendar days.
     */
    private Date createStartDate(Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.DAY_OF_YEAR, minusDayByPeriod());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * custom falls through to 0, which yields a single-day range from midnight to 23:59:59 of the
     * end date.
     */
    private int minusDayByPeriod() {
        switch (period) {
            case fourteenDays:
                return -13;
            case thirtyDays:
                return -29;
            case sixtyDays:
                return -59;
            case ninetyDays:
                return -89;
            default:
                return 0;
        }
    }

    /**
     * Email, description, period, print flag and lastRequestTime are ignored when deciding
     * equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Report) {
            Report report = (Report) o;
            return format == report.getFormat()
                    && dataType == report.getDataType()
                    && startDate.equals(report.getStartDate())
                    && endDate.equals(report.getEndDate());
        }
        return false;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Format getFormat() {
        return format;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public Period getPeriod() {
        return period;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isXls() {
        return isXls;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Keeps isXls in step with the format: EXCEL sets it true, and PDF or null sets it false.
     */
    public void setFormat(Format format) {
        this.format = format;
        setXls(getFormat() == Format.EXCEL);
    }

    public void setIsPrint(boolean isPrint) {
        this.isPrint = isPrint;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    /**
     * The order matters. period is stored first because createStartDate reads it through
     * minusDayByPeriod. endDate is computed before startDate, which is derived from it.
     */
    public void setStartAndEndDateWithPeriod(Period period) {
        this.period = period;
        endDate = createCurrentDate();
        startDate = createStartDate(endDate);
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setXls(boolean xls) {
        isXls = xls;
    }

    /**
     * Each constant pairs a display string resource with the code that serializes as data_type;
     * the SerializedName and value strings are identical.
     */
    public enum DataType {
        @SerializedName("all")
        ALL(R.string.report_data_all, "all"),

        @SerializedName("glucose")
        BLOOD_GLUCOSE(R.string.blood_glucose, "glucose"),

        @SerializedName("pressure")
        BLOOD_PRESSURE(R.string.new_entry_blood_pressure, "pressure"),

        @SerializedName("weight")
        WEIGHT(R.string.weight, "weight"),

        @SerializedName("cgm")
        CGM(R.string.cgm, "cgm");

        private final int displayNameId;
        private final String value;

        DataType(@StringRes int displayNameId, String value) {
            this.displayNameId = displayNameId;
            this.value = value;
        }

        public int getDisplayNameId() {
            return displayNameId;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * getValue returns the same code that Gson writes for the constant.
     */
    public enum Format {
        @SerializedName("pdf")
        PDF("pdf"),

        @SerializedName("excel")
        EXCEL("excel");

        private final String value;

        Format(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The Gson names equal the constant names. custom has no day offset in minusDayByPeriod.
     */
    public enum Period {
        @SerializedName("fourteenDays")
        fourteenDays,
        @SerializedName("thirtyDays")
        thirtyDays,
        @SerializedName("sixtyDays")
        sixtyDays,
        @SerializedName("ninetyDays")
        ninetyDays,
        @SerializedName("custom")
        custom
    }
}
