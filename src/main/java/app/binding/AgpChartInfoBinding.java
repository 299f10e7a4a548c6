/*
 * Wraps the fragment_agp_chart_info layout so callers reach its scroll view and nested toolbar
 * binding through typed fields. The layout's root must be a LinearLayout. Either inflate builds
 * the tree and hands it to bind, or a caller passes an existing view straight to bind. bind looks
 * up each required child and throws before any object exists if one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class AgpChartInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppBarToolbarBinding toolbar;

    private AgpChartInfoBinding(@NonNull LinearLayout root, @NonNull ScrollView scrollView,
                                @NonNull AppBarToolbarBinding toolbar) {
        this.root = root;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static AgpChartInfoBinding bind(@NonNull View view) {
        // Holds the resource id whose name goes into the exception message, so it is only read on
        // a failure path.
        int id;
        ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scroll_view);
        if (scrollView == null) {
            id = R.id.scroll_view;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.view_toolbar;
        View viewToolbar = ViewBindings.findChildViewById(view, R.id.view_toolbar);
        if (viewToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The toolbar child gets its own binding, so its inner widgets are reached through toolbar
        // rather than through fields here.
        AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);
        return new AgpChartInfoBinding((LinearLayout) view, scrollView, toolbar);
    }

    @NonNull
    public static AgpChartInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false, so it can supply layout params
        // without adding the view; attaching happens below, once, and only when asked.
        View root = inflater.inflate(R.layout.fragment_agp_chart_info, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
