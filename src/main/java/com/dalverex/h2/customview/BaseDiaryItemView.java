/*
 * Builds a vertical tile for one diary tag, with the tag's icon above its name, and keeps its own
 * selected flag that drives the background color. Clicks go to a DiaryItemClickListener made with
 * this view. The tag and a screen-name string are stored for callers to read back.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.DiaryTag;
import com.evvezo.android.h2syncapp.R;

public class BaseDiaryItemView extends LinearLayout {

	private ImageView image;
	private TextView text;
	private DiaryTag diaryTag;
    private String gaScreenName;

    /**
     * Created in the field initializer, which runs before the constructor body, so it already
     * exists when the constructor attaches it.
     */
    private OnClickListener clickListener = new DiaryItemClickListener(this);

	/**
	 * Holds the selection in place of View's own selected state. isSelected and setSelected below
	 * read and write only this field, and it starts false to match the transparent background.
	 */
	boolean selected;

	public BaseDiaryItemView(Context context, DiaryTag tag) {
		super(context);

		this.diaryTag = tag;

		setOrientation(LinearLayout.VERTICAL);

		image = new ImageView(context);
		image.setImageResource(tag.getIconResId());
		addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		text = new TextView(context);
		text.setText(tag.getName());
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setPadding(0, 0, 0, 15);
		AppUtils.applyTextColor(text, R.color.diary_tag_text_color);
		addView(text);

		setOnClickListener(clickListener);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		setBackgroundColor(this.selected ? getResources().getColor(R.color.diary_tag_selected_background) : Color.TRANSPARENT);
	}

	public DiaryTag getDiaryTag() {
		return diaryTag;
	}

    public String getGaScreenName() {
        return gaScreenName;
    }

    public void setGaScreenName(String gaScreenName) {
        this.gaScreenName = gaScreenName;
    }
}
