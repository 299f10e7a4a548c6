/*
 * Holds the views of a peer medication pattern layout: a root LinearLayout with three sections,
 * each made of a LinearLayout, a RecyclerView and a title TextView. It also holds an empty-state
 * TextView, a divider and two separators. inflate creates the tree and passes it to bind, which
 * resolves all thirteen children by ID in the order written and only then calls the private
 * constructor, so every public field is non-null and assigned once.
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

public final class ViewPeerMedicationPatternBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout customLayout;

    /**
     * Looked up under R.id.custom_list_recycler_view; the insulin and oral recyclers follow the
     * same list_recycler_view pattern.
     */
    @NonNull
    public final RecyclerView customRecycler;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout insulinLayout;

    @NonNull
    public final RecyclerView insulinRecycler;

    @NonNull
    public final LinearLayout oralLayout;

    @NonNull
    public final RecyclerView oralRecycler;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final TextView customTitleText;

    /**
     * Looked up under R.id.tv_empty; the three title fields likewise come from tv_ prefixed IDs.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView insulinTitleText;

    @NonNull
    public final TextView oralTitleText;

    /**
     * Parameters follow the alphabetical order of the IDs rather than grouping by section, and
     * bind passes its locals in the same order.
     */
    private ViewPeerMedicationPatternBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout customLayout,
            @NonNull RecyclerView customRecycler,
            @NonNull View divider,
            @NonNull LinearLayout insulinLayout,
            @NonNull RecyclerView insulinRecycler,
            @NonNull LinearLayout oralLayout,
            @NonNull RecyclerView oralRecycler,
            @NonNull View separator1,
            @NonNull View separator2,
            @NonNull TextView customTitleText,
            @NonNull TextView emptyText,
            @NonNull TextView insulinTitleText,
            @NonNull TextView oralTitleText
    ) {
        this.rootView = rootView;
        this.customLayout = customLayout;
        this.customRecycler = customRecycler;
        this.divider = divider;
        this.insulinLayout = insulinLayout;
        this.insulinRecycler = insulinRecycler;
        this.oralLayout = oralLayout;
        this.oralRecycler = oralRecycler;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.customTitleText = customTitleText;
        this.emptyText = emptyText;
        this.insulinTitleText = insulinTitleText;
        this.oralTitleText = oralTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPeerMedicationPatternBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent goes to the inflater with attach set to false, so the inflater uses its layout
        // params without adding the root. The root is added below only when attachToParent is
        // true, which then needs a non-null parent.
        @NonNull View root = inflater.inflate(R.layout.view_peer_medication_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPeerMedicationPatternBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // id is set before each lookup, so a break leaves it naming the child that was not found.
        missingId: {
            id = R.id.custom_layout;
            @Nullable LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
            if (customLayout == null) {
                break missingId;
            }

            id = R.id.custom_list_recycler_view;
            @Nullable RecyclerView customRecycler = ViewBindings.findChildViewById(rootView, id);
            if (customRecycler == null) {
                break missingId;
            }

            // divider, separator1 and separator2 are typed as plain View, so any view class with
            // these IDs satisfies the lookups.
            id = R.id.divider;
            @Nullable View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.insulin_layout;
            @Nullable LinearLayout insulinLayout = ViewBindings.findChildViewById(rootView, id);
            if (insulinLayout == null) {
                break missingId;
            }

            id = R.id.insulin_list_recycler_view;
            @Nullable RecyclerView insulinRecycler = ViewBindings.findChildViewById(rootView, id);
            if (insulinRecycler == null) {
                break missingId;
            }

            id = R.id.oral_layout;
            @Nullable LinearLayout oralLayout = ViewBindings.findChildViewById(rootView, id);
            if (oralLayout == null) {
                break missingId;
            }

            id = R.id.oral_list_recycler_view;
            @Nullable RecyclerView oralRecycler = ViewBindings.findChildViewById(rootView, id);
            if (oralRecycler == null) {
                break missingId;
            }

            id = R.id.separator1;
            @Nullable View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            @Nullable View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.tv_custom_title;
            @Nullable TextView customTitleText = ViewBindings.findChildViewById(rootView, id);
            if (customTitleText == null) {
                break missingId;
            }

            // The empty-state text is looked up unconditionally like every other child, so the
            // layout must always contain it.
            id = R.id.tv_empty;
            @Nullable TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.tv_insulin_title;
            @Nullable TextView insulinTitleText = ViewBindings.findChildViewById(rootView, id);
            if (insulinTitleText == null) {
                break missingId;
            }

            id = R.id.tv_oral_title;
            @Nullable TextView oralTitleText = ViewBindings.findChildViewById(rootView, id);
            if (oralTitleText == null) {
                break missingId;
            }

            // Several parameters share a type, so this argument order must match the constructor
            // exactly; a swap among the LinearLayouts, RecyclerViews or TextViews would compile
            // yet bind the wrong views. The root cast runs only after all thirteen lookups
            // succeed.
            return new ViewPeerMedicationPatternBinding((LinearLayout) rootView, customLayout,
                    customRecycler, divider, insulinLayout, insulinRecycler, oralLayout, oralRecycler,
                    separator1, separator2, customTitleText, emptyText, insulinTitleText, oralTitleText);
        }
        // For example, if every child up to separator2 is found but tv_custom_title is absent, id
        // is R.id.tv_custom_title and the message ends in id/tv_custom_title.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
