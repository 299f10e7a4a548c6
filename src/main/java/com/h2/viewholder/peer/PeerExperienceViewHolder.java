/*
 * Fills one list row with an experience item's title and content. It widens every title to the
 * widest title measured so far, across all holders, so the content column lines up from row to
 * row. Empty content shows a placeholder string in a lighter color. The constructor injects the
 * views and colors through ButterKnife, and this has to happen before bind runs.
 */
package com.h2.viewholder.peer;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;
import model.ExperienceInfo;

public class PeerExperienceViewHolder extends BaseViewHolder<ExperienceInfo.ExperienceItem> {

    @BindView(R.id.label_title)
    TextView labelTitle;

    @BindView(R.id.label_content)
    TextView labelContent;

    @BindColor(R.color.gray_300)
    int emptyContentColor;

    @BindColor(R.color.gray_900) // default content color
    int defaultContentColor;

    // widest title measured so far, shared so all rows align their content
    private static int maxTitleWidth = -1;

    public PeerExperienceViewHolder(ViewGroup parent) {
        super(R.layout.item_experience_info, parent);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bind(ExperienceInfo.ExperienceItem data) {

        if (data == null) return;

        labelTitle.setText(data.getTitle());

        // setWidth pins both the minimum and maximum width, so this cap is lifted first; otherwise
        // the measured width would stay stuck at the earlier shared value.
        labelTitle.setMaxWidth(Integer.MAX_VALUE);
        // A spec of 0 means UNSPECIFIED, so the measured width is the new title's natural text
        // width.
        labelTitle.measure(0, 0);
        int width = labelTitle.getMeasuredWidth();
        // The shared width only grows. For example, widths of 120 then 90 leave it at 120, so the
        // second title is also set to 120.
        if(width > maxTitleWidth){
            maxTitleWidth = width;
        }
        labelTitle.setWidth(maxTitleWidth);
        labelTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), data.getTitleColorRes()));

        String content = data.getContent();
        // isEmpty is true for both null and "".
        if(TextUtils.isEmpty(content)){
            labelContent.setText(R.string.not_fill);
            labelContent.setTextColor(emptyContentColor);
        } else {
            labelContent.setText(content);
            labelContent.setTextColor(defaultContentColor);
        }
    }
}
