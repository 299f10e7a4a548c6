/*
 * Shows a three-column grid of photos where the user picks up to a set number, starting from a
 * list of already selected photos passed in the arguments. onCreate reads the arguments and builds
 * the PhotoPresenter. onViewCreated binds views, builds the toolbar and grid, then asks the
 * presenter for the first page while a loading dialog shows. The presenter answers through
 * onPhotosLoaded, and scrolling to the end calls onLoadMore. One footer item is kept as the last
 * row so that setFooterStatus can redraw it by position.
 */
package com.h2.photo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.util.A1cValueFormatter;
import com.h2.baselib.util.FileUtils;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.photo.adapter.PhotoAdapter;
import com.h2.photo.model.PhotoListItem;
import com.h2.photo.presenter.PhotoPresenter;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.adapter.data.LoadMoreFooter;
import h2.com.basemodule.builder.RecyclerViewBuilder;
import h2.com.basemodule.builder.ToolbarBuilder;
import base.BaseFragment;
import h2.com.basemodule.fragment.FragmentAnimationFactory;
import h2.com.basemodule.util.CollectionUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectFragment extends BaseFragment implements PhotoPresenter.Callback,
        RecyclerViewBuilder.OnLoadMoreListener {
    private PhotoAdapter adapter;
    private LoadingDialog loadingDialog;
    private int maxSelectedPhoto;
    private PhotoListItem.Footer footer = new PhotoListItem.Footer();
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private List<DiaryPhoto> selectedPhotos = new ArrayList();
    private PhotoPresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The list is cast to Serializable for the bundle, so callers must pass a serializable list
     * such as an ArrayList, or the cast throws ClassCastException.
     */
    public static PhotoSelectFragment newInstance(List<DiaryPhoto> selectedItems, int maxSelectedPhoto) {
        PhotoSelectFragment fragment = new PhotoSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DIARY_PHOTO", (Serializable) selectedItems);
        bundle.putInt("BUNDLE_MAX_SELECTED_PHOTO", maxSelectedPhoto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so selectedPhotos and maxSelectedPhoto are filled before
        // setupRecyclerView hands them to the adapter.
        readArguments();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_choose_photo, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return FragmentAnimationFactory.Companion.getInstance().createAnimation(getContext(), -1, enter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because the toolbar and grid setup use them. showLoadingDialog
        // only creates the dialog; loadPhotos shows it and sends the first request.
        ButterKnife.bind(this, view);
        setupToolbar();
        setupRecyclerView();
        showLoadingDialog();
        loadPhotos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    /**
     * For each selected photo with a local path, this gets a content Uri for the file, makes a
     * file from it through FileUtils, and stores that file's decoded Uri string as the photo's
     * local URL. If either Uri comes back null, that photo keeps its old local URL.
     */
    public List<DiaryPhoto> resolveLocalPhotos() {
        for (DiaryPhoto p : this.adapter.getSelectedPhotos()) {
            // Only local files are copied; remote photos keep their URL
            if (!(TextUtils.isEmpty(p.getPhotoUrl()) || p.getPhotoUrl().contains("https://"))) {
                Uri fileUri = FileUtils.getUriForFile(getContext(), new File(p.getPhotoUrl()));
                if (fileUri != null) {
                    Uri externalUri = FileUtils.getUriForFile(getContext(), FileUtils.createFileFromUri(fileUri, p.getPhotoUrl(), true));
                    if (externalUri != null) {
                        p.setLocalUrl(Uri.decode(externalUri.toString()));
                    }
                }
            }
        }
        return this.adapter.getSelectedPhotos();
    }

    private void setupToolbar() {
        ToolbarBuilder.with(this.toolbar).setTitle(R.string.photo_album).setNavigationIcon(R.drawable.ic_back_android, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoSelectFragment.this.isFragmentActive()) {
                    PhotoSelectFragment.this.getActivity().onBackPressed();
                }
            }
        });
    }

    private void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(getActivity());
            this.loadingDialog.setMessage(getString(R.string.loading_photos));
        }
    }

    private void loadPhotos() {
        if (isFragmentActive()) {
            this.loadingDialog.show();
            this.presenter.loadPhotos();
        }
    }

    private void setupRecyclerView() {
        // Cell width for a 3-column grid, matching the GridLayoutManager span below. Height gets
        // the same value, so cells are square. These bundle keys are the ones PhotoViewHolder
        // reads.
        int parentWidth = A1cValueFormatter.getGridItemWidth(getActivity(), 3, 4.0f);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_item_width", parentWidth);
        bundle.putInt("bundle_item_height", parentWidth);
        bundle.putInt("bundle_max_photo_number", this.maxSelectedPhoto);
        this.adapter = new PhotoAdapter(this.selectedPhotos, bundle);
        RecyclerViewBuilder.with(this.recyclerView).setLayoutManager(new GridLayoutManager(getActivity(), 3)).setAdapter(this.adapter).setLoadMoreEnabled(true).setOnLoadMoreListener(this, -1);
    }

    private void createPresenter() {
        this.presenter = new PhotoPresenter(getContext(), this);
    }

    private void readArguments() {
        if (getArguments() != null) {
            List<DiaryPhoto> diaryPhotos = (List) getArguments().getSerializable("BUNDLE_DIARY_PHOTO");
            // An empty or missing list leaves selectedPhotos unchanged. maxSelectedPhoto falls
            // back to 4 when the key is absent. With no arguments at all it stays 0, so
            // PhotoViewHolder's size-below-limit check never passes and no photo can be added.
            if (!CollectionUtils.isEmpty(diaryPhotos)) {
                this.selectedPhotos.clear();
                this.selectedPhotos.addAll(diaryPhotos);
            }
            this.maxSelectedPhoto = getArguments().getInt("BUNDLE_MAX_SELECTED_PHOTO", 4);
        }
    }

    @Override
    public void onPhotosLoaded(List<? extends PhotoListItem> items, boolean hasMore) {
        // Results that arrive once the fragment is no longer active are dropped. When more pages
        // exist, or a last non-empty page arrives, the footer is taken out and added again after
        // the new items, so it stays the last row. Example: 30 items with hasMore gives newItems
        // 31 entries, with the footer last. A last page with no items only sets the footer to
        // STATUS_NO_MORE.
        if (isFragmentActive()) {
            this.loadingDialog.dismiss();
            List<PhotoListItem> newItems = new ArrayList(items);
            if (hasMore) {
                setFooterStatus(LoadMoreFooter.Status.STATUS_LOADED);
                this.adapter.removeItem(this.footer);
                newItems.add(this.footer);
                this.adapter.insertItems(newItems);
            } else if (CollectionUtils.isEmpty(items)) {
                setFooterStatus(LoadMoreFooter.Status.STATUS_NO_MORE);
            } else {
                setFooterStatus(LoadMoreFooter.Status.STATUS_LOADED);
                this.adapter.removeItem(this.footer);
                newItems.add(this.footer);
                this.adapter.appendItems(newItems);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void onLoadMore(int page) {
        // The page number is not used; the presenter is asked exactly as for the first load.
        setFooterStatus(LoadMoreFooter.Status.STATUS_LOADING);
        this.presenter.loadPhotos();
    }

    private void setFooterStatus(LoadMoreFooter.Status status) {
        this.footer.getLoadMoreFooter().setStatus(status);
        // The status changes at once, but the redraw is posted to the RecyclerView's queue so it
        // runs after the current callback. It targets the last position, which onPhotosLoaded
        // keeps as the footer.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                PhotoSelectFragment.this.adapter.notifyItemChanged(PhotoSelectFragment.this.adapter.getItemCount() - 1);
            }
        });
    }
}
