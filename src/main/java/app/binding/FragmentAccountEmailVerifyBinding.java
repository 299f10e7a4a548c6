/*
 * Binds the account email verification screen: a verify button, a contact-support text, an email
 * input field, a TextInputLayout, a title message and a toolbar. inflate builds the tree from
 * R.layout.fragment_account_email_verify, and bind resolves each child by ID in order. The last
 * lookup is the view_toolbar child, which is wrapped in its own AppBarToolbarBinding. The instance
 * is built only after all six lookups succeed, and any null lookup throws a NullPointerException
 * with that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

/**
 * 账户邮箱验证页面的视图绑定类。
 * <p>
 * 绑定 fragment_account_email_verify.xml 布局，将页面各控件映射为强类型字段，
 * 便于在代码中通过绑定对象直接访问视图。
 */
public final class FragmentAccountEmailVerifyBinding implements ViewBinding {
    /**
     * 视图绑定的最外层容器视图（布局文件的 ConstraintLayout 根布局）
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 邮箱验证按钮
     */
    @NonNull
    public final Button buttonEmailVerify;

    /**
     * 联系客服的文本提示
     */
    @NonNull
    public final TextView contactSupport;

    /**
     * 邮箱输入框
     */
    @NonNull
    public final TextInputEditText editEmailField;

    /**
     * Bound from R.id.layout_text_input and looked up right after editEmailField. Like the other
     * fields, it is non-null on any built instance.
     */
    @NonNull
    public final TextInputLayout layoutTextInput;

    /**
     * 标题说明文本
     */
    @NonNull
    public final TextView textTitleMessage;

    /**
     * 顶部工具栏绑定
     */
    @NonNull
    public final AppBarToolbarBinding toolbar;

    /**
     * 构造方法，初始化所有视图控件的引用字段，绑定后供外部访问
     */
    private FragmentAccountEmailVerifyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button buttonEmailVerify,
            @NonNull TextView contactSupport,
            @NonNull TextInputEditText editEmailField,
            @NonNull TextInputLayout layoutTextInput,
            @NonNull TextView textTitleMessage,
            @NonNull AppBarToolbarBinding toolbar) {
        this.rootView = rootView;
        this.buttonEmailVerify = buttonEmailVerify;
        this.contactSupport = contactSupport;
        this.editEmailField = editEmailField;
        this.layoutTextInput = layoutTextInput;
        this.textTitleMessage = textTitleMessage;
        this.toolbar = toolbar;
    }

    /**
     * 返回绑定的根视图，即该页面的 ConstraintLayout
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /***********************************
     * 传统静态工厂方法，通过 LayoutInflater 扩展布局
     *********************************/

    /**
     * 指定父容器和是否自动添加到父容器的扩展方法（通常 attachToParent 为 false）
     *
     * @param inflater       布局加载器
     * @param parent         父容器（可为 null）
     * @param attachToParent 是否将加载后的视图根节点添加到父容器
     */
    @NonNull
    public static FragmentAccountEmailVerifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 扩展布局文件，生成根视图对象
        View root = inflater.inflate(R.layout.fragment_account_email_verify, parent, false);
        // Inflation never attaches by itself. This step adds the root when asked and needs a
        // non-null parent, since addView is called on it.
        if (attachToParent) {
            // 如果指定，将根视图添加到父布局中
            parent.addView(root);
        }
        // 绑定根视图到绑定类中
        return bind(root);
    }

    /**
     * 静态工厂方法，将已有的根视图绑定到绑定类
     *
     * @param rootView 根视图
     * @return 绑定类实例
     */
    @NonNull
    public static FragmentAccountEmailVerifyBinding bind(@NonNull View rootView) {
        // Updated by each lookup, so it names the first absent view when the nested checks fall
        // through to the throw below.
        int id;

        Button buttonEmailVerify = ViewBindings.findChildViewById(rootView, id = R.id.button_email_verify);
        if (buttonEmailVerify != null) {
            TextView contactSupport = ViewBindings.findChildViewById(rootView, id = R.id.contact_support);
            if (contactSupport != null) {
                TextInputEditText editEmailField
                        = ViewBindings.findChildViewById(rootView, id = R.id.edit_email_field);
                if (editEmailField != null) {
                    TextInputLayout layoutTextInput
                            = ViewBindings.findChildViewById(rootView, id = R.id.layout_text_input);
                    if (layoutTextInput != null) {
                        TextView textTitleMessage
                                = ViewBindings.findChildViewById(rootView, id = R.id.text_title_message);
                        if (textTitleMessage != null) {
                            // The toolbar is found as a plain View and then handed to
                            // AppBarToolbarBinding.bind, so its inner views are resolved by that
                            // class. Any exception that call throws passes straight out of this
                            // method.
                            View viewToolbar = ViewBindings.findChildViewById(rootView, id = R.id.view_toolbar);
                            if (viewToolbar != null) {
                                AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);
                                // The root is cast to ConstraintLayout; a root of another type
                                // fails with ClassCastException after all lookups have run.
                                return new FragmentAccountEmailVerifyBinding(
                                        (ConstraintLayout) rootView,
                                        buttonEmailVerify,
                                        contactSupport,
                                        editEmailField,
                                        layoutTextInput,
                                        textTitleMessage,
                                        toolbar);
                            }
                        }
                    }
                }
            }
        }
        // 若控件不存在，抛出 NullPointerException 说明缺失视图ID
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if button_email_verify and contact_support are found but edit_email_field is
        // not, id holds R.id.edit_email_field. The message then reads "Missing required view with
        // ID: " followed by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
