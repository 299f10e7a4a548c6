/*
 * Binds the fragment_diary_search_keyword layout, whose only tracked child is an included toolbar.
 * bind finds the view with id layout_toolbar and wraps it with LayoutToolbarBinding.bind. inflate
 * creates the layout detached before calling bind, and a missing layout_toolbar ends in a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * ConstraintLayout: (root)
 * - include: layout_toolbar (layout_toolbar)
 */
public final class DiarySearchKeywordFragmentBinding implements ViewBinding {
    /**
     * Typed as LayoutToolbarBinding, not the ToolbarBinding used by the other fragment bindings,
     * so its fields follow that included layout.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;
    @NonNull
    private final ConstraintLayout root;

    private DiarySearchKeywordFragmentBinding(@NonNull ConstraintLayout root,
                                              @NonNull LayoutToolbarBinding toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    public static DiarySearchKeywordFragmentBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.layout_toolbar;
            View layoutToolbar = ViewBindings.findChildViewById(view, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(layoutToolbar);

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DiarySearchKeywordFragmentBinding((ConstraintLayout) view, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DiarySearchKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind always gets the layout root; the optional addView follows.
        View root = inflater.inflate(R.layout.fragment_diary_search_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
