/*
 * Wraps a screen layout whose root is a LinearLayout holding a FrameLayout container and an
 * included toolbar, exposing both as fields. The layout is created through inflate, which hands
 * the new root to bind, or an already inflated root is passed to bind directly. bind looks up each
 * required child and throws if any is absent, so an instance is only built once every field has a
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ActivityWithoutBottomTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * Holds a nested binding, built by AppBarToolbarBinding.bind from the view found under
     * view_toolbar, rather than the toolbar view itself.
     */
    @NonNull
    public final AppBarToolbarBinding toolbar;

    private ActivityWithoutBottomTabsBinding(@NonNull LinearLayout rootView,
                                             @NonNull FrameLayout container, @NonNull AppBarToolbarBinding toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithoutBottomTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithoutBottomTabsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that a non-null parent only supplies layout params;
        // attaching is done by addView below. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(com.evvezo.android.h2syncapp.R.layout.activity_without_bottom_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWithoutBottomTabsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing view. For example, if container is found but view_toolbar is not, id still holds
        // view_toolbar and the exception names it.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = com.evvezo.android.h2syncapp.R.id.view_toolbar;
            View viewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbar == null) {
                break missingId;
            }
            AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

            // Throws ClassCastException if the root passed in is not a LinearLayout.
            return new ActivityWithoutBottomTabsBinding((LinearLayout) rootView, container,
                    binding_viewToolbar);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
