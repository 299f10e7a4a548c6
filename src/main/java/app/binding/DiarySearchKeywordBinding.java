/*
 * Binds the diary search keyword view from R.layout.view_diary_search_keyword and exposes its
 * clear icon and text view once bind has found both children by ID. If a child is not found, bind
 * throws a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * 日记搜索关键词视图绑定类。
 * <p>
 * - 绑定 view_diary_search_keyword.xml 布局。
 * - 提供关键词展示的容器、清空按钮图标以及搜索内容文本视图的引用。
 */
public final class DiarySearchKeywordBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /** 关键词清除图标视图 */
    @NonNull public final ImageView imageClear;
    /** 绑定的根容器布局（FrameLayout） */
    @NonNull public final FrameLayout container;
    /** 搜索内容文本视图（关键词展示） */
    @NonNull public final TextView textSearchContent;

    /**
     * rootView and container receive the same FrameLayout, because bind passes the cast root for
     * both.
     */
    private DiarySearchKeywordBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageClear, @NonNull FrameLayout container, @NonNull TextView textSearchContent) {
        this.rootView = rootView;
        this.imageClear = imageClear;
        this.container = container;
        this.textSearchContent = textSearchContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static DiarySearchKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the parent only supplies layout params. The root
        // is added afterwards only when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_diary_search_keyword, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DiarySearchKeywordBinding bind(@NonNull View root) {
        // Holds the ID of the latest lookup. If image_clear is found but text_search_content is
        // not, the exception names text_search_content.
        int id;
        ImageView imageClear = ViewBindings.findChildViewById(root, id = R.id.image_clear);
        if (imageClear != null) {
            // This cast throws ClassCastException if the root is not a FrameLayout.
            FrameLayout container = (FrameLayout) root;
            TextView textSearchContent = ViewBindings.findChildViewById(root, id = R.id.text_search_content);
            if (textSearchContent != null) return new DiarySearchKeywordBinding((FrameLayout) root, imageClear, container, textSearchContent);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
