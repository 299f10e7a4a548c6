/*
 * Binds the take-time-with-serving item, three TextViews under a LinearLayout root. inflate builds
 * the view and passes it to bind. bind checks the serving, take-time and unit texts in that order
 * and throws an error naming the first id it cannot find. The resulting binding holds final,
 * non-null references set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "item_take_time_with_serving". */
public final class TakeTimeWithServingBinding implements ViewBinding {
    /**
     * The item root, typed as LinearLayout so getRoot needs no cast.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView textServing;

    @NonNull
    public final TextView textTakeTime;

    @NonNull
    public final TextView textUnit;

    /**
     * The three TextView parameters share one type, so only the argument order in bind keeps each
     * view in its intended field.
     */
    private TakeTimeWithServingBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView textServing,
            @NonNull TextView textTakeTime,
            @NonNull TextView textUnit
    ) {
        this.root = rootView;
        this.textServing = textServing;
        this.textTakeTime = textTakeTime;
        this.textUnit = textUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }


    @NonNull
    public static TakeTimeWithServingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the item root rather than parent. The manual addView
        // below does the attaching.
        final View view = inflater.inflate(R.layout.item_take_time_with_serving, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TakeTimeWithServingBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.text_serving;
        // id is updated before each lookup, so its value at the throw names the view that was
        // absent. For example, if text_serving and text_take_time are found but text_unit is not,
        // the message names text_unit.
        TextView textServing = ViewBindings.findChildViewById(view, id);
        if (textServing != null) {

            id = R.id.text_take_time;
            TextView textTakeTime = ViewBindings.findChildViewById(view, id);
            if (textTakeTime != null) {

                id = R.id.text_unit;
                TextView textUnit = ViewBindings.findChildViewById(view, id);
                if (textUnit != null) {
                    // Reached only when all three lookups succeed. The cast throws
                    // ClassCastException if the root is not a LinearLayout.
                    return new TakeTimeWithServingBinding((LinearLayout) view, textServing, textTakeTime, textUnit);
                }
            }
        }
        // getResourceName converts the last id tried into its package:type/entry name for a
        // readable failure message.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
