/*
 * Binds a premium package item under a ConstraintLayout root: a checkbox image plus four texts for
 * discount, original price, plan duration and product price. inflate builds the view and passes it
 * to bind. bind resolves the five children in order and throws an error naming the first id it
 * cannot find. The root is exposed twice, through getRoot and through the public container field,
 * and both refer to one object.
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

/**
 * Type-safe binding class for the XML layout "item_premium_package". */
public final class PremiumPackageBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. It is the same object as container.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageCheckbox;

    @NonNull
    public final TextView textDiscountPercent;

    @NonNull
    public final TextView textOriginalPrice;

    @NonNull
    public final TextView textPlanDuration;

    @NonNull
    public final TextView textProductPrice;

    /**
     * Same object as root, set from the single cast in bind.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Four parameters are TextViews, so the argument order in bind is the only thing that ties
     * each text to the right field.
     */
    private PremiumPackageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageCheckbox,
            @NonNull TextView textDiscountPercent,
            @NonNull TextView textOriginalPrice,
            @NonNull TextView textPlanDuration,
            @NonNull TextView textProductPrice,
            @NonNull ConstraintLayout container
    ) {
        this.root = rootView;
        this.imageCheckbox = imageCheckbox;
        this.textDiscountPercent = textDiscountPercent;
        this.textOriginalPrice = textOriginalPrice;
        this.textPlanDuration = textPlanDuration;
        this.textProductPrice = textProductPrice;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static PremiumPackageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the item root instead of parent. parent only supplies
        // layout params.
        final View view = inflater.inflate(R.layout.item_premium_package, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PremiumPackageBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.image_checkbox;
        // id is reassigned before each lookup so the throw names the failing one. For example, if
        // the checkbox and the discount text exist but text_original_price does not, the third
        // check fails and the message names text_original_price.
        ImageView imageCheckbox = ViewBindings.findChildViewById(view, id);
        if (imageCheckbox != null) {

            id = R.id.text_discount_percent;
            TextView textDiscountPercent = ViewBindings.findChildViewById(view, id);
            if (textDiscountPercent != null) {

                id = R.id.text_original_price;
                TextView textOriginalPrice = ViewBindings.findChildViewById(view, id);
                if (textOriginalPrice != null) {

                    id = R.id.text_plan_duration;
                    TextView textPlanDuration = ViewBindings.findChildViewById(view, id);
                    if (textPlanDuration != null) {

                        id = R.id.text_product_price;
                        TextView textProductPrice = ViewBindings.findChildViewById(view, id);
                        if (textProductPrice != null) {
                            // The cast is done once and reused for both the root and the container
                            // arguments. It runs only after all five lookups succeed.
                            final ConstraintLayout container = (ConstraintLayout) view;
                            return new PremiumPackageBinding(container, imageCheckbox, textDiscountPercent, textOriginalPrice, textPlanDuration, textProductPrice, container);
                        }
                    }
                }
            }
        }
        // Lookups after the first failure are skipped, so at most one missing id is reported per
        // call.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
