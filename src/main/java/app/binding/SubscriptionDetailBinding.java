/*
 * Binds one subscription detail item from R.layout.item_subscription_detail, holding its detail
 * text and dot text. bind finds both by ID and throws a NullPointerException naming whichever one
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * 订阅详情项的 ViewBinding。
 * <p>
 * - 绑定 item_subscription_detail.xml 视图。
 * - 提供详情文本和前缀小圆点的视图引用。
 */
public final class SubscriptionDetailBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /** 详情文本 */
    @NonNull public final TextView textDetail;
    /** 前缀小圆点 */
    @NonNull public final TextView textDot;

    private SubscriptionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textDetail, @NonNull TextView textDot) {
        this.rootView = rootView;
        this.textDetail = textDetail;
        this.textDot = textDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static SubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subscription_detail, parent, false);
        // The item is inflated unattached, so the parent only supplies layout params. It is added
        // here when requested, which requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SubscriptionDetailBinding bind(@NonNull View rootView) {
        // If text_detail is found but text_dot is not, id holds R.id.text_dot at the throw, so the
        // message names it.
        int id;
        TextView textDetail = ViewBindings.findChildViewById(rootView, id = R.id.text_detail);
        if (textDetail != null) {
            TextView textDot = ViewBindings.findChildViewById(rootView, id = R.id.text_dot);
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            if (textDot != null) return new SubscriptionDetailBinding((ConstraintLayout) rootView, textDetail, textDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
