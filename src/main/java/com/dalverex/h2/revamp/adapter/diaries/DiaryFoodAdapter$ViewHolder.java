/*
 * Holds the six views of a food row that the adapter rebinds: image, plus sign, name, serving
 * count and two layouts. One layout hides the item content and the other takes serving taps.
 * ButterKnife fills them in the constructor.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class DiaryFoodAdapter$ViewHolder {

    @InjectView(R.id.food_image)
    ImageView foodImageView;

    @InjectView(R.id.food_plus_image)
    ImageView foodPlusImage;


    @InjectView(R.id.food_text)
    TextView foodText;


    @InjectView(R.id.food_serving_number)
    TextView foodServingNumber;

    @InjectView(R.id.food_item_layout)
    LinearLayout foodItemLayout;

    /**
     * The adapter gives this layout its own click listener, separate from the row's.
     */
    @InjectView(R.id.serving_choose_layout)
    LinearLayout servingChooseLayout;

    public DiaryFoodAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
