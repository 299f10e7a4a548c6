/*
 * Holds the views of a food breakdown layout: a root LinearLayout, the root again as container,
 * two nested LinearLayouts, two RecyclerViews for ingredients and food groups, three TextViews and
 * a divider. inflate creates the tree and hands it to bind, which casts the root first and then
 * resolves eight children by ID in a fixed order. The private constructor runs only after every
 * lookup succeeds, so all public fields are non-null and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewFoodBreakdownBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout layoutIngredient;

    @NonNull
    public final LinearLayout layoutIngredientAndFoodGroup;

    @NonNull
    public final RecyclerView recyclerViewFoodGroup;

    @NonNull
    public final RecyclerView recyclerViewIngredient;

    /**
     * Looked up under R.id.text_add_item.
     */
    @NonNull
    public final TextView addItemText;

    @NonNull
    public final TextView textEnterDirectly;

    @NonNull
    public final TextView textFoodGroup;

    @NonNull
    public final View viewDividerIngredient;

    private ViewFoodBreakdownBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull LinearLayout layoutIngredient,
            @NonNull LinearLayout layoutIngredientAndFoodGroup,
            @NonNull RecyclerView recyclerViewFoodGroup,
            @NonNull RecyclerView recyclerViewIngredient,
            @NonNull TextView addItemText,
            @NonNull TextView textEnterDirectly,
            @NonNull TextView textFoodGroup,
            @NonNull View viewDividerIngredient
    ) {
        this.rootView = rootView;
        this.container = container;
        this.layoutIngredient = layoutIngredient;
        this.layoutIngredientAndFoodGroup = layoutIngredientAndFoodGroup;
        this.recyclerViewFoodGroup = recyclerViewFoodGroup;
        this.recyclerViewIngredient = recyclerViewIngredient;
        this.addItemText = addItemText;
        this.textEnterDirectly = textEnterDirectly;
        this.textFoodGroup = textFoodGroup;
        this.viewDividerIngredient = viewDividerIngredient;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFoodBreakdownBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets parent only to build layout params; the root is added to parent below
        // only when attachToParent is true, which then needs a non-null parent.
        @NonNull View root = inflater.inflate(R.layout.view_food_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFoodBreakdownBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        @SuppressWarnings("UnnecessaryLocalVariable")
        @NonNull LinearLayout container = (LinearLayout) rootView;

        // The root was cast before this block, so a root that is not a LinearLayout throws
        // ClassCastException before any of the eight lookups.
        int id;
        missingId: {
            id = R.id.layout_ingredient;
            @Nullable LinearLayout layoutIngredient = ViewBindings.findChildViewById(rootView, id);
            if (layoutIngredient == null) {
                break missingId;
            }

            id = R.id.layout_ingredient_and_food_group;
            @Nullable LinearLayout layoutIngredientAndFoodGroup = ViewBindings.findChildViewById(rootView, id);
            if (layoutIngredientAndFoodGroup == null) {
                break missingId;
            }

            // Each RecyclerView is only found here; this class gives it no adapter or layout
            // manager.
            id = R.id.recycler_view_food_group;
            @Nullable RecyclerView recyclerViewFoodGroup = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFoodGroup == null) {
                break missingId;
            }

            id = R.id.recycler_view_ingredient;
            @Nullable RecyclerView recyclerViewIngredient = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewIngredient == null) {
                break missingId;
            }

            id = R.id.text_add_item;
            @Nullable TextView addItemText = ViewBindings.findChildViewById(rootView, id);
            if (addItemText == null) {
                break missingId;
            }

            id = R.id.text_enter_directly;
            @Nullable TextView textEnterDirectly = ViewBindings.findChildViewById(rootView, id);
            if (textEnterDirectly == null) {
                break missingId;
            }

            id = R.id.text_food_group;
            @Nullable TextView textFoodGroup = ViewBindings.findChildViewById(rootView, id);
            if (textFoodGroup == null) {
                break missingId;
            }

            // The divider is typed as a plain View, so any view class with this ID satisfies the
            // lookup.
            id = R.id.view_divider_ingredient;
            @Nullable View viewDividerIngredient = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerIngredient == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several parameters
            // share a type, so a swap among the LinearLayouts, RecyclerViews or TextViews would
            // compile but bind the wrong views.
            return new ViewFoodBreakdownBinding((LinearLayout) rootView, container,
                    layoutIngredient, layoutIngredientAndFoodGroup, recyclerViewFoodGroup,
                    recyclerViewIngredient, addItemText, textEnterDirectly, textFoodGroup, viewDividerIngredient);
        }
        // For example, if both recycler views are present but text_add_item is absent, id is
        // R.id.text_add_item and the message ends with id/text_add_item, even if later children
        // are also absent.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
