package navigation;

import android.app.Activity;
import android.content.Intent;

import com.dalverex.h2.revamp.activities.ObvoNiaActivity;

/**
 * Opens a course material: the interactive form of that id, when the form is at hand.
 */
public final class MaterialNavigator {

    private MaterialNavigator() {
    }

    public static void openMaterial(Activity activity, int materialId) {
        Intent intent = ObvoNiaActivity.createFormIntent(activity, materialId);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
