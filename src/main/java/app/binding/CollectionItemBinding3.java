/*
 * Wraps the R.layout.item_collection_list layout, exposing its two images, its text view and its
 * divider as typed fields. inflate creates the tree and calls bind. bind requires all four
 * children and casts the root to ConstraintLayout. A missing child stops binding with a
 * NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CollectionItemBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageArrowNext;

    @NonNull
    public final ImageView imageCollection;

    @NonNull
    public final TextView textCollection;

    @NonNull
    public final View viewDivider;

    private CollectionItemBinding3(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            ImageView imageArrowNext,
            @NonNull
            ImageView imageCollection,
            @NonNull
            TextView textCollection,
            @NonNull
            View viewDivider
    ) {
        this.rootLayout = rootLayout;
        this.imageArrowNext = imageArrowNext;
        this.imageCollection = imageCollection;
        this.textCollection = textCollection;
        this.viewDivider = viewDivider;
    }

    /**
     * Looks up the four children in a fixed order: image_arrow_next, image_collection,
     * text_collection, view_divider. Each lookup runs only after the previous one succeeded, so
     * the constructor is reached only when all four are non-null.
     */
    @NonNull
    public static CollectionItemBinding3 bind(@NonNull View rootView) {
        int id;
        // id always holds the most recent id tried, so the thrown message reports the first
        // missing view; if text_collection is absent, id still holds R.id.text_collection when
        // control falls through to the throw.
        id = R.id.image_arrow_next;
        ImageView imageArrowNext = ViewBindings.findChildViewById(rootView, id);
        if (imageArrowNext != null) {
            id = R.id.image_collection;
            ImageView imageCollection = ViewBindings.findChildViewById(rootView, id);
            if (imageCollection != null) {
                id = R.id.text_collection;
                TextView textCollection = ViewBindings.findChildViewById(rootView, id);
                if (textCollection != null) {
                    id = R.id.view_divider;
                    View viewDivider = ViewBindings.findChildViewById(rootView, id);
                    if (viewDivider != null) {
                        return new CollectionItemBinding3((ConstraintLayout) rootView, imageArrowNext, imageCollection, textCollection, viewDivider);
                    }
                }
            }
        }
        // getResourceName turns the int id left from the failed lookup into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CollectionItemBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is not forwarded to the inflater; the root is inflated detached and added
        // to parent afterwards only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_collection_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
