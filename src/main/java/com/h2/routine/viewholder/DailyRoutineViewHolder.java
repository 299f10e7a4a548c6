/*
 * Shows one daily routine as a list row. The constructor inflates the item layout, binds the title
 * and time views and installs a click handler. bind stores the routine and fills both texts, and a
 * click hands the last stored routine to the listener.
 */
package com.h2.routine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.routine.adapter.DailyRoutineAdapter;
import com.h2.routine.data.model.DailyRoutine;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class DailyRoutineViewHolder extends BaseViewHolder<DailyRoutine> {

    @BindView(R.id.text_daily_routine_title) TextView textTitle;
    @BindView(R.id.text_daily_routine_time) TextView textTime;

    /**
     * Set only by bind, so a click before the first non-null model passes null to the listener.
     */
    private DailyRoutine routine;

    public DailyRoutineViewHolder(ViewGroup parent, DailyRoutineAdapter.DailyRoutineSelectListener listener) {
        super(R.layout.view_daily_routine_item, parent);
        ButterKnife.bind(this, itemView);

        //noinspection Convert2Lambda,AnonymousInnerClassMayBeStatic
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDailyRoutineSelected(routine);
                }
            }
        });
    }

    @Override
    public void bind(DailyRoutine model) {
        // A null model leaves the previous routine and texts in place.
        if(model == null) {
            return;
        }
        this.routine = model;
        textTitle.setText(model.getTitle());
        textTime.setText(model.getTime());
    }
}
