/*
 * Ties the views of the fragment_choose_photo layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up a RecyclerView and the toolbar view by id, then wraps
 * the toolbar in its own ToolbarBinding. If any id is absent, bind throws a NullPointerException
 * naming it, so every field of a returned instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * LinearLayout: (root)
 * - RecyclerView: recycler_view
 * - View: view_toolbar
 */
public final class ChoosePhotoFragmentBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    private final LinearLayout root;

    private ChoosePhotoFragmentBinding(@NonNull LinearLayout root,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull ToolbarBinding toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ChoosePhotoFragmentBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its id before searching. Breaking out of this block therefore leaves
        // id set to the view that was missing, and the throw after the block reports that view.
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

            return new ChoosePhotoFragmentBinding((LinearLayout) view, recyclerView, 
                    toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChoosePhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies layout params. Attaching is then done by hand, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_choose_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
