/*
 * Binds an existing title bar view tree to typed fields: an avatar frame, three avatar images, a
 * left button, a back image, a badge image, a right button frame and a title text. There is no
 * inflate method, so callers pass in a root they already have. bind resolves the nine children by
 * ID in a fixed nested order and builds the instance only when every lookup succeeds. Otherwise a
 * NullPointerException names the first ID not found, and a root that is not a RelativeLayout fails
 * the cast.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * 顶部标题栏视图绑定类。
 * <p>
 * - 提供头部标题栏中各控件的引用：头像、返回/左侧按钮、角标、右侧按钮和标题文本。
 */
public final class TitleBarBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout avatarLayout;
    /**
     * Bound from R.id.btn_left_2, not from an ID matching the field name, so layout changes must
     * keep that resource name.
     */
    @NonNull
    public final ImageView btnLeft;
    @NonNull
    public final ImageView btnLeftAvatar;
    @NonNull
    public final ImageView btnLeftAvatarBackground;
    @NonNull
    public final ImageView btnLeftDefaultAvatar;
    @NonNull
    public final ImageView ivBack;

    /**
     * Bound from R.id.iv_badge; like every field here, it is final and non-null once bind returns.
     */
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final FrameLayout rightButtonLayout;
    /**
     * Filled from bind's local textViewTitle, whose name differs only in case; the layout ID is
     * textview_title.
     */
    @NonNull
    public final TextView textviewTitle;

    private TitleBarBinding(@NonNull RelativeLayout rootView,
                            @NonNull FrameLayout avatarLayout,
                            @NonNull ImageView btnLeft,
                            @NonNull ImageView btnLeftAvatar,
                            @NonNull ImageView btnLeftAvatarBackground,
                            @NonNull ImageView btnLeftDefaultAvatar,
                            @NonNull ImageView ivBack,
                            @NonNull ImageView ivBadge,
                            @NonNull FrameLayout rightButtonLayout,
                            @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.btnLeft = btnLeft;
        this.btnLeftAvatar = btnLeftAvatar;
        this.btnLeftAvatarBackground = btnLeftAvatarBackground;
        this.btnLeftDefaultAvatar = btnLeftDefaultAvatar;
        this.ivBack = ivBack;
        this.ivBadge = ivBadge;
        this.rightButtonLayout = rightButtonLayout;
        this.textviewTitle = textviewTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID here first, so the throw reports the lookup that failed.
        // Example: if avatar_layout is found and btn_left_2 is not, id equals R.id.btn_left_2, and
        // the seven later IDs are never searched.
        int id;
        FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id = R.id.avatar_layout);
        if (avatarLayout != null) {
            ImageView btnLeft = ViewBindings.findChildViewById(rootView, id = R.id.btn_left_2);
            if (btnLeft != null) {
                ImageView btnLeftAvatar = ViewBindings.findChildViewById(rootView, id = R.id.btn_left_avatar);
                if (btnLeftAvatar != null) {
                    ImageView btnLeftAvatarBackground = ViewBindings.findChildViewById(rootView, id = R.id.btn_left_avatar_background);
                    if (btnLeftAvatarBackground != null) {
                        ImageView btnLeftDefaultAvatar = ViewBindings.findChildViewById(rootView, id = R.id.btn_left_default_avatar);
                        if (btnLeftDefaultAvatar != null) {
                            ImageView ivBack = ViewBindings.findChildViewById(rootView, id = R.id.iv_back);
                            if (ivBack != null) {
                                ImageView ivBadge = ViewBindings.findChildViewById(rootView, id = R.id.iv_badge);
                                if (ivBadge != null) {
                                    FrameLayout rightButtonLayout = ViewBindings.findChildViewById(rootView, id = R.id.right_button_layout);
                                    if (rightButtonLayout != null) {
                                        TextView textViewTitle = ViewBindings.findChildViewById(rootView, id = R.id.textview_title);
                                        if (textViewTitle != null) {
                                            // The cast runs after all nine lookups pass; a root of
                                            // another type throws ClassCastException instead of
                                            // the missing-ID message.
                                            return new TitleBarBinding((RelativeLayout) rootView,
                                                    avatarLayout,
                                                    btnLeft,
                                                    btnLeftAvatar,
                                                    btnLeftAvatarBackground,
                                                    btnLeftDefaultAvatar,
                                                    ivBack,
                                                    ivBadge,
                                                    rightButtonLayout,
                                                    textViewTitle
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, so id is always assigned and getResourceName
        // receives a real view ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
