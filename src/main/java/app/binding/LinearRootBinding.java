/*
 * Wraps an existing LinearLayout as a ViewBinding with no child views. There is no inflate, so
 * callers supply an already created view to bind, which rejects null and casts to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout: (root)
 */
public final class LinearRootBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private LinearRootBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static LinearRootBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearRootBinding((LinearLayout) view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
