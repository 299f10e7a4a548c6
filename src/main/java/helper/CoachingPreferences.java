package helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalverex.h2.H2Application;

/**
 * Whether the coaching detail page has asked why the course picked from the list was not bought.
 */
public final class CoachingPreferences {
    private static final String KEY_FEEDBACK_ASKED = "feedback_asked";

    private CoachingPreferences() {
    }

    private static SharedPreferences preferences() {
        return H2Application.requireInstance().getSharedPreferences("coaching", Context.MODE_PRIVATE);
    }

    public static boolean isFeedbackAsked() {
        return preferences().getBoolean(KEY_FEEDBACK_ASKED, false);
    }

    public static void setFeedbackAsked(boolean asked) {
        preferences().edit().putBoolean(KEY_FEEDBACK_ASKED, asked).apply();
    }
}
