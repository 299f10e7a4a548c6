/*
 * Models the rows of a medication list as one base type holding an int row type, with four nested
 * subclasses: a medicine-type entry, a group header, a selectable medicine and a custom medicine.
 * Each subclass passes its own constant from Type to the private base constructor, so getType
 * tells a reader which subclass to cast to. A medicine-type entry turns its enum value into a
 * string resource once, at construction.
 */
package com.h2.medication.data.item;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.h2.medication.data.model.Medicine;
import com.evvezo.android.h2syncapp.R;

public class MedicationTypeListItem {

    /**
     * Set only through the private constructor, which only the nested subclasses can call, so it
     * always holds one of the Type constants.
     */
    private int type;

    private MedicationTypeListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static class MedicineTypeItem extends MedicationTypeListItem {

        private MedicationItemType itemType;
        @StringRes
        private int titleResId;

        public MedicineTypeItem(@NonNull MedicationItemType type) {
            super(Type.MEDICINE_TYPE);
            this.itemType = type;

            // Must run after itemType is assigned, because setTitle switches on it.
            setTitle();
        }

        public int getTitleResId() {
            return this.titleResId;
        }

        public MedicationItemType getItemType() {
            return itemType;
        }

        /**
         * Maps each enum value to its title string; a value with no case here leaves titleResId at
         * 0.
         */
        private void setTitle() {
            switch (itemType) {
                case INSULIN:
                    titleResId = R.string.medication_type_insulin;
                    break;
                case ORAL:
                    titleResId = R.string.medication_type_oral;
                    break;
                case CUSTOM:
                    titleResId = R.string.medication_type_custom;
                    break;
                case ADD_CUSTOM:
                    titleResId = R.string.medication_add_custom;
                    break;
                default:
                    break;
            }
        }
    }

    public static class MedicineGroupTitleItem extends MedicationTypeListItem {

        @StringRes
        private int titleId;

        public MedicineGroupTitleItem(@NonNull int titleId) {
            super(Type.MEDICINE_GROUP_TITLE);
            this.titleId = titleId;
        }

        @StringRes
        public int getTitleId() {
            return this.titleId;
        }
    }

    public static class MedicationItem extends MedicationTypeListItem {

        /**
         * Mutable selection flag; setCheck changes it in place without rebuilding the item.
         */
        private boolean isCheck;
        private Medicine medicine;

        public MedicationItem(@NonNull Medicine medicine, boolean isCheck) {
            super(Type.MEDICATION);
            this.medicine = medicine;
            this.isCheck = isCheck;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Medicine getMedicine() {
            return medicine;
        }
    }

    public static class CustomMedicationItem extends MedicationTypeListItem {
        private Medicine medicine;

        private boolean isChecked;

        public CustomMedicationItem(Medicine medicine, Boolean isChecked) {
            super(Type.CUSTOM_MEDICATION_ITEM);
            this.medicine = medicine;
            // The Boolean argument is unboxed on assignment, so passing null throws a
            // NullPointerException.
            this.isChecked = isChecked;
        }

        public void setChecked(Boolean checked) {
            this.isChecked = checked;
        }

        public boolean isChecked() {
            return this.isChecked;
        }

        public void setMedicine(Medicine medicine) {
            this.medicine = medicine;
        }

        public Medicine getMedicine() {
            return this.medicine;
        }
    }

    public enum MedicationItemType {
        INSULIN,
        ORAL,
        CUSTOM,
        ADD_CUSTOM
    }

    /**
     * The four codes are distinct, and each subclass uses a different one, so a code maps to
     * exactly one subclass.
     */
    public static class Type {
        public static final int MEDICINE_TYPE = 0;
        public static final int MEDICINE_GROUP_TITLE = 1;
        public static final int MEDICATION = 2;
        public static final int CUSTOM_MEDICATION_ITEM = 3;
    }
}
