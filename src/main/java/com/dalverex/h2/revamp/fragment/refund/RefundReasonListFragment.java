/*
 * Acts as the first step of the refund flow. It lists six fixed reason strings in a RecyclerView
 * and enables the Next button once one is picked. The adapter reports picks through
 * ReasonSelectedListener, which stores the position in selectedPosition. The Next listener turns
 * that position back into the resource string and passes it to RefundReasonDetailFragment under
 * "bundle.key.refund.reason".
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.revamp.adapter.refund.RefundReasonListAdapter;
import com.google.common.collect.Lists;
import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

import base.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonListFragment extends BaseToolbarFragment {
    @BindView(R.id.reason_list_recyclerview)
    RecyclerView reasonListRecyclerView;
    @BindView(R.id.bottom_button)
    Button mBottomButton;
    /**
     * -1 means nothing is picked yet, and Next does nothing until a position of 0 or more is
     * stored.
     */
    private int selectedPosition = -1;

    /**
     * The order matters because an adapter position indexes both the displayed list and this list,
     * so position 2 maps to refund_reason_3.
     */
    private static final List<Integer> reasonStringIds = Lists.newArrayList(new Integer[]{R.string.refund_reason_1,
            R.string.refund_reason_2,
            R.string.refund_reason_3,
            R.string.refund_reason_4,
            R.string.refund_reason_5,
            R.string.refund_reason_6
    });

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_WITH_LR);
        toolbar.setTitle(getString(R.string.cancel));
        toolbar.setCenterTitle("退款原因");
    }

    @Override
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> reasonList = new ArrayList<>();
        // Strings are resolved through the application instance, not the fragment's own context.
        Context context = H2Application.requireInstance();
        for (int id : reasonStringIds) {
            reasonList.add(context.getResources().getString(id));
        }

        reasonListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reasonListRecyclerView.setAdapter(new RefundReasonListAdapter(reasonList, reasonSelectedListener));
        // The button starts disabled, matching selectedPosition's initial -1.
        mBottomButton.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund_reason_list, container, false);
        ButterKnife.bind(this, view);
        // The click listener is attached by hand here because this button has no @OnClick binding.
        mBottomButton.setOnClickListener(nextClickListener);
        mBottomButton.setText(R.string.next);
        return view;
    }
    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedPosition >= 0) {
                Bundle bundle = new Bundle();
                // The resolved text is passed on, not the resource id, and the detail screen sends
                // it as the refund reason.
                bundle.putString("bundle.key.refund.reason",
                        H2Application.requireInstance().getString(
                                reasonStringIds.get(selectedPosition)));
                openFragment(RefundReasonDetailFragment.class.getName(), bundle);
            }
        }
    };

    public interface ReasonSelectedListener {
        void onReasonSelected(int position);
    }

    private final ReasonSelectedListener reasonSelectedListener = new ReasonSelectedListener(){
        @Override
        public void onReasonSelected(int position) {
            // Any position is stored, but only a non-negative one changes the button, enabling it.
            selectedPosition = position;
            if (selectedPosition >= 0) {
                mBottomButton.setEnabled(selectedPosition >= 0);
            }
        }
    };
}
