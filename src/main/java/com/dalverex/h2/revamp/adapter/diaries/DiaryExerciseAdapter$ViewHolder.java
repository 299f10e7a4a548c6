/*
 * Holds the image and label views of one exercise option row. ButterKnife fills them from the
 * given view while the holder is constructed, so the adapter can reuse them.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class DiaryExerciseAdapter$ViewHolder {

    @InjectView(R.id.option_image)
    ImageView optionImageView;


    @InjectView(R.id.option_text)
    TextView optionText;

    public DiaryExerciseAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
