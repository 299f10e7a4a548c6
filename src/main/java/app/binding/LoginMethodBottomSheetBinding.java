/*
 * Binds the login method bottom sheet layout, giving typed access to a title, a divider and a
 * LinearLayout that holds the login method options. bind resolves the three by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * 底部登录方式选择面板的 ViewBinding。
 * <p>
 * - 绑定 view_bottom_sheet_login_method.xml 视图，一个标题、一个分割线和一个登录方式布局容器。
 */
public final class LoginMethodBottomSheetBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    /** 登录方式选项容器布局 */
    @NonNull public final LinearLayout layoutLoginMethodContainer;
    /** 标题文本 */
    @NonNull public final TextView textTitle;
    /** 分割线视图 */
    @NonNull public final View viewDivider;

    /**
     * Takes the cast root plus the three children found by bind. All are non-null, so callers can
     * use the fields without checks.
     */
    private LoginMethodBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutLoginMethodContainer, @NonNull TextView textTitle, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.layoutLoginMethodContainer = layoutLoginMethodContainer;
        this.textTitle = textTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static LoginMethodBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bottom_sheet_login_method, parent, false);
        // The root is inflated unattached and added here only on request; in that case parent must
        // be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LoginMethodBottomSheetBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched. For example, if text_title is absent, id is
        // R.id.text_title at the throw and view_divider is never looked up.
        int id;
        LinearLayout layoutLoginMethodContainer = ViewBindings.findChildViewById(rootView, id = R.id.layout_login_method_container);
        if (layoutLoginMethodContainer != null) {
            TextView textTitle = ViewBindings.findChildViewById(rootView, id = R.id.text_title);
            if (textTitle != null) {
                View viewDivider = ViewBindings.findChildViewById(rootView, id = R.id.view_divider);
                // The root must be a LinearLayout or this cast throws ClassCastException.
                if (viewDivider != null) return new LoginMethodBottomSheetBinding((LinearLayout) rootView, layoutLoginMethodContainer, textTitle, viewDivider);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
