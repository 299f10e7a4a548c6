/*
 * Binds the R.layout.fragment_subscription_history_list layout, a ConstraintLayout holding a
 * RecyclerView, a text view and a nested toolbar. inflate creates the tree and passes it to bind,
 * which requires all three children. bind wraps the toolbar subtree with ToolbarBinding.bind. The
 * first missing child ends binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SubscriptionHistoryBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerViewHistory;

    @NonNull
    public final TextView textEmpty;

    /**
     * A nested binding, not a View; the toolbar's own views are reached through it.
     */
    @NonNull
    public final ToolbarBinding viewToolbar;

    private SubscriptionHistoryBinding2(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            RecyclerView recyclerViewHistory,
            @NonNull
            TextView textEmpty,
            @NonNull
            ToolbarBinding viewToolbar
    ) {
        this.rootLayout = rootLayout;
        this.recyclerViewHistory = recyclerViewHistory;
        this.textEmpty = textEmpty;
        this.viewToolbar = viewToolbar;
    }

    @NonNull
    public static SubscriptionHistoryBinding2 bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a missing text_empty leaves id at R.id.text_empty and
        // the toolbar is never looked up.
        id = R.id.recycler_view_history;
        RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewHistory != null) {
            id = R.id.text_empty;
            TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textEmpty != null) {
                id = R.id.view_toolbar;
                View viewToolbar = ViewBindings.findChildViewById(rootView, id);
                if (viewToolbar != null) {
                    // ToolbarBinding.bind is called only after the toolbar view was found, so it
                    // always receives a non-null view.
                    ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);
                    return new SubscriptionHistoryBinding2((ConstraintLayout) rootView, recyclerViewHistory, textEmpty, binding_viewToolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SubscriptionHistoryBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_subscription_history_list, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
