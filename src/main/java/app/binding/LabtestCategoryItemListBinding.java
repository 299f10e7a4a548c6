/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookups are needed. bind casts
 * the given view and stores it as both root and recyclerView. inflate creates the
 * item_labtest_category_item_list tree and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

/**
 * RecyclerView: (root)
 */
public final class LabtestCategoryItemListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RecyclerView root;

    private LabtestCategoryItemListBinding(@NonNull RecyclerView root,
                                           @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LabtestCategoryItemListBinding bind(@NonNull View view) {
        // A null view is rejected with the message rootView before the cast. A cast of null would
        // succeed and let null into both fields.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) view;
        // The same RecyclerView fills both fields, so recyclerView and getRoot() are
        // interchangeable.
        return new LabtestCategoryItemListBinding(recyclerView, recyclerView);
    }

    @NonNull
    public static LabtestCategoryItemListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_labtest_category_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }
}
