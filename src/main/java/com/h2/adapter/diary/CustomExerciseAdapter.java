/*
 * Binds CustomExercise entries to row_exercise_option_item rows and reuses recycled rows through a
 * view holder kept in each row's tag. Each row shows the exercise name and either the exercise's
 * photo, loaded by ImageLoader, or its built-in icon resource; the duration view is hidden on
 * every bind.
 */
package com.h2.adapter.diary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.h2.entity.exercise.CustomExercise;
import com.h2.utils.ImageLoader;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

/**
 * Adapter for displaying list of exercises
 */

public class CustomExerciseAdapter extends ArrayAdapter<CustomExercise> {

    private Context context;
    private List<CustomExercise> exercises;
    /**
     * Holds the icon's scale type as the layout inflates it, captured from the first row created.
     * Rows without a photo restore it, because a recycled row may still carry CENTER_CROP from a
     * photo.
     */
    private ImageView.ScaleType defaultIconScaleType;

    public CustomExerciseAdapter(Context context, List<CustomExercise> exercises) {

        super(context, R.layout.row_exercise_option_item, exercises);

        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomExerciseAdapter$ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.row_exercise_option_item, parent, false);

            viewHolder = new CustomExerciseAdapter$ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
            if (defaultIconScaleType == null) {
                defaultIconScaleType = viewHolder.iconImageView.getScaleType();
            }

        } else {
            viewHolder = (CustomExerciseAdapter$ViewHolder) convertView.getTag();
        }

        //we won't need duration
        viewHolder.durationTextView.setVisibility(View.GONE);

        // Reads from the same list passed to the superclass, so position stays within the
        // adapter's count.
        CustomExercise exercise = exercises.get(position);
        try {

            int iconResId = exercise.getIconResId();

            viewHolder.nameTextView.setText(exercise.getName());

            String iconPath = exercise.getPhotoPath();
            if (!TextUtils.isEmpty(iconPath)) {
                viewHolder.iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageLoader.displayImage(iconPath, viewHolder.iconImageView, R.drawable.default_exercise);
            } else {
                if (defaultIconScaleType != null) {
                    viewHolder.iconImageView.setScaleType(defaultIconScaleType);
                }
                viewHolder.iconImageView.setImageResource(iconResId);
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the row is returned with whatever had
            // already been set on it.
            e.printStackTrace();
        }

        return convertView;
    }

}
