package com.h2.adapter.diary;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalverex.h2.model.ExerciseIntensity;
import com.dalverex.h2.model.ExerciseItem;
import com.h2.entity.exercise.CustomExercise;
import com.h2.utils.ImageLoader;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for displaying list of exercises
 */

public class ExerciseStickyListHeaderAdapter extends ArrayAdapter implements StickyListHeadersAdapter {

    /**
     * Same list handed to the superclass, read as ExerciseItem at each position. Items that are
     * also CustomExercise supply their own name and photo path.
     */
    private List<ExerciseItem> items;
    private Context context;
    private DiaryAdapterType mode;
    /**
     * Icon scale type as inflated from the layout, re-read for each new row. Every bind resets the
     * icon to it before a photo can switch it to CENTER_CROP.
     */
    private ImageView.ScaleType defaultScaleType;

    public ExerciseStickyListHeaderAdapter(Context context, DiaryAdapterType mode, List items) {

        super(context, R.layout.row_exercise_option_item, items);

        this.context = context;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExerciseStickyListHeaderAdapter$ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.row_exercise_option_item, parent, false);

            viewHolder = new ExerciseStickyListHeaderAdapter$ViewHolder(this, convertView);
            defaultScaleType = viewHolder.iconImageView.getScaleType();
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ExerciseStickyListHeaderAdapter$ViewHolder) convertView.getTag();
        }

        ExerciseItem exercise = items.get(position);
        try {
            boolean isSelected = exercise.isSelected();

            Resources res = context.getResources();

            int duration = exercise.getDurationMinutes();

            String name;
            String iconPath;
            String iconName = drawableUri(exercise.getIconResId());
            // Reset first, so a recycled row that last showed a photo does not keep CENTER_CROP
            // for a resource icon.
            viewHolder.iconImageView.setScaleType(defaultScaleType);
            if (exercise instanceof CustomExercise) {
                CustomExercise customExercise = (CustomExercise) exercise;
                name = customExercise.getName();
                viewHolder.nameTextView.setText(name);

                iconPath = customExercise.getPhotoPath();
                // A custom exercise whose photo path is null or empty falls back to its resource
                // icon, the same way a built-in exercise does.
                if (!TextUtils.isEmpty(iconPath)) {

                    viewHolder.iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoader.displayImage(iconPath, viewHolder.iconImageView, R.drawable.default_exercise);
                } else {
                    ImageLoader.displayImage(iconName, viewHolder.iconImageView, R.drawable.default_exercise);
                }
            } else {
                int stringRes = exercise.getNameResId();
                name = context.getString(stringRes);
                viewHolder.nameTextView.setText(name);
                ImageLoader.displayImage(iconName, viewHolder.iconImageView, R.drawable.default_exercise);
                // An empty path marks the item as using a resource icon, which the
                // ALL_EXERCISE_LIST case checks before swapping icons.
                iconPath = "";
            }

            int iconResId = exercise.getIconResId();
            int selectedIconResId = exercise.getSelectedIconResId();

            // Both cases set the background, both text colours and the duration text, overwriting
            // what a recycled row last showed.
            switch (mode) {

                case DIARY:
                    viewHolder.exerciseOptionContainer.setBackgroundColor(context.getResources().
                            getColor(R.color.white));

                    viewHolder.nameTextView.setTextColor(res.getColor(R.color.base_text_color));
                    viewHolder.durationTextView.setTextColor(res.getColor(R.color.base_text_color));

                    viewHolder.durationTextView.setText(formatDuration(duration));
                    break;

                case ALL_EXERCISE_LIST:
                    if (isSelected) {

                        // only built-in icons switch to their selected variant
                        if (TextUtils.isEmpty(iconPath)) {
                            // A selected item without a photo reloads its icon as the selected
                            // variant, replacing the normal icon loaded above.
                            ImageLoader.displayImage(drawableUri(selectedIconResId), viewHolder.iconImageView,
                                    R.drawable.default_exercise);
                        }

                        viewHolder.exerciseOptionContainer.setBackgroundColor(res.getColor(R.color.h2_green));
                        viewHolder.nameTextView.setTextColor(res.getColor(R.color.white));
                        viewHolder.durationTextView.setTextColor(res.getColor(R.color.white));

                        viewHolder.durationTextView.setText(formatDuration(duration));

                    } else {

                        if (TextUtils.isEmpty(iconPath)) {
                            ImageLoader.displayImage(drawableUri(iconResId), viewHolder.iconImageView,
                                    R.drawable.default_exercise);
                        }
                        viewHolder.exerciseOptionContainer.setBackgroundColor(context.getResources().
                                getColor(R.color.white));

                        viewHolder.nameTextView.setTextColor(res.getColor(R.color.base_text_color));

                        viewHolder.durationTextView.setTextColor(res.getColor(R.color.h2_green));
                        // formatDuration(0) returns an empty string, so an unselected row shows no
                        // duration and any text left from a selected row is cleared.
                        viewHolder.durationTextView.setText(formatDuration(0));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        ExerciseStickyListHeaderAdapter$HeaderViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.row_header_with_one_text_item, parent, false);

            viewHolder = new ExerciseStickyListHeaderAdapter$HeaderViewHolder(this, convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ExerciseStickyListHeaderAdapter$HeaderViewHolder) convertView.getTag();
        }

        ExerciseItem exercise = items.get(position);

        if (exercise.isRecent()) {
            viewHolder.titleTextView.setText(context.getString(R.string.exercise_recent_section));
        } else {
            // A null intensity yields resource 0, and for 0 the title is not set, so the header
            // keeps whatever text it already had.
            int nameRes = exercise.getIntensity() == null ? 0 : exercise.getIntensity().getNameResId();

            if (nameRes != 0) {
                String intensity = context.getString(nameRes);
                viewHolder.titleTextView.setText(intensity);
            }
        }

        return convertView;
    }

    /**
     * Rows with equal ids share one sticky header: recent items get 0, LOW gets 1, MODERATE gets
     * 2, and any other intensity, null included, gets 3. Recent is tested first, as in
     * getHeaderView, so a recent LOW item gets 0, not 1.
     */
    @Override
    public long getHeaderId(int position) {
        ExerciseItem exercise = items.get(position);

        long id = 0;
        ExerciseIntensity intensity = exercise.getIntensity();

        if (exercise.isRecent()) {
            id = 0;
        } else if (intensity == ExerciseIntensity.LOW) {
            id = 1;
        } else if (intensity == ExerciseIntensity.MODERATE) {
            id = 2;
        } else {
            id = 3;
        }

        return id;
    }


    /**
     * Turns minutes into text built from the hrs and mins strings. For example, 0 gives an empty
     * string and 45 gives 45 with mins. 120 gives 2 with hrs and no minutes part, and 135 splits
     * into 2 with hrs and 15 with mins, joined by spaces.
     */
    private String formatDuration(int totalMin) {

        String output = "";

        if (totalMin == 0) {
            return output;
        }

        int hours = totalMin / 60;
        int mins = totalMin % 60;

        if (hours == 0) {
            output = mins + " " + context.getString(R.string.mins);
        } else {
            if (mins == 0) {

                output = hours + " " + context.getString(R.string.hrs);

            } else {
                output = hours + " " + context.getString(R.string.hrs ) + " " +
                        mins + " " + context.getString(R.string.mins);
            }
        }

        return output;
    }

    private String drawableUri(int resId) {
        return "drawable://" + resId;
    }
}
