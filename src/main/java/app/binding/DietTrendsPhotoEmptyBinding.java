/*
 * Binds the empty-photo item layout: a FrameLayout root holding a card view and a content
 * ConstraintLayout. inflate builds the view and passes it to bind. bind resolves the card first
 * and then the content layout, and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "item_diet_trends_photo_empty". */

public final class DietTrendsPhotoEmptyBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot returns it without a cast. The cast in bind depends on the
     * layout's root actually being a FrameLayout.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ConstraintLayout layoutDietContent;

    private DietTrendsPhotoEmptyBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialCardView cardView,
            @NonNull ConstraintLayout layoutDietContent
    ) {
        this.root = rootView;
        this.cardView = cardView;
        this.layoutDietContent = layoutDietContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }


    @NonNull
    public static DietTrendsPhotoEmptyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False keeps the inflated item, not parent, as the returned view. parent only supplies
        // layout params here.
        final View view = inflater.inflate(R.layout.item_diet_trends_photo_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DietTrendsPhotoEmptyBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.card_view;
        // The card lookup comes first, so if both children are absent the error names card_view.
        MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView != null) {

            id = R.id.layout_diet_content;
            ConstraintLayout layoutDietContent = ViewBindings.findChildViewById(view, id);
            if (layoutDietContent != null) {
                // The cast happens only after both lookups succeed, so a missing child is reported
                // before a wrong root type would be.
                return new DietTrendsPhotoEmptyBinding((FrameLayout) view, cardView, layoutDietContent);
            }
        }
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
