/*
 * Maps the item_filter_region layout, a LinearLayout with an arrow image and an icon image, onto
 * final fields. bind finds both ImageViews by id, arrow first, and returns a binding only when
 * both exist. Otherwise it throws a NullPointerException that names the id it stopped at. inflate
 * builds the tree without attaching it, optionally adds it to the parent, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * LinearLayout: (root)
 * - ImageView: image_region_arrow
 * - ImageView: image_region_icon
 */
public final class FilterRegionItemBinding implements ViewBinding {
    @NonNull
    public final ImageView imageRegionArrow;
    @NonNull
    public final ImageView imageRegionIcon;
    @NonNull
    private final LinearLayout root;

    private FilterRegionItemBinding(@NonNull LinearLayout root,
                                    @NonNull ImageView imageRegionArrow,
                                    @NonNull ImageView imageRegionIcon) {
        this.root = root;
        this.imageRegionArrow = imageRegionArrow;
        this.imageRegionIcon = imageRegionIcon;
    }

    @NonNull
    public static FilterRegionItemBinding bind(@NonNull View view) {
        int id;
        // id is declared outside the block so it survives the break and the throw can read it. For
        // a missing image_region_icon, the arrow lookup has already passed and id holds
        // R.id.image_region_icon.
        missingId:
        {
            id = R.id.image_region_arrow;
            ImageView imageRegionArrow = ViewBindings.findChildViewById(view, id);
            if (imageRegionArrow == null) {
                break missingId;
            }

            id = R.id.image_region_icon;
            ImageView imageRegionIcon = ViewBindings.findChildViewById(view, id);
            if (imageRegionIcon == null) {
                break missingId;
            }

            return new FilterRegionItemBinding((LinearLayout) view, imageRegionArrow, imageRegionIcon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FilterRegionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only needed when attachToParent is true. With false it may be null, and the
        // root comes back unattached.
        View root = inflater.inflate(R.layout.item_filter_region, parent, false);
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
