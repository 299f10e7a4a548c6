/*
 * Shows how often measurements were taken per period, as a two-column grid inside a card. setData
 * updates the empty message and the title, sorts the given list in place by count, then hands that
 * same list to the adapter and refreshes it. The adapter keeps only that reference. The card calls
 * setData(null) during construction, so it opens in its empty state.
 */
package com.h2.view.peer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.peer.data.emuns.MeasurementPeriodName;
import com.h2.peer.data.model.MeasurementFrequency;
import com.evvezo.android.h2syncapp.R;

import app.ui.util.CollectionUtils;
import app.diary.ui3.ItemViewHolder;
import app.binding.PeerMeasurementPatternBinding;

import java.util.ArrayList;
import java.util.Collections;

public class MeasurementPatternCardView extends CardView {

    private PeerMeasurementPatternBinding binding;
    private PatternAdapter adapter;

    public MeasurementPatternCardView(Context context) {
        this(context, null);
    }

    public MeasurementPatternCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasurementPatternCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        binding = PeerMeasurementPatternBinding.inflate(LayoutInflater.from(context), this, true);

        // One platform divider drawable serves both decorations, so the row and column lines look
        // the same.
        Drawable drawable =
                ResourcesCompat.getDrawable(context.getResources(),
                        android.R.drawable.divider_horizontal_bright, null);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // One decoration for each orientation, so lines are drawn along item edges in both
        // directions of the grid.
        DividerItemDecoration horizontal = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        DividerItemDecoration vertical = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        horizontal.setDrawable(drawable);
        vertical.setDrawable(drawable);
        binding.recyclerView.addItemDecoration(horizontal);
        binding.recyclerView.addItemDecoration(vertical);

        adapter = new PatternAdapter(null);
        binding.recyclerView.setAdapter(adapter);

        // Lets an enclosing scrolling parent handle scrolling instead of the grid.
        binding.recyclerView.setNestedScrollingEnabled(false);

        setData(null);
    }

    public void setData(ArrayList<MeasurementFrequency> frequencies) {
        binding.emptyText.setVisibility(CollectionUtils.isEmpty(frequencies) ? View.VISIBLE : View.GONE);
        String title = getContext().getString(R.string.last_7_days_measurement_pattern);
        // The title gets the total only when there are entries; on empty input it keeps its
        // current text. Example: times of 3, 5 and 1 give a total of 9, appended through the
        // number_of_times format string.
        if (CollectionUtils.isNotEmpty(frequencies)) {
            int totalTimes = 0;
            for (MeasurementFrequency m : frequencies) {
                totalTimes += m.getTimes();
            }
            binding.titleText.setText(title + String.format(getContext().getString(R.string.number_of_times), totalTimes));
        }

        binding.recyclerView.setVisibility(CollectionUtils.isEmpty(frequencies) ? View.GONE : View.VISIBLE);

        // Sorting changes the caller's list, highest count first: the example above becomes 5, 3,
        // 1. Equal counts keep their input order because Collections.sort is stable.
        if (CollectionUtils.isNotEmpty(frequencies)) {
            // sort the list according the times - larger to small
            Collections.sort(frequencies, (o1, o2) -> Integer.compare(o2.getTimes(), o1.getTimes()));
        }

        // Comes after the sort, so the adapter shows the sorted order.
        adapter.setItems(frequencies);
        adapter.notifyDataSetChanged();
    }

    private class PatternAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Replaced through setItems; it starts as the null passed in from initView.
         */
        private ArrayList<MeasurementFrequency> items;

        public PatternAdapter(ArrayList<MeasurementFrequency> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.item_measurement_pattern_textview, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            // The period value is mapped to a string resource for the label, and the count is
            // shown with an "x " prefix, e.g. "x 5".
            holder.setTextFromResource(R.id.tv_title, MeasurementPeriodName.getResByValue(items.get(position).getPeriod()));

            holder.setText(R.id.tv_times, "x " + items.get(position).getTimes());
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }

        public void setItems(ArrayList<MeasurementFrequency> items) {
            this.items = items;
        }
    }
}
