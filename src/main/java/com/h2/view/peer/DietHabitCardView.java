/*
 * Shows a card with a three-column grid of food photo attachments, or an empty-state text when
 * there are none, reusing the measurement pattern layout with its own title and empty message.
 * Items of view type 0 span the full row, and every other item takes one column. The adapter is
 * built during construction with a listener that is still unset, so setOnItemClickListener passes
 * the listener to it afterward.
 */
package com.h2.view.peer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.h2.models.peer.FoodAttachment;
import com.evvezo.android.h2syncapp.R;

import app.diet.DietHabitAdapter;

import app.ui.util.CollectionUtils;

import java.util.ArrayList;

import app.binding.PeerMeasurementPatternBinding;

public class DietHabitCardView extends CardView {

	private PeerMeasurementPatternBinding binding;
	private DietHabitAdapter adapter;
	private DietHabitAdapter.OnPhotoActionListener listener;

	public DietHabitCardView(Context context) {
		// Both shorter constructors chain to the three-argument one with defStyle 0, so setupView
		// runs once per instance.
		this(context, null);
	}

	public DietHabitCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DietHabitCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	private void setupView(Context context) {
		binding = PeerMeasurementPatternBinding.inflate(LayoutInflater.from(context), this, true);
		binding.titleText.setText(R.string.card_title_diet_habit);
		binding.emptyText.setText(R.string.empty_diet_habit);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
		int space = context.getResources().getDimensionPixelOffset(R.dimen.card_diet_item_spacing);
		// The lookup reads the adapter field only during layout, after the adapter has been
		// assigned below.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// view type 0 takes the whole row
				return adapter.getItemViewType(position) != 0 ? 1 : 3;
			}
		});
		binding.recyclerView.setLayoutManager(gridLayoutManager);
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		binding.recyclerView.addItemDecoration(new DietHabitAdapter.SpacingDecoration(3, space, false));
		binding.recyclerView.setNestedScrollingEnabled(false);
		adapter = new DietHabitAdapter(null, listener);
		binding.recyclerView.setAdapter(adapter);
		// Starts in the empty state until setData receives attachments.
		setData(null);
	}

	public void setData(@Nullable ArrayList<FoodAttachment> attachments) {
		// Null and empty lists both show the empty text and hide the grid; the list is still
		// passed to the adapter.
		binding.emptyText.setVisibility(CollectionUtils.isEmpty(attachments) ? View.VISIBLE : View.GONE);
		binding.recyclerView.setVisibility(CollectionUtils.isEmpty(attachments) ? View.GONE : View.VISIBLE);
		adapter.setAttachments(attachments);
	}

	public void setOnItemClickListener(DietHabitAdapter.OnPhotoActionListener listener) {
		this.listener = listener;
		if (adapter != null) {
			adapter.setListener(listener);
		}
	}
}
