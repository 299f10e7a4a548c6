/*
 * Holds the name text, check image and edit view of a custom medicine row, filled by ButterKnife
 * in the constructor so the adapter can rebind them cheaply.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class CustomTypeAdapter$ViewHolder {

    @InjectView(R.id.custom_medicine_text)
    TextView itemText;

    @InjectView(R.id.custom_image_check)
    ImageView checkImage;

    /**
     * Declared as a TextView; the adapter uses it only as a tap target.
     */
    @InjectView(R.id.edit_custom_medicine)
    TextView editText;

    public CustomTypeAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
