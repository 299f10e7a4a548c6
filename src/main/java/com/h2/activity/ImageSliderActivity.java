/*
 * A full-screen image viewer that pages through a list of images passed in Intent extras, with
 * optional delete and "not food" report actions. createIntent builds the launch Intent. onCreate
 * reads the extras, maps each item's key to its original index, and hands the list to
 * ImagePagerAdapter, which builds or reuses a PageHolder for each page. Button clicks come back
 * through ImageActionListener. Deletes shrink the adapter's list, and buildResultIntent compares
 * the keys that remain with indexMap to return the original indices of the removed images.
 * Reporting asks for confirmation, marks the item as reported and starts a feedback request.
 */
package com.h2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ai.DialogHelper;

import bb.ApiRequest;

import bi.NegativeClickListener;
import bi.PositiveClickListener;

import com.h2.api.common.data.model.Feedback;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import n1.e;

import v1.ImageSliderItemBinding;

import xb.WindowInsetsHelper;

public class ImageSliderActivity extends Health2SyncBaseActivity {
    /**
     * Root layout binding; its viewPager hosts the pages and gets the window insets.
     */
    private v1.ImageSliderBinding binding;
    @Nullable
    private ImagePagerAdapter adapter;
    /**
     * Maps each image key to its position in the list as launched. It is built only when that list
     * is non-empty. If two items share a key, the later index overwrites the earlier one.
     */
    private ArrayMap<String, Integer> indexMap;
    private String screenName;

    /**
     * Wraps one page's inflated views. Which action buttons are visible is fixed when the holder
     * is built, so a reused holder keeps the flags it was created with.
     */
    public static class PageHolder {
        public final ImageSliderItemBinding binding;

        /**
         * Shows the report view and report button only when reporting is on, and the delete button
         * only when deleting is on. The listener is captured here, so a holder keeps whatever
         * listener the adapter held when the holder was created.
         */
        public PageHolder(ImageSliderItemBinding binding, boolean isDeletedEnabled, boolean isReportFFEnabled, ImageActionListener listener) {
            this.binding = binding;
            binding.reportView.setVisibility(isReportFFEnabled ? View.VISIBLE : View.GONE);
            binding.reportButton.setVisibility(isReportFFEnabled ? View.VISIBLE : View.GONE);
            binding.deleteButton.setVisibility(isDeletedEnabled ? View.VISIBLE : View.GONE);
            bindClickListeners(listener);
        }

