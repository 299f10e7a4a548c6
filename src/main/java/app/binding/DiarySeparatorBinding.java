/*
 * Wraps the R.layout.item_diary_list_separator layout, whose FrameLayout root has no child views
 * bound, so bind only checks its argument and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DiarySeparatorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private DiarySeparatorBinding(
            @NonNull
            FrameLayout rootLayout
    ) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DiarySeparatorBinding bind(@NonNull View rootView) {
        // Checks for null despite @NonNull, since the annotation alone does not stop a null at
        // runtime; a null root throws NullPointerException with message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed, so no missing-view error is possible; only a
        // non-FrameLayout root fails, with ClassCastException.
        return new DiarySeparatorBinding((FrameLayout) rootView);
    }

    @NonNull
    public static DiarySeparatorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_diary_list_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
