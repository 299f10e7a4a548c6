/*
 * Pairs a slot type with a title resource and a title text taken from a user routine. Both are
 * chosen once in the constructor by type 0 to 4: wake-up, breakfast, lunch, dinner, bed. setTitle
 * can later replace the text but not the resource.
 */
package app.meal2;

import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

import app.settings2.UserSettings;

public class MealSlot {

    private final int type;
    private final UserSettings.Routine source;

    @StringRes
    private int titleRes;
    private String title;

    public MealSlot(int type, UserSettings.Routine source) {
        this.type = type;
        this.source = source;
        // applyType reads source at once, so for types 0 to 4 source must not be null; any other
        // type leaves titleRes 0 and title null.
        applyType();
    }

    private void applyType() {
        switch (type) {
            case 0:
                titleRes = R.string.dr_wake_up;
                title = source.getWakeup();
                break;
            case 1:
                titleRes = R.string.dr_breakfast;
                title = source.getBreakfast();
                break;
            case 2:
                titleRes = R.string.dr_lunch;
                title = source.getLunch();
                break;
            case 3:
                titleRes = R.string.dr_dinner;
                title = source.getDinner();
                break;
            case 4:
                titleRes = R.string.dr_bed;
                title = source.getBedtime();
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the text; titleRes and type keep their constructor values.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
