/*
 * Binds a layout whose root is an AppBarLayout holding an add-photo image inside a RelativeLayout,
 * a tab indicator, a toolbar and a ViewPager2. It is built only through bind, so the caller
 * supplies an already inflated view. bind finds each child by id and throws NullPointerException
 * naming the first one absent. The binding it returns has root and appBarLayout pointing to the
 * same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class PhotoTabsBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout root;

    @NonNull
    public final ImageView imageAddPhoto;

    @NonNull
    public final RelativeLayout layoutImage;

    /**
     * Same reference as root; both are set from the one view passed to bind.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabLayout tabLayoutIndicator;

    /**
     * A plain androidx Toolbar found under R.id.toolbar, not a nested binding like the toolbar
     * fields of the other bindings here.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private PhotoTabsBinding(@NonNull AppBarLayout root, @NonNull ImageView imageAddPhoto,
                             @NonNull RelativeLayout layoutImage, @NonNull AppBarLayout appBarLayout,
                             @NonNull TabLayout tabLayoutIndicator, @NonNull Toolbar toolbar,
                             @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.imageAddPhoto = imageAddPhoto;
        this.layoutImage = layoutImage;
        this.appBarLayout = appBarLayout;
        this.tabLayoutIndicator = tabLayoutIndicator;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * view must be an AppBarLayout, or the cast inside this method throws ClassCastException.
     */
    @NonNull
    public static PhotoTabsBinding bind(@NonNull View view) {
        // Only read on a failure path, to put the missing id's resource name in the message.
        int id;
        ImageView imageAddPhoto = ViewBindings.findChildViewById(view, R.id.image_add_photo);
        if (imageAddPhoto == null) {
            id = R.id.image_add_photo;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        RelativeLayout layoutImage = ViewBindings.findChildViewById(view, R.id.layout_image);
        if (layoutImage == null) {
            id = R.id.layout_image;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root view is also exposed as the app bar
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // Reached only after the root cast succeeds, so a root of the wrong type fails after the
        // image lookups but before the tab, toolbar and pager lookups.
        TabLayout tabLayoutIndicator = ViewBindings.findChildViewById(view, R.id.tab_layout_indicator);
        if (tabLayoutIndicator == null) {
            id = R.id.tab_layout_indicator;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            id = R.id.toolbar;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.view_pager);
        if (viewPager == null) {
            id = R.id.view_pager;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The same view is passed twice, so getRoot() and appBarLayout always return the same
        // object.
        return new PhotoTabsBinding(appBarLayout, imageAddPhoto, layoutImage,
                appBarLayout, tabLayoutIndicator, toolbar, viewPager);
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return this.root;
    }
}
