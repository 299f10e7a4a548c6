/*
 * Shows food photos in a grid grouped by date: setAttachments flattens each attachment into a
 * header row followed by one row per image of each of its periods, and adds an empty header after
 * any attachment whose date matches the last one's. Each photo row also gets a running photo
 * index, counting photos only, in itemPositions; the click handlers look the bound item up there
 * and report that index to the listener. SpacingDecoration reads isHeader to place each photo in
 * its column relative to the header above it.
 */
package app.diet;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.diary.ui3.ItemViewHolder;
import app.ui.util.CollectionUtils;
import com.dalverex.h2.H2Application;
import com.h2.models.peer.FoodAttachment;
import com.h2.models.peer.Period;
import com.h2.models.peer.PeriodImage;
import com.evvezo.android.h2syncapp.R;
import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DietHabitAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Maps each photo item to its index among photos alone, headers excluded. DietItem does not
     * override equals or hashCode, so lookups match only the exact instances built by the latest
     * setAttachments call.
     */
    private final HashMap<DietItem, Integer> itemPositions = new HashMap<>();

    private OnPhotoActionListener listener;

    /**
     * Flat list of header and photo rows, replaced by each setAttachments call.
     */
    private ArrayList<DietItem> items;

    public interface OnPhotoActionListener {
        void onItemClick(View view, int photoIndex);

        void onItemLongClick(View view, int photoIndex);
    }

    /**
     * Spreads spacing across grid columns so each cell loses the same total width. It finds the
     * section's header by searching back from each item's position.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final boolean includeEdge;
        private final int spacing;
        private final int spanCount;

        public SpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Headers get no offsets. For a photo, column counts items since the nearest header above,
         * or from position 0 if there is none, and column2 is its grid column. Example with
         * spanCount 3 and spacing 12: with includeEdge, columns 0, 1, 2 get left/right 12/4, 8/8,
         * 4/12; without it, 0/8, 4/4, 8/0, so every cell's two sides add to 16 or to 8.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            DietHabitAdapter adapter = (DietHabitAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (adapter.isHeader(position)) {
                return;
            }
            int header = position - 1;
            while (header >= 0 && !adapter.isHeader(header)) {
                header--;
            }
            int column = position - header - 1;
            int column2 = column % this.spanCount;
            if (this.includeEdge) {
                outRect.left = this.spacing - ((this.spacing * column2) / this.spanCount);
                outRect.right = (this.spacing * (column2 + 1)) / this.spanCount;
                // With edges only the first row after a header gets top spacing; without edges
                // every row but the first does.
                if (column < this.spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
                return;
            }
            outRect.left = (this.spacing * column2) / this.spanCount;
            outRect.right = this.spacing - (((column2 + 1) * this.spacing) / this.spanCount);
            if (column >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

    /**
     * One row of the list: either a header holding only headerText, or a photo with its period
     * label, thumbnail and blood-glucose status values.
     */
    public class DietItem {

        private String difference;
        private String fallbackThumbnail;

        private String headerText;
        private int imageId;

        private String label;

        private int statusColor;

        private String progress;

        private String sourceValue;

        private String thumbnail;
        private boolean header;

        public DietItem(String headerText) {
            this.header = true;
            this.headerText = headerText;
        }

        public DietItem(String label, int imageId, String sourceValue, String thumbnail, String fallbackThumbnail, String difference, String progress, @ColorRes int statusColor) {
            this.header = false;

            this.label = label;
            this.imageId = imageId;
            this.sourceValue = sourceValue;
            this.thumbnail = thumbnail;
            this.fallbackThumbnail = fallbackThumbnail;
            this.difference = difference;
            this.progress = progress;
            this.statusColor = statusColor;
        }

        public String getHeaderText() {
            return this.headerText;
        }

        public String getDifference() {
            return this.difference;
        }

        public String getProgress() {
            return this.progress;
        }

        public String getLabel() {
            return this.label;
        }

        public int getStatusColor() {
            return this.statusColor;
        }

        public String getThumbnail() {
            return this.thumbnail;
        }

        public boolean isHeader() {
            return this.header;
        }
    }

    /**
     * Requires an ArrayList, since the list is cast to one for setAttachments.
     */
    public DietHabitAdapter(List<FoodAttachment> foodAttachments, OnPhotoActionListener listener) {
        setAttachments((ArrayList<FoodAttachment>) foodAttachments);
        this.listener = listener;
    }

    /**
     * False whenever the list is null or empty; otherwise reads the row at position, which must be
     * in range.
     */
    public boolean isHeader(int position) {
        return !CollectionUtils.isEmpty(this.items) && this.items.get(position).isHeader();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (isHeader(position)) {
            holder.setText(R.id.tv_header, this.items.get(position).getHeaderText());
            return;
        }
        DietItem dietItem = this.items.get(position);
        String difference = dietItem.getDifference();
        String progress = dietItem.getProgress();
        // 8 and 0 are View.GONE and View.VISIBLE; the status layout hides only when both
        // difference and progress are empty.
        int iconVisibility = 8;
        holder.setVisibility(R.id.layout_status, (TextUtils.isEmpty(difference) && TextUtils.isEmpty(progress)) ? 8 : 0);
        // The background color is set only when there is progress text.
        if (!TextUtils.isEmpty(progress)) {
            holder.setBackgroundColor(R.id.layout_status, ContextCompat.getColor(holder.getContext(), dietItem.getStatusColor()));
            holder.setText(R.id.tv_bg_progress, progress);
        } else {
            holder.setText(R.id.tv_bg_progress, "");
        }
        // Amount text and icon show only when difference is non-empty.
        holder.setVisibility(R.id.tv_bg_amount, TextUtils.isEmpty(difference) ? 8 : 0);
        int iconId = R.id.iv_bg_icon;
        if (!TextUtils.isEmpty(difference)) {
            iconVisibility = 0;
        }
        holder.setVisibility(iconId, iconVisibility);
        holder.setText(R.id.tv_bg_amount, TextUtils.isEmpty(difference) ? "" : difference);
        holder.setText(R.id.iv_label, this.items.get(position).getLabel());
        ImageLoader.Companion.with(holder.getContext()).loadUrl(this.items.get(position).getThumbnail()).into((ImageView) holder.findView(R.id.iv_photo));
        // Stores the bound DietItem on the photo view so the click handlers can find it and its
        // photo index.
        holder.setTag(R.id.iv_photo, R.id.tag_item_object, this.items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is a header, as returned by getItemViewType.
        if (viewType == 0) {
            return new ItemViewHolder(R.layout.item_diet_habit_header, parent);
        }
        final ItemViewHolder holder = new ItemViewHolder(R.layout.item_diet_habit_photo, parent);
        // Ignores clicks when there is no listener or no bound item; otherwise reports the item's
        // photo index from itemPositions, not its adapter position.
        holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DietHabitAdapter.this.listener == null || holder == null || holder.getTag(v.getId(), R.id.tag_item_object) == null) {
                    return;
                }
                DietItem dietItem = (DietItem) holder.getTag(v.getId(), R.id.tag_item_object);
                DietHabitAdapter.this.listener.onItemClick(v, DietHabitAdapter.this.itemPositions.get(dietItem));
            }
        });
        // Same lookup for long clicks; returning true marks the long click as handled, false lets
        // it pass on.
        holder.setOnLongClickListener(R.id.iv_photo, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (DietHabitAdapter.this.listener == null || holder == null || holder.getTag(v.getId(), R.id.tag_item_object) == null) {
                    return false;
                }
                DietItem dietItem = (DietItem) holder.getTag(v.getId(), R.id.tag_item_object);
                DietHabitAdapter.this.listener.onItemLongClick(v, DietHabitAdapter.this.itemPositions.get(dietItem));
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.items);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    /**
     * Rebuilds rows and photo indexes from scratch. position starts at -1 and grows before each
     * image, so the first photo gets 0. Example: attachment A with two images and B with one give
     * rows A header, photo 0, photo 1, B header, photo 2, then an empty header, since B's date
     * equals the last attachment's date.
     */
    public void setAttachments(ArrayList<FoodAttachment> attachments) {
        ArrayList<DietItem> dietItems = new ArrayList<>();
        this.itemPositions.clear();
        if (CollectionUtils.isNotEmpty(attachments)) {
            int position = -1;
            for (FoodAttachment foodAttachment : attachments) {
                dietItems.add(new DietItem(foodAttachment.getDate()));
                for (Period period : foodAttachment.getPeriods()) {
                    for (PeriodImage image : period.getImages()) {
                        position++;
                        // The image's thumbnail is passed both as thumbnail and as
                        // fallbackThumbnail.
                        DietItem dietItem = new DietItem(period.getLocalizedPeriod(H2Application.requireInstance()),
                                image.getId(),
                                image.getSource().getValue(),
                                image.getThumbnail(),
                                image.getThumbnail(),
                                period.getBloodGlucoseDifference(),
                                period.getBloodGlucoseProgress(),
                                period.getStatusColor());

                        dietItems.add(dietItem);
                        this.itemPositions.put(dietItem, position);
                    }
                }
                if (foodAttachment.getDate().equals(attachments.get(attachments.size() - 1).getDate())) {
                    dietItems.add(new DietItem(""));
                }
            }
        }
        this.items = dietItems;
        // Every row is redrawn, since the whole list has been replaced.
        notifyDataSetChanged();
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }
}