        /**
         * Each button forwards its own view to the listener. The adapter tags the delete and
         * report buttons with the page position, which is how the listener finds the item.
         */
        private void bindClickListeners(@NonNull final ImageActionListener listener) {
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v);
                    }
                }
            });
            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick(v);
                    }
                }
            });
            binding.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReportClick(v);
                    }
                }
            });
        }

        /**
         * Serializable so that an ArrayList of items can travel as the IMAGE_LIST extra. The key
         * is used both as the indexMap key and as the value handed to the image loader in
         * instantiateItem, while photoUrl and photoId go into the report request.
         */
        public static class ImageItem implements Serializable {

            private final int photoId;
            private final String photoUrl;
            private final String thumbnailUrl;
            private String label;
            private String subLabel;
            @ColorRes
            private int colorRes;
            private String description;
            private final String key;
            /**
             * Set to true once a report is confirmed. It decides the report button's text, colour
             * and clickability.
             */
            private boolean reported = false;

            /**
             * Leaves description, labels and colorRes at their defaults (null and 0).
             */
            public ImageItem(final int photoId, final String photoUrl,
                             @NonNull final String key, final String thumbnailUrl) {
                this.photoId = photoId;
                this.photoUrl = photoUrl;
                this.key = key;
                this.thumbnailUrl = thumbnailUrl;
            }

            public ImageItem(final int photoId, final String description, final String photoUrl,
                             @NonNull final String key, final String thumbnailUrl) {
                this.photoId = photoId;
                this.description = description;
                this.photoUrl = photoUrl;
                this.key = key;
                this.thumbnailUrl = thumbnailUrl;
            }

            /**
             * colorRes is read only when subLabel is non-empty, where it tints the label
             * background.
             */
            public ImageItem(final int photoId, final String description, final String photoUrl,
                             final String key, final String thumbnailUrl, final String label, final String subLabel, final int colorRes) {
                this.photoId = photoId;
                this.description = description;
                this.photoUrl = photoUrl;
                this.key = key;
                this.thumbnailUrl = thumbnailUrl;
                this.label = label;
                this.subLabel = subLabel;
                this.colorRes = colorRes;
            }

            public String getLabel() {
                return label;
            }

            public String getSubLabel() {
                return subLabel;
            }

            public int getPhotoId() {
                return photoId;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getColorRes() {
                return colorRes;
            }

            public String getDescription() {
                return description;
            }

            public String getKey() {
                return key;
            }

            public boolean isReported() {
                return reported;
            }

            public void setReported(boolean reported) {
                this.reported = reported;
            }
        }
    }

    /**
     * Stores the position from the latest scroll callback in lastPosition. Selection and
     * scroll-state changes are ignored.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        int lastPosition = 0;

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
            lastPosition = position;
        }

        @Override
        public void onPageSelected(final int position) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    // Result holds the original indices of the removed images, largest first.
    private Intent buildResultIntent() {
        // Stays null when no image was removed, so the extra then carries null rather than an
        // empty list.
        ArrayList<Integer> indexArrayDescList = null;
        final ArrayList<PageHolder.ImageItem> imageItems = adapter.getItems();
        // Removing every surviving key leaves only the removed images in indexMap. Example: keys
        // a, b, c, d at 0 to 3 with b and d deleted leaves {b:1, d:3}.
        if (v60.CollectionUtils.isNotEmpty(imageItems)) {
            for (final PageHolder.ImageItem item : imageItems) {
                indexMap.remove(item.getKey());
            }
        }
        // Continuing that example, the remaining values are sorted to [3, 1]. Removing them in
        // this order from a list in the original order never shifts an index that is still to be
        // removed.
        if (v60.CollectionUtils.isMapNotEmpty(indexMap)) {
            indexArrayDescList = new ArrayList<>(indexMap.values());
            Collections.sort(indexArrayDescList, new Comparator<Integer>() {
                @Override
                public int compare(final Integer lhs, final Integer rhs) {
                    // Reverses the natural order. The values are list positions and so are
                    // non-negative, which keeps the subtraction from overflowing.
                    return rhs - lhs;
                }
            });
        }
        final Intent data = new Intent();
        data.putIntegerArrayListExtra("REMOVE_INDEX_LIST_DESC", indexArrayDescList);
        return data;
    }

    /**
     * Shows a single image. The one string serves as photoUrl, key and thumbnail URL, photoId is
     * 0, and both the delete and report actions are off.
     */
    public static Intent createIntent(final Context context, final String screenName, final String singleString) {
        final Intent intent = new Intent(context, ImageSliderActivity.class);
        intent.putExtra("SCREEN_NAME", screenName);
        final PageHolder.ImageItem item = new PageHolder.ImageItem(0, singleString, singleString, singleString);
        final ArrayList<PageHolder.ImageItem> imageList = new ArrayList<>();
        imageList.add(item);
        intent.putExtra("IMAGE_LIST", imageList);
        intent.putExtra("START_INDEX", 0);
        intent.putExtra("IS_DELETE_ENABLED", false);
        intent.putExtra("IS_REPORT_ENABLED", false);
        return intent;
    }

    /**
     * When the list is null or empty, IMAGE_LIST is left out, and onCreate then reads a null list.
     */
    public static Intent createIntent(final Context context, final String screenName, @NonNull final ArrayList<PageHolder.ImageItem> imageList,
                                      final int startIndex, final boolean isDeletedEnabled, final boolean isReportFFEnabled) {
        final Intent intent = new Intent(context, ImageSliderActivity.class);
        intent.putExtra("SCREEN_NAME", screenName);
        if (v60.CollectionUtils.isNotEmpty(imageList)) {
            intent.putExtra("IMAGE_LIST", imageList);
        }
        intent.putExtra("START_INDEX", startIndex);
        intent.putExtra("IS_DELETE_ENABLED", isDeletedEnabled);
        intent.putExtra("IS_REPORT_ENABLED", isReportFFEnabled);
        return intent;
    }

    /**
     * Holds the very list that onCreate read, so removeItem changes the list that
     * buildResultIntent later inspects. Page holders released by destroyItem are kept in
     * recycledHolders for reuse.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private final ArrayList<PageHolder.ImageItem> items;
        private final LayoutInflater layoutInflater;
        private final List<PageHolder> recycledHolders = new ArrayList<>();
        private boolean deleteEnabled;
        private boolean reportEnabled;
        private ImageActionListener listener;

        public ImagePagerAdapter(final Context context, final ArrayList<PageHolder.ImageItem> items,
                                 final boolean deleteEnabled, final boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            this.deleteEnabled = deleteEnabled;
            this.items = items;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public ArrayList<PageHolder.ImageItem> getItems() {
            return items;
        }

        /**
         * An index at or beyond the current size is ignored. Because getItemPosition returns
         * POSITION_NONE, the notify call rebuilds every page, which re-tags the buttons with new
         * positions. Example: deleting position 1 of three items turns the old third item into
         * position 1.
         */
        public void removeItem(final int index) {
            if (v60.CollectionUtils.size(items) > index) {
                items.remove(index);
                this.notifyDataSetChanged();
            }
        }

        public void setListener(final ImageActionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return v60.CollectionUtils.size(items);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The page object returned by instantiateItem is the PageHolder, so it is matched
            // through its root view.
            return view == (((PageHolder) object).binding.getRoot());
        }

        /**
         * Takes the first recycled holder if there is one, otherwise inflates a new one. Every
         * view is then rebound from the item, because a reused holder still shows the previous
         * page's state.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PageHolder holder;
            if (v60.CollectionUtils.isNotEmpty(recycledHolders)) {
                holder = recycledHolders.get(0);
                recycledHolders.remove(0);
            } else {
                ImageSliderItemBinding binding = ImageSliderItemBinding.inflate(LayoutInflater.from(container.getContext()));
                holder = new PageHolder(binding, deleteEnabled, reportEnabled, listener);
            }
            // The tags are set on every bind, since a reused holder carries the position of its
            // previous page.
            holder.binding.deleteButton.setTag(position);
            holder.binding.reportButton.setTag(position);
            final PageHolder.ImageItem imageItem = items.get(position);
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            // Both callbacks hide this holder's progress bar, whether the load fails or succeeds.
            PageHolder boundHolder = holder;
            d60.g.i(container.getContext()).g(imageItem.getKey()).g(new e<Bitmap>() {
                @Override
                public boolean a(@Nullable x0.q_2 exception, Object o, o1.h<Bitmap> target, boolean isFirstResource) {
                    boundHolder.binding.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean b(Bitmap resource, Object model, o1.h<Bitmap> target, v0.a_2 dataSource, boolean isFirstResource) {
                    boundHolder.binding.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).e(holder.binding.imageView);
            // An empty description clears the text, so a reused holder does not show the previous
            // page's text.
            final String title = imageItem.getDescription();
            if (!TextUtils.isEmpty(title)) {
                holder.binding.descriptionText.setText(title);
            } else {
                holder.binding.descriptionText.setText("");
            }
            final Context context = container.getContext();
            // A reported item shows the "have reported" text, cannot be clicked again and is drawn
            // in the dimmed white colour.
            holder.binding.reportButton.setText(imageItem.isReported() ?
                    context.getString(R.string.have_reported_non_food) :
                    context.getString(R.string.report_not_food));
            holder.binding.reportButton.setClickable(!imageItem.isReported());
            holder.binding.reportButton.setTextColor(imageItem.isReported() ?
                    ContextCompat.getColor(context, R.color.white_alpha_40) :
                    ContextCompat.getColor(context, R.color.white));
            final String label = imageItem.getLabel();
            final String subLabel = imageItem.getSubLabel();
            // The label container is hidden only when both the label and the sub-label are empty.
            holder.binding.labelContainer.setVisibility(TextUtils.isEmpty(label) && TextUtils.isEmpty(subLabel) ?
                    View.GONE : View.VISIBLE);
            // With a sub-label, the rounded background is tinted with the item's colorRes using
            // SRC_IN. Without one, the plain background is set again so that no tint from a
            // previous page remains.
            if (!TextUtils.isEmpty(subLabel)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rounded_button_with_corners_20_dp);
                drawable.setColorFilter(ContextCompat.getColor(context, imageItem.getColorRes()), PorterDuff.Mode.SRC_IN);
                holder.binding.labelContainer.setBackgroundDrawable(drawable);
                holder.binding.subLabelText.setText(subLabel);
            } else {
                holder.binding.labelContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_button_with_corners_20_dp));
                holder.binding.subLabelText.setText("");
            }
            // The separator is shown and hidden together with the label text.
            final boolean isLabelEmpty = TextUtils.isEmpty(label);
            holder.binding.labelText.setVisibility(isLabelEmpty ? View.GONE : View.VISIBLE);
            holder.binding.labelSeparator.setVisibility(isLabelEmpty ? View.GONE : View.VISIBLE);
            holder.binding.labelText.setText(isLabelEmpty ? "" : label);
            // The page must be attached to the container before the holder is returned as its key
            // object.
            container.addView(holder.binding.getRoot());

            return holder;
        }

        // Forces every page to be rebuilt after the data set changes.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Detaches the page and puts the holder back in the pool, where instantiateItem takes
            // it from the front.
            final PageHolder holder = (PageHolder) object;
            container.removeView(holder.binding.getRoot());
            recycledHolders.add(holder);
            container.removeView(holder.binding.getRoot());
        }
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK, buildResultIntent());
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = v1.ImageSliderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        WindowInsetsHelper.INSTANCE.applyWindowInsets(binding.viewPager, true, true);
        // When an extra is missing, delete defaults to on, report to off and the start index to 0.
        final boolean isDeletedEnabled = intent.getBooleanExtra("IS_DELETE_ENABLED", true);
        final boolean isReportFFEnabled = intent.getBooleanExtra("IS_REPORT_ENABLED", false);
        final int startIndex = intent.getIntExtra("START_INDEX", 0);
        // This is null when the launch Intent carried no IMAGE_LIST.
        final ArrayList<PageHolder.ImageItem> imageItems = (ArrayList<PageHolder.ImageItem>) intent.getExtras().getSerializable("IMAGE_LIST");
        screenName = intent.getStringExtra("SCREEN_NAME");
        // With a null or empty list, indexMap stays null.
        if (v60.CollectionUtils.isNotEmpty(imageItems)) {
            indexMap = new ArrayMap<>();
            for (int i = 0; i < imageItems.size(); i++) {
                indexMap.put(imageItems.get(i).getKey(), i);
            }
        }
        adapter = new ImagePagerAdapter(this, imageItems, isDeletedEnabled, isReportFFEnabled);
        // The listener must be set before setAdapter. The first pages are built during that call,
        // and their holders capture the listener at construction.
        adapter.setListener(new ImageActionListener() {
            @Override
            public void onDeleteClick(final View view) {
                // The tag holds the position set when the page was bound. Deleting the last
                // remaining image finishes at once with the result.
                adapter.removeItem((int) view.getTag());
                if (adapter.getCount() == 0) {
                    setResult(RESULT_OK, buildResultIntent());
                    finish();
                }
            }

            @Override
            public void onReportClick(final View view) {
                // Looks up the item by its tagged position and asks for confirmation before
                // reporting it.
                final PageHolder.ImageItem item = adapter.getItems().get((int) view.getTag());
                showDeleteDialogFor(item);
            }

            @Override
            public void onCloseClick(View view) {
                setResult(RESULT_OK, buildResultIntent());
                finish();
            }
        });
        binding.viewPager.setAdapter(adapter);
        // Selecting the start page is only meaningful once the adapter is attached.
        binding.viewPager.setCurrentItem(startIndex);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Shows the report dialog. A confirm marks the item as reported and refreshes the pages so the
     * report button shows the reported state. It then starts a feedback request built from the
     * photo URL and id. A cancel does nothing.
     */
    private void showDeleteDialogFor(final PageHolder.ImageItem item) {
        DialogHelper.showReportDialog(this, new PositiveClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                item.setReported(true);
                adapter.notifyDataSetChanged();
                final ApiRequest<?> task =
                        new ApiRequest<>(new Feedback().createFoodPhoto(item.getPhotoUrl(), item.getPhotoId()));
                task.start();
            }
        }, new NegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's listener and drops the adapter before the base class tears down.
        if (adapter != null) {
            adapter.setListener(null);
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Each callback receives the button that was clicked. The delete and report buttons carry
     * their page position as a tag; the close button carries no tag.
     */
    public interface ImageActionListener {
        void onDeleteClick(View view);
        void onReportClick(View view);
        void onCloseClick(View view);
    }
}
