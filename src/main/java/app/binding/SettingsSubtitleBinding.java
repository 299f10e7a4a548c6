/*
 * Binds the view_settings_subtitle_content row, a LinearLayout with an icon, a title and a
 * subtitle. bind checks the icon, then the subtitle, then the title, and throws
 * NullPointerException naming the first one it cannot find. inflate creates the row, optionally
 * adds it to the parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SettingsSubtitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final TextView textTitle;

    /**
     * Private, so every instance comes from bind with all three children already found.
     */
    private SettingsSubtitleBinding(@NonNull LinearLayout root, @NonNull ImageView imageIcon,
                                    @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

    @NonNull
    public static SettingsSubtitleBinding bind(@NonNull View view) {
        // Holds the failing id only so its resource name can go into the exception message.
        int id;
        ImageView imageIcon = ViewBindings.findChildViewById(view, R.id.image_icon);
        if (imageIcon == null) {
            id = R.id.image_icon;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The subtitle is checked before the title, so if both are absent the message names
        // text_subtitle.
        TextView textSubtitle = ViewBindings.findChildViewById(view, R.id.text_subtitle);
        if (textSubtitle == null) {
            id = R.id.text_subtitle;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textTitle = ViewBindings.findChildViewById(view, R.id.text_title);
        if (textTitle == null) {
            id = R.id.text_title;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is cast to LinearLayout only after the three lookups pass, so a root of another
        // type throws ClassCastException at this point.
        return new SettingsSubtitleBinding((LinearLayout) view, imageIcon, textSubtitle, textTitle);
    }

    @NonNull
    public static SettingsSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching is decided on
        // the next line.
        View root = inflater.inflate(R.layout.view_settings_subtitle_content, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
