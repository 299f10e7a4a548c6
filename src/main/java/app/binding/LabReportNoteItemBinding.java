/*
 * Wraps a layout that is just a single TextView. bind looks up no children: it reuses the root
 * view as the text field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class LabReportNoteItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The same object as rootView, since the layout has no children to look up.
     */
    @NonNull
    public final TextView text;

    private LabReportNoteItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabReportNoteItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_lab_report_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabReportNoteItemBinding bind(@NonNull View rootView) {
        // No child lookup runs here, so this explicit check is what turns a null root into an NPE
        // with a named cause.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView text = (TextView) rootView;

        return new LabReportNoteItemBinding((TextView) rootView, text);
    }
}
