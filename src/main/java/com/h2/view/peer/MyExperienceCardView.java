/*
 * Shows a user's experiences as a vertical list of four cards inside a card. The adapter and the
 * recycler are set up once at construction. setExperiences replaces the adapter's items and
 * refreshes it.
 */
package com.h2.view.peer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.h2.models.user.Experiences;

import app.peer.ui.ExperienceCardAdapter;
import app.binding.PeerExperienceBinding2;

import java.util.ArrayList;
import java.util.List;

public class MyExperienceCardView extends CardView {

    private PeerExperienceBinding2 binding;
    private ExperienceCardAdapter adapter;

    public MyExperienceCardView(Context context) {
        super(context);
        initView(context);
    }

    public MyExperienceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyExperienceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = PeerExperienceBinding2.inflate(LayoutInflater.from(context), this, true);

        initAdapter();
        setupRecyclerView();
    }

    private void initAdapter() {
        // The guard makes this call idempotent; initView is its only caller, so it runs once per
        // view.
        if (adapter == null) {
            adapter = new ExperienceCardAdapter();
        }
    }

    private void setupRecyclerView() {
        // Tells the RecyclerView that its own size does not depend on what the adapter holds.
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Always builds exactly four cards in a fixed order, story, food, sport then medication,
     * paired with 0 to 3, whatever values the getters return.
     */
    public void setExperiences(@NonNull Experiences experiences) {
        List<ExperienceCardAdapter.ExperienceCard> items = new ArrayList<>();
        ExperienceCardAdapter.ExperienceCard card1 = new ExperienceCardAdapter.ExperienceCard(0, experiences.getStory());
        items.add(card1);
        ExperienceCardAdapter.ExperienceCard card2 = new ExperienceCardAdapter.ExperienceCard(1, experiences.getFood());
        items.add(card2);
        ExperienceCardAdapter.ExperienceCard card3 = new ExperienceCardAdapter.ExperienceCard(2, experiences.getSport());
        items.add(card3);
        ExperienceCardAdapter.ExperienceCard card4 = new ExperienceCardAdapter.ExperienceCard(3, experiences.getMedication());
        items.add(card4);
        adapter.setItems(items);
        // Redraws every row once the items have been replaced.
        adapter.notifyDataSetChanged();
    }
}
