/*
 * Holds the views of a meter-type item layout: a root ConstraintLayout with an ImageView and a
 * TextView. inflate creates the tree and passes it to bind, which finds both children by ID and
 * only then calls the private constructor, so neither field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemMeterTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageMeter;

    @NonNull
    public final TextView titleMeter;

    private ItemMeterTypeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageMeter,
            @NonNull TextView titleMeter
    ) {
        this.rootView = rootView;
        this.imageMeter = imageMeter;
        this.titleMeter = titleMeter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMeterTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater does not attach the root; it is added to parent below only when
        // attachToParent is true, which then needs a non-null parent.
        @NonNull View root = inflater.inflate(R.layout.item_meter_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeterTypeBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // The labeled block lets any failed lookup jump past the return straight to the exception,
        // with id naming that lookup.
        missingId: {
            id = R.id.image_meter;
            @Nullable ImageView imageMeter = ViewBindings.findChildViewById(rootView, id);
            if (imageMeter == null) {
                break missingId;
            }

            id = R.id.title_meter;
            @Nullable TextView titleMeter = ViewBindings.findChildViewById(rootView, id);
            if (titleMeter == null) {
                break missingId;
            }

            // The root cast happens after both lookups, so a root of another type gives a
            // ClassCastException instead of the missing-view message.
            return new ItemMeterTypeBinding((ConstraintLayout) rootView, imageMeter, titleMeter);
        }
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
