/*
 * Shows the load-more footer row of a list: the holder inflates item_load_more, binds its progress
 * bar through ButterKnife, and on each bind shows the spinner only while the footer reports
 * loading.
 */
package com.h2.baselib.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.adapter.data.LoadMoreFooter;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class LoadMoreRecyclerViewHolder extends BaseViewHolder<LoadMoreFooter> {

    protected LoadMoreFooter.Status status;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    public LoadMoreRecyclerViewHolder(ViewGroup parent) {
        super(R.layout.item_load_more, parent);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindFooter(LoadMoreFooter footer) {
        // Hiding first and showing only for STATUS_LOADING resets a recycled row, so a holder
        // reused from a loading footer stops spinning when its new footer is in any other status.
        status = footer.getStatus();
        progressBar.setVisibility(View.GONE);
        if (status == LoadMoreFooter.Status.STATUS_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
