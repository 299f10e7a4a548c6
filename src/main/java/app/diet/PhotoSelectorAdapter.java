/*
 * Lists strings as single-choice rows: each row is a SingleChoiceViewHolder built from an inflated
 * SingleChoiceBinding and given this adapter's listener, and binding hands the row's string to
 * that holder.
 */
package app.diet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.SingleChoiceBinding;
import app.ui.base.BaseListAdapter;
import h2.com.basemodule.viewholder.BaseViewHolder;
import app.ui.holder.SingleChoiceViewHolder;

public class PhotoSelectorAdapter extends BaseListAdapter<String> {
    private final OnSelectListener listener;

    public PhotoSelectorAdapter(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder<String> holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public BaseViewHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var inflater = LayoutInflater.from(parent.getContext());
        // false leaves attaching the row to the list rather than to parent here.
        var binding = SingleChoiceBinding.inflate(inflater, parent, false);
        var viewHolder = new SingleChoiceViewHolder(binding, listener);
        return viewHolder;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
