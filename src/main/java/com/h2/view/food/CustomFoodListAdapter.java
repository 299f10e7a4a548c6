/*
 * Supplies a RecyclerView with the custom foods from CustomFoodManager, sorted by
 * CustomFoodFactory, and keeps rows current through two observer links. The adapter observes the
 * manager and reloads and redraws the whole list on any change. Each row holder observes the
 * single food it is bound to. Holders are kept in a list so unregisterObservers can detach these
 * links.
 */
package com.h2.view.food;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.callback.DataObserver;
import com.dalverex.h2.callback.ErrorListener;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.FoodItem;
import com.dalverex.h2.model.InviteResponse;
import com.h2.entity.food.CustomFood;
import com.h2.entity.food.CustomFoodManager;
import com.h2.entity.food.FoodGroup;
import com.h2.util.ImageLoader;
import com.h2.util.food.CustomFoodFactory;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomFoodListAdapter extends RecyclerView.Adapter implements Observer {
	AdapterCallback callback;
	Activity activity;
	LoadingDialog loadingDialog;

    private List<FoodItem> foods;

    /**
     * Every holder ever created, kept so unregisterObservers can reach their bound foods. The list
     * grows with each created holder and is never trimmed.
     */
    private final List<CustomFoodListAdapter$ViewHolder> holders = new ArrayList<>();

	public CustomFoodListAdapter(Activity activity, AdapterCallback callback) {
		CustomFoodManager manager = CustomFoodManager.getInstance();
		manager.addObserver(this);
		// The raw cast takes the manager's CUSTOM group list as FoodItem entries.
		foods = (List) manager.getFoodsByGroup().get(FoodGroup.CUSTOM);
		foods = CustomFoodFactory.sortFoods(foods);
		this.activity = activity;
		this.callback = callback;
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage(H2Application.getInstance().getString(R.string.refreshing_data));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCustomFoodViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindCustomFoodViewHolder((CustomFoodListAdapter$ViewHolder) holder, position);
	}

	public CustomFoodListAdapter$ViewHolder createCustomFoodViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_custom_food_list_item, parent, false);
		CustomFoodListAdapter$ViewHolder holder = new CustomFoodListAdapter$ViewHolder(this, view);
		holders.add(holder);
		return holder;
	}

	public void bindCustomFoodViewHolder(CustomFoodListAdapter$ViewHolder holder, int position) {
		// The cast assumes every entry in the CUSTOM list is a CustomFood.
		CustomFood food = (CustomFood) foods.get(position);
		holder.customFoodNameTextView.setText(food.getName());
		ImageLoader.loadImage(food.getImageUrl(), holder.customFoodImageView, R.drawable.default_food);
		// A recycled holder still observes the food from its previous binding. That link is
		// dropped before binding, so each holder observes at most one food, recorded by the row
		// tag.
		Object previous = holder.customFoodRowRelativeLayout.getTag();
		if (previous instanceof CustomFood) {
			((CustomFood) previous).deleteObserver(holder);
		}
		holder.customFoodRowRelativeLayout.setTag(food);
		// One long-click listener instance is shared by all rows.
		holder.customFoodRowRelativeLayout.setOnLongClickListener(longClickListener);
		food.addObserver(holder);
	}

    private View.OnLongClickListener longClickListener = new CustomFoodLongClickListener(this);

	@Override
	public int getItemCount() {
		return foods.size();
	}

	@Override
	public void update(Observable observable, Object data) {
		// The reload replaces the list reference, so getItemCount follows the new size.
		foods = (List) CustomFoodManager.getInstance().getFoodsByGroup().get(FoodGroup.CUSTOM);
		foods = CustomFoodFactory.sortFoods(foods);
		
		// The whole list is redrawn, with no per-item change notifications.
		notifyDataSetChanged();
	}

	public void unregisterObservers() {
		CustomFoodManager.getInstance().deleteObserver(this);
		// This adapter and each row holder are removed from the foods' observers.
		for(FoodItem food : foods) {
			food.deleteObserver(this);
		}
		// The row tag names the food each holder is bound to, so that food's link to the holder
		// can be removed.
		for (CustomFoodListAdapter$ViewHolder holder : holders) {
			Object bound = holder.customFoodRowRelativeLayout.getTag();
			if (bound instanceof CustomFood) {
				((CustomFood) bound).deleteObserver(holder);
			}
		}
	}

	DataObserver<InviteResponse> dataObserver = new CustomFoodDataObserver(this);
    ErrorListener itemObserver = new CustomFoodItemObserver(this);
}
