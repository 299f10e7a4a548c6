package util;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a link to the apps the user shares with.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Offers the url, under the title, to the share targets the user picks from. */
    public static void shareLink(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
