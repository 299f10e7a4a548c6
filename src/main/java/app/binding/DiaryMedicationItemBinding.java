/*
 * Wraps a diary card layout, a FrameLayout holding a title, a RecyclerView for medication rows, a
 * Space and a delete-card view. inflate creates the layout under an optional parent and passes the
 * root to bind. bind finds the four children by id, in alphabetical order of the id names, and
 * only constructs the binding when all are present. Otherwise it throws with the name of the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryMedicationItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed only as View, so any view class under view_delete_card satisfies the lookup.
     */
    @NonNull
    public final View viewDeleteCard;

    @NonNull
    public final RecyclerView recyclerViewMedication;

    @NonNull
    public final Space space;

    /**
     * Found under text_card_title; the field name differs from the id.
     */
    @NonNull
    public final AppCompatTextView title;

    private DiaryMedicationItemBinding(@NonNull FrameLayout rootView, @NonNull View viewDeleteCard,
                                       @NonNull RecyclerView recyclerViewMedication, @NonNull Space space, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.viewDeleteCard = viewDeleteCard;
        this.recyclerViewMedication = recyclerViewMedication;
        this.space = space;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This class offers only the parent-taking inflate, so callers must pass null and false to
     * inflate without a parent.
     */
    @NonNull
    public static DiaryMedicationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; attachToParent is handled below, and parent
        // must not be null when it is true.
        View root = inflater.inflate(R.layout.item_diary_medication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiaryMedicationItemBinding bind(@NonNull View rootView) {
        int id;
        // id holds whichever lookup is in progress, so after a break it names the first of the
        // four ids that was not found.
        missingId: {
            id = R.id.recycler_view_medication;
            RecyclerView recyclerViewMedication = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMedication == null) {
                break missingId;
            }

            id = R.id.space;
            // The lookup's result type is inferred from the variable, so a view of another class
            // under this id fails with ClassCastException here rather than returning null.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.text_card_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_delete_card;
            View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
            if (viewDeleteCard == null) {
                break missingId;
            }

            // Constructor order (delete view, list, space, title) differs from the lookup order
            // above.
            return new DiaryMedicationItemBinding((FrameLayout) rootView, viewDeleteCard, recyclerViewMedication,
                    space, title);
        }
        // Builds the message from the resource name of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
