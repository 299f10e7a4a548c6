/*
 * Holds typed references to the main screen's views: the fragment container, the bottom tab row
 * and its five TabView tabs. The inflate overloads build the view tree from R.layout.activity_main
 * and pass its root to bind. bind looks up each child by ID in a fixed order and calls the private
 * constructor only after all are found, so every public field is non-null on any instance. A
 * lookup that finds nothing makes bind throw a NullPointerException naming that ID, and a root
 * that is not a ConstraintLayout fails the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.launch.view.custom.TabView;
import com.evvezo.android.h2syncapp.R;

/**
 * 主界面视图绑定类，映射 activity_main.xml 布局文件。
 * <p>
 * 包含底部 Tab 栏（仪表盘、添加日记、日记、合作伙伴、设置），主页面容器等界面控件。
 * 通过 inflate 和 bind 方法绑定视图，实现视图初始化和引用。
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * 视图绑定的最外层容器视图（布局文件的 ConstraintLayout 根布局）
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 完整布局根视图，ConstraintLayout 作为整个主页面容器
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * Fragment 切换区域，如内容页容器
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /** 屏幕底部 Tab 区域 */
    @NonNull
    public final LinearLayout layoutBottomTabs;
    /**
     * 底部 Tab：Dashboard
     */
    @NonNull
    public final TabView tabDashboard;

    /**
     * 底部 Tab：添加日记
     */
    @NonNull
    public final TabView tabAddDiary;

    /**
     * 底部 Tab：日记
     */
    @NonNull
    public final TabView tabDiaries;
    /**
     * 底部 Tab：合作伙伴
     */
    @NonNull
    public final TabView tabPartners;
    /**
     * 底部 Tab：设置
     */
    @NonNull
    public final TabView tabSettings;

    /**
     * Arguments arrive in this order, with the add-diary tab before the dashboard tab, not in
     * field order. bind passes them by position, so a new view must be added in the matching place
     * both here and in that call.
     */
    private ActivityMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull LinearLayout layoutBottomTabs,
            @NonNull ConstraintLayout mainLayout,
            @NonNull TabView tabAddDiary,
            @NonNull TabView tabDashboard,
            @NonNull TabView tabDiaries,
            @NonNull TabView tabPartners,
            @NonNull TabView tabSettings) {

        // The root is the same object as mainLayout, because bind passes the cast root view for
        // both parameters.
        this.rootView = rootView;

        this.fragmentContainer = fragmentContainer;
        this.layoutBottomTabs = layoutBottomTabs;
        this.mainLayout = mainLayout;

        this.tabAddDiary = tabAddDiary;
        this.tabDashboard = tabDashboard;
        this.tabDiaries = tabDiaries;
        this.tabPartners = tabPartners;
        this.tabSettings = tabSettings;
    }

    /**
     * 返回绑定的根视图，即整个主页面的 ConstraintLayout
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /***********************************
     * 传统静态工厂方法，通过 LayoutInflater 扩展布局
     **********************************/

    /**
     * 使用默认布局扩展绑定类（父容器为 null，不立即添加到父布局）
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means no parent layout params are applied to the
        // root and nothing is added to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * 指定父容器和是否添加到父容器扩展绑定类
     *
     * @param inflater       布局膨胀器
     * @param parent         父视图容器
     * @param attachToParent 是否立即添加到父容器（一般为 false）
     */
    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 膨胀布局文件，生成根视图对象
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // The inflater is always called with attach set to false, and the root is added here
        // instead. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            // 如果指定，将根视图添加到父布局中
            parent.addView(root);
        }
        // 绑定根视图到绑定类中
        return bind(root);
    }

    /**
     * 静态工厂方法，将已有的根视图对象绑定到绑定类
     *
     * @param rootView 根视图
     * @return 绑定类实例
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup assigns its ID here before searching, so at the throw below id holds the
        // first ID that came back null. Example: if fragment_container is found but
        // layout_bottom_tabs is not, id equals R.id.layout_bottom_tabs and the message names that
        // resource.
        int id;

        // 依次查找 XML 中的控件 ID，逐层嵌套判断是否为空，防止 NPE
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id = R.id.fragment_container);
        if (fragmentContainer != null) {
            LinearLayout layoutBottomTabs = ViewBindings.findChildViewById(rootView, id = R.id.layout_bottom_tabs);
            if (layoutBottomTabs != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root type
                // throws ClassCastException here, after the first two lookups have passed.
                ConstraintLayout mainLayout = (ConstraintLayout) rootView;
                TabView tabAddDiary = ViewBindings.findChildViewById(rootView, id = R.id.tab_add_diary);
                if (tabAddDiary != null) {
                    TabView tabDashboard = ViewBindings.findChildViewById(rootView, id = R.id.tab_dashboard);
                    if (tabDashboard != null) {
                        TabView tabDiaries = ViewBindings.findChildViewById(rootView, id = R.id.tab_diaries);
                        if (tabDiaries != null) {
                            TabView tabPartners = ViewBindings.findChildViewById(rootView, id = R.id.tab_partners);
                            if (tabPartners != null) {
                                TabView tabSettings = ViewBindings.findChildViewById(rootView, id = R.id.tab_settings);
                                if (tabSettings != null) {
                                    // 所有控件都成功获得后，构造并返回绑定类实例
                                    return new ActivityMainBinding(
                                            mainLayout,
                                            fragmentContainer,
                                            layoutBottomTabs,
                                            mainLayout,
                                            tabAddDiary,
                                            tabDashboard,
                                            tabDiaries,
                                            tabPartners,
                                            tabSettings
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // 若任意控件未找到，则抛出空指针异常并指出缺失控件
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when some lookup returned null, so id has been assigned at least once and
        // getResourceName receives a real view ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
