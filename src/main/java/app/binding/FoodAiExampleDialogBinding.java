/*
 * Binds the food photo example dialog layout to typed fields: an example image, title and message
 * texts, two text actions and a footer view. inflate creates the tree from
 * R.layout.layout_food_ai_example_dialog and passes the root to bind. bind checks six child IDs
 * one after another and builds the instance only when all are present, so no field is ever null.
 * The root must be a ConstraintLayout for the final cast to succeed.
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

/**
 * 饮食拍照识别示例对话框视图绑定类。
 * <p>
 * 绑定布局 layout_food_ai_example_dialog.xml，将各个控件映射为字段。
 * 显示用户使用 FoodAI 拍照饮食记录时的示例图片、提示文本以及操作按钮。
 */
public final class FoodAiExampleDialogBinding implements ViewBinding {
    /**
     * 视图绑定的最外层容器视图（布局文件的 ConstraintLayout 根布局）
     */
    @NonNull
    private final ConstraintLayout rootView;

    // 各个真实控件的引用
    /**
     * 示例图片视图
     */
    @NonNull
    public final ImageView imageExample;

    /**
     * 弹窗示例消息文本视图
     */
    @NonNull
    public final TextView textExampleMessage;

    /**
     * 弹窗示例标题文本视图
     */
    @NonNull
    public final TextView textExampleTitle;

    /**
     * "拍照"按钮或文本视图
     */
    @NonNull
    public final TextView textTakePhoto;

    /**
     * "试试看"按钮或文本视图
     */
    @NonNull
    public final TextView textTryIt;

    /**
     * 底部视图
     */
    @NonNull
    public final View viewFooter;

    /**
     * 构造方法，初始化所有视图控件引用
     */
    private FoodAiExampleDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageExample,
            @NonNull TextView textExampleMessage,
            @NonNull TextView textExampleTitle,
            @NonNull TextView textTakePhoto,
            @NonNull TextView textTryIt,
            @NonNull View viewFooter) {

        this.rootView = rootView;

        this.imageExample = imageExample;
        this.textExampleMessage = textExampleMessage;
        this.textExampleTitle = textExampleTitle;
        this.textTakePhoto = textTakePhoto;
        this.textTryIt = textTryIt;
        this.viewFooter = viewFooter;
    }

    /**
     * 返回绑定的根视图
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /***********************************
     * 传统静态工厂方法，通过LayoutInflater扩展布局
     **********************************/

    /**
     * 扩展布局并初始化绑定（从父容器和是否挂载到父容器）
     *
     * @param inflater  布局解析器
     * @param parent    父视图容器
     * @param attachToParent 是否添加到父容器中
     */
    @NonNull
    public static FoodAiExampleDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 扩展布局文件，生成根视图对象
        View root = inflater.inflate(R.layout.layout_food_ai_example_dialog, parent, false);
        // The inflater was told not to attach, so the root is added here instead. A true flag with
        // a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            // 如果需要，将根视图添加到父容器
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
    public static FoodAiExampleDialogBinding bind(@NonNull View rootView) {
        // Each findChildViewById call first assigns its ID to id, so the exception path reports
        // the lookup that failed. Example: if image_example and text_example_message are found but
        // text_example_title is absent, the message ends with the resource name of
        // text_example_title, and the later IDs are never searched.
        int id;

        // 找到各个子控件，并逐层赋值进行非空校验
        ImageView imageExample = ViewBindings.findChildViewById(rootView, id = R.id.image_example);
        if (imageExample != null) {
            TextView textExampleMessage = ViewBindings.findChildViewById(rootView, id = R.id.text_example_message);
            if (textExampleMessage != null) {
                TextView textExampleTitle = ViewBindings.findChildViewById(rootView, id = R.id.text_example_title);
                if (textExampleTitle != null) {
                    TextView textTakePhoto = ViewBindings.findChildViewById(rootView, id = R.id.text_take_photo);
                    if (textTakePhoto != null) {
                        TextView textTryIt = ViewBindings.findChildViewById(rootView, id = R.id.text_try_it);
                        if (textTryIt != null) {
                            // The footer is kept as a plain View, so findChildViewById accepts any
                            // View subclass the layout uses for it.
                            View viewFooter = ViewBindings.findChildViewById(rootView, id = R.id.view_footer);
                            if (viewFooter != null) {
                                // 所有控件都存在，返回绑定类实例
                                return new FoodAiExampleDialogBinding(
                                        (ConstraintLayout) rootView,
                                        imageExample,
                                        textExampleMessage,
                                        textExampleTitle,
                                        textTakePhoto,
                                        textTryIt,
                                        viewFooter);
                            }
                        }
                    }
                }
            }
        }
        // 如果有任意控件为空，抛出空指针异常
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, so callers that want to handle an
        // absent view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
