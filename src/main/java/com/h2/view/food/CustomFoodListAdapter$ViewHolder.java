/*
 * Holds the views of one custom-food list row and keeps them in step with the CustomFood it
 * observes. The constructor injects the views and puts a click listener on the row. update runs
 * when an observed food notifies and rewrites the name and image.
 */
package com.h2.view.food;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h2.entity.food.CustomFood;
import com.h2.util.ImageLoader;
import com.evvezo.android.h2syncapp.R;

import java.util.Observable;
import java.util.Observer;

public class CustomFoodListAdapter$ViewHolder extends RecyclerView.ViewHolder implements Observer {
  @InjectView(R.id.custom_food_row_relative_layout) RelativeLayout customFoodRowRelativeLayout;
  @InjectView(R.id.custom_food_image_view)          ImageView customFoodImageView;
  @InjectView(R.id.custom_food_name_text_view)      TextView customFoodNameTextView;
  
  /**
   * The adapter that created this holder, set once in the constructor.
   */
  final CustomFoodListAdapter adapter;

  public CustomFoodListAdapter$ViewHolder(CustomFoodListAdapter foodEntryRowAdapter, View view) {
    
  super(view);
  adapter = foodEntryRowAdapter;
    ButterKnife.inject(this, view);

	// clickListener is a field initializer, and those run right after super(view), so it is
	// already non-null here even though it is declared below.
	customFoodRowRelativeLayout.setOnClickListener(clickListener);
  }

private View.OnClickListener clickListener = new CustomFoodClickListener(this);

@Override
public void update(Observable observable, Object data) {
                                                   // The cast assumes only CustomFood instances are
                                                   // observed; the adapter registers holders on
                                                   // CustomFood objects only.
                                                   CustomFood food = (CustomFood) observable;
        String text = food.getName();

        // The name is set only when it differs from the shown text, avoiding a redundant setText.
        if (!customFoodNameTextView.getText().equals(text)) {
                customFoodNameTextView.setText(text);
        }
        // An empty or null URL clears the image instead of loading. Any other URL is loaded with
        // default_food passed alongside.
        if (TextUtils.isEmpty(food.getImageUrl())) {
                customFoodImageView.setImageDrawable(null);
        }
        else {
                ImageLoader.loadImage(food.getImageUrl(), customFoodImageView, R.drawable.default_food);
        }
}

}
