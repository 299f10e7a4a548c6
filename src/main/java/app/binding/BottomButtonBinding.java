/*
 * Wraps an already inflated view whose root is a FrameLayout and exposes its one required child
 * button as a typed field. bind looks the button up below the root and throws a
 * NullPointerException naming the missing resource when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class BottomButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button bottomButton;

    private BottomButtonBinding(@NonNull FrameLayout rootView, @NonNull Button bottomButton) {
        this.rootView = rootView;
        this.bottomButton = bottomButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomButtonBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared error path, with id still
        // holding the ID that was not found.
        missingId:
        {
            id = R.id.bottom_button;
            Button bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            return new BottomButtonBinding((FrameLayout) rootView, bottomButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
