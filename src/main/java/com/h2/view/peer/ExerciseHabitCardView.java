/*
 * Shows a list of exercise frequencies inside a card, with an empty message when there are none.
 * setData keeps a reference to the given list and switches visibility between the message and the
 * list. The inner adapter reads that same field on every bind, so the list must not change without
 * another setData call. Each row shows a name and a thumbnail, taken directly when the tag value
 * is 0 and otherwise looked up asynchronously from the exercise repository, plus a frequency line
 * built from the average and the times.
 */
package com.h2.view.peer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.peer.data.model.SportFrequency;
import com.evvezo.android.h2syncapp.R;

import app.ui.util.CollectionUtils;
import app.files3.DensityUtils;
import app.exercise.repository.ExerciseRepository;
import app.di.DependencyLocator;
import app.binding.ViewPeerExerciseHabitBinding;
import app.diary.ui3.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ExerciseHabitCardView extends CardView {

    private ViewPeerExerciseHabitBinding binding;
    private HabitAdapter adapter;
    private final ExerciseRepository presenter = DependencyLocator.get(ExerciseRepository.class);
    /**
     * Shared with HabitAdapter; it starts empty so getItemCount is 0 before setData is first
     * called.
     */
    private List<SportFrequency> frequencies = new ArrayList<>();

    public ExerciseHabitCardView(Context context) {
        super(context);
        initView(context);
    }

    public ExerciseHabitCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExerciseHabitCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = ViewPeerExerciseHabitBinding.inflate(LayoutInflater.from(context), this, true);

        adapter = new HabitAdapter();
        binding.exerciseList.setLayoutManager(new LinearLayoutManager(context));
        binding.exerciseList.setAdapter(adapter);
    }

    public void setData(List<SportFrequency> frequencies) {
        this.frequencies = frequencies;
        binding.emptyText.setVisibility(CollectionUtils.isEmpty(frequencies) ? View.VISIBLE : View.GONE);
        binding.exerciseList.setVisibility(CollectionUtils.isEmpty(frequencies) ? View.GONE : View.VISIBLE);
        // Needed because the adapter holds no copy of the list; without it the rows keep showing
        // the old entries.
        adapter.notifyDataSetChanged();
    }

    private class HabitAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.row_peer_exercise_habit, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            SportFrequency frequency = frequencies.get(position);
            // The row is tagged with the frequency it is bound to before the null check, so a row
            // rebound to a null entry still invalidates callbacks started for its earlier entry.
            holder.itemView.setTag(R.id.tv_exercise_name, frequency);
            if (frequency == null) return;

            if (frequency.getTagValue() == 0) {
                holder.setText(R.id.tv_exercise_name, frequency.getName());
            } else {
                presenter.getDefaultExerciseAsync(frequency.getTagValue(), exercise -> {
                    // Reference check: the callback may arrive after the row was recycled for
                    // another position, and writing then would show the wrong exercise. Returning
                    // Unit.INSTANCE satisfies the Kotlin function type.
                    if (holder.itemView.getTag(R.id.tv_exercise_name) != frequency) return Unit.INSTANCE;
                    // A missing exercise clears the name instead of leaving the text from a
                    // recycled row.
                    holder.setText(R.id.tv_exercise_name, exercise != null ? exercise.getName() : "");
                    return Unit.INSTANCE;
                });
            }

            // Filled synchronously from the frequency itself, independent of the repository
            // lookups.
            holder.setText(R.id.tv_exercise_frequency, DensityUtils.formatText(holder.getResources().getString(R.string.peer_profile_exercise_frequency, frequency.getAverage(), frequency.getTimes())));

            if (frequency.getTagValue() == 0) {
                holder.setImageResource(R.id.iv_exercise_thumbnail, R.drawable.default_exercise);
            } else {
                // A second lookup for the same tag value, with the same stale-row guard keyed on
                // the same tag id.
                presenter.getDefaultExerciseAsync(frequency.getTagValue(), exercise -> {
                    if (holder.itemView.getTag(R.id.tv_exercise_name) != frequency) return Unit.INSTANCE;
                    holder.setImageResource(R.id.iv_exercise_thumbnail, exercise == null ? R.drawable.default_exercise : exercise.getIconResId(holder.itemView.getContext()));
                    return Unit.INSTANCE;
                });
            }

            // Applied on every bind, whichever path supplied the image.
            holder.setAlpha(R.id.iv_exercise_thumbnail, 0.6f);

            // Hide the divider in the last item only
            holder.setVisibility(R.id.divider, position == frequencies.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(frequencies);
        }
    }
}
