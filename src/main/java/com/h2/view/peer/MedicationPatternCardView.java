/*
 * Shows a peer's medications in three sections, insulin, oral and custom, each with its own list,
 * plus an empty message when all three are empty. Both setData overloads end in bindLists, which
 * sets the visibility of sections and separators and gives each non-empty section a new adapter.
 * Insulin and oral entries arrive as numeric ID strings and are resolved to names through the
 * medicine repository, blocking the calling thread for each ID. Custom entries are shown as given.
 */
package com.h2.view.peer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.medication.model.data.Medicine;
import com.h2.medication.model.enums.MedicineType;
import com.h2.peer.data.model.MedicationFrequency;
import com.evvezo.android.h2syncapp.R;

import app.ui.util.CollectionUtils;
import repository.MedicineRepository;
import app.di.DependencyLocator;
import app.diary.ui3.ItemViewHolder;
import app.binding.ViewPeerMedicationPatternBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

public class MedicationPatternCardView extends CardView {

    private ViewPeerMedicationPatternBinding binding;

    public MedicationPatternCardView(Context context) {
        this(context, null);
    }

    public MedicationPatternCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedicationPatternCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null frequency is treated as three empty lists; initView relies on this to start the card
     * empty.
     */
    public void setData(@Nullable MedicationFrequency frequency) {
        if (frequency == null) {
            setData(null, null, null);
        } else {
            bindLists(frequency.getInsulin(), frequency.getOralMedicine(), frequency.getCustom());
        }
    }

    public void setData(@Nullable ArrayList<String> insulin,
                        @Nullable ArrayList<String> oral,
                        @Nullable ArrayList<String> custom) {
        bindLists(insulin, oral, custom);
    }

    class MedicineAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Fixed at construction: new content means a new adapter, not an update to this one.
         */
        private final List<String> items;

        MedicineAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.row_peer_medicine_pattern_list_item, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.setText(R.id.medicine_content_text_view, items.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }
    }

    /**
     * Returns names in the order of the given IDs and skips any that resolve to nothing, so the
     * result can be shorter than the input. An empty input returns an empty list without touching
     * the repository.
     */
    private List<String> findMedicines(MedicineType type, @Nullable List<String> ids) {
        List<String> ret = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids)) return ret;

        MedicineRepository presenter = DependencyLocator.get(MedicineRepository.class);

        for (String s : ids) {
            // Long.valueOf throws NumberFormatException for a non-numeric ID, and this method does
            // not catch it.
            long id = Long.valueOf(s);
            Medicine med = null;

            try {
                if (type == MedicineType.INSULIN) {
                    // runBlocking waits on the current thread for the suspend lookup to finish, so
                    // each ID costs one full repository call before the next one starts.
                    med = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                            presenter.getInsulinFromJson(id, continuation));
                } else if (type == MedicineType.ORAL) {
                    med = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                            presenter.getOralFromJson(id, continuation));
                }
            } catch (InterruptedException ignored) {
            }

            // An interrupted lookup, or a type other than INSULIN or ORAL, leaves med null, and
            // that ID is dropped.
            if (med != null) {
                ret.add(med.getName());
            }
        }
        return ret;
    }

    private void initView(Context context) {
        binding = ViewPeerMedicationPatternBinding.inflate(LayoutInflater.from(context), this, true);

        binding.insulinRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.oralRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.customRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Resolves to setData(MedicationFrequency) with null, so the card starts by showing only
        // the empty message.
        setData(null);
    }

    private void bindLists(@Nullable ArrayList<String> insulin,
                           @Nullable ArrayList<String> oral,
                           @Nullable ArrayList<String> custom) {

        boolean isListInsulinEmpty = CollectionUtils.isEmpty(insulin);
        boolean isListOralEmpty = CollectionUtils.isEmpty(oral);
        boolean isListCustomEmpty = CollectionUtils.isEmpty(custom);

        // The empty message shows only when all three lists are empty.
        binding.emptyText.setVisibility(!isListInsulinEmpty || !isListOralEmpty || !isListCustomEmpty ? View.GONE : View.VISIBLE);
        binding.insulinLayout.setVisibility(isListInsulinEmpty ? View.GONE : View.VISIBLE);
        binding.oralLayout.setVisibility(isListOralEmpty ? View.GONE : View.VISIBLE);
        binding.customLayout.setVisibility(isListCustomEmpty ? View.GONE : View.VISIBLE);
        // Separators only sit between neighbouring sections: separator1 needs insulin and oral,
        // separator2 needs oral and custom. With insulin and custom but no oral, neither separator
        // shows.
        binding.separator1.setVisibility((!isListInsulinEmpty && !isListOralEmpty) ? View.VISIBLE : View.GONE);
        binding.separator2.setVisibility((!isListOralEmpty && !isListCustomEmpty) ? View.VISIBLE : View.GONE);

        // Empty sections keep whatever adapter they had before, but their layouts are hidden
        // above.
        if (!isListInsulinEmpty)
            binding.insulinRecycler.setAdapter(new MedicineAdapter(findMedicines(MedicineType.INSULIN, insulin)));
        if (!isListOralEmpty)
            binding.oralRecycler.setAdapter(new MedicineAdapter(findMedicines(MedicineType.ORAL, oral)));
        if (!isListCustomEmpty)
            binding.customRecycler.setAdapter(new MedicineAdapter(custom));
    }
}
