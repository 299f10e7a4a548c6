/*
 * Binds the lab report note item, a ConstraintLayout root with a single EditText. Because there is
 * only one required child, bind uses a flat null check instead of nested ifs. It throws before
 * constructing anything if the EditText is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "item_lab_report_edit_note". */
public final class LabReportEditNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The only child view this binding exposes.
     */
    @NonNull
    public final EditText editNote;

    private LabReportEditNoteBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText editNote
    ) {
        this.root = rootView;
        this.editNote = editNote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static LabReportEditNoteBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False keeps the returned view as the item root. parent only supplies layout params here.
        final View view = inflater.inflate(R.layout.item_lab_report_edit_note, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LabReportEditNoteBinding bind(@NonNull View view) {

        // start binding each view
        final int id = R.id.edit_note;
        // id can be final because only one lookup is made, so no later id could replace it in the
        // error message.
        final EditText editNote = ViewBindings.findChildViewById(view, id);
        if (editNote == null) {
            final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // The root cast comes after the child check, so a missing note field is reported before a
        // wrong root type would be.
        return new LabReportEditNoteBinding((ConstraintLayout) view, editNote);
    }
}
