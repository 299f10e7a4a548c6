/*
 * Supplies dialog list rows, each showing one option string above the same feedback text. getView
 * inflates a row once, keeps its bound holder in the view tag and refills both texts on every
 * call, so recycled rows show the current position.
 */
package com.dalverex.h2.revamp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class DialogStringsWithFeedbackAdapter extends ArrayAdapter<String> {

  /**
   * Must be an Activity, because getView casts it to inflate rows.
   */
  private final Context context;
  private final List<String> items;
  private final String feedbackText;

  public DialogStringsWithFeedbackAdapter(Context context, List<String> items, String feedbackText) {
    super(context, R.layout.item_dialog_strings_with_feedback, items);
    this.context = context;
    this.items = items;
    this.feedbackText = feedbackText;
  }

  /**
   * Reads the list kept here, the same one given to the superclass constructor.
   */
  @Override
  public final String getItem(int position) {
    return items.get(position);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DialogStringsWithFeedbackAdapter.ViewHolder viewHolder;
    if (convertView == null) {
      convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_dialog_strings_with_feedback, parent, false);
      viewHolder = new DialogStringsWithFeedbackAdapter.ViewHolder(convertView);
      // The tag carries the holder so a recycled row skips the view lookups.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (DialogStringsWithFeedbackAdapter.ViewHolder) convertView.getTag();
    }
    viewHolder.optionTextView.setText(items.get(position));
    // Every row gets the same feedback string given to the constructor.
    viewHolder.feedbackTextView.setText(feedbackText);
    return convertView;
  }

  public static class ViewHolder {
    @BindView(R.id.option_text_container)
    RelativeLayout optionLayout;
    @BindView(R.id.textview_option)
    TextView optionTextView;
    @BindView(R.id.textview_feeback)
    TextView feedbackTextView;

    /**
     * Fills the annotated fields from the row view.
     */
    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }
}
