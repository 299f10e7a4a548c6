/*
 * Shows refund reason strings as single-choice rows. The tapped row's position becomes
 * selectedPosition, the listener receives that position, and a full rebind shows the marker image
 * only on that row. selectedPosition starts at -1, so no row is marked until the first tap.
 */
package com.dalverex.h2.revamp.adapter.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.revamp.fragment.refund.RefundReasonListFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonListAdapter extends RecyclerView.Adapter<RefundReasonListAdapter.ViewHolder> {
    private List<String> reasons = new ArrayList<>();
    private final RefundReasonListFragment.ReasonSelectedListener listener;
    private int selectedPosition = -1;

    public RefundReasonListAdapter(List<String> reasons, RefundReasonListFragment.ReasonSelectedListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.reasonTextView.setText(reasons.get(position));

        // Visibility is set both ways on every bind, because a recycled holder may still carry
        // VISIBLE from an earlier row.
        if (selectedPosition == position) {
            holder.selectedRadioButtonImageView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedRadioButtonImageView.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, so a tap always acts on this holder.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.selectedRadioButtonImageView.setVisibility(View.VISIBLE);
                // The position is read from the holder at click time rather than from the position
                // argument captured at bind time.
                selectedPosition = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onReasonSelected(selectedPosition);
                }
                // Rebinds all rows so the previously selected row hides its marker and only the
                // new one shows it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_refund_reason, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reason_row_layout)
        RelativeLayout rowLayout;

        @BindView(R.id.reason_title_textview)
        TextView reasonTextView;

        @BindView(R.id.reason_radio_button_selected_imageview)
        ImageView selectedRadioButtonImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
