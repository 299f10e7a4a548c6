/*
 * Binds an experience card to a row that shows a coloured title and a content label. A static
 * widest-so-far value keeps the titles in every row at one width.
 */
package app.ui.adapter2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;

import app.binding.ExperienceInfoItemBinding;
import app.peer.ui.ExperienceCardAdapter;
import app.ui.base.ItemViewHolder;

public class ValueViewHolder extends ItemViewHolder<ExperienceCardAdapter.ExperienceCard> {
    private final ExperienceInfoItemBinding binding;

    // Widest title measured so far, shared by all holders so the titles line up
    private static int maxTextWidth = -1;

    public ValueViewHolder(@NonNull ExperienceInfoItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    @Override
    public void bind(ExperienceCardAdapter.ExperienceCard item) {
        // A null item returns early, so a recycled row keeps whatever it showed last.
        if (item == null) {
            return;
        }
        binding.titleLabel.setText(item.getTitleRes());

        // calculate maxTextWidth
        binding.titleLabel.setMinWidth(0);
        // Clearing both limits lets measure report the title's natural width, not the width forced
        // on it by an earlier bind.
        binding.titleLabel.setMaxWidth(Integer.MAX_VALUE);
        // Both specs of 0 mean unspecified, so the text is measured unconstrained.
        binding.titleLabel.measure(0, 0);
        final int labelWidth = binding.titleLabel.getMeasuredWidth();
        // The width only grows: titles of 120 then 80 both get 120, and a later 150 widens only
        // rows bound from then on.
        if (labelWidth > maxTextWidth) {
            maxTextWidth = labelWidth;
        }

        binding.titleLabel.setWidth(maxTextWidth);
        binding.titleLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), item.getColorRes()));
        String contentStr = item.getLabel();
        // A null or empty label shows the placeholder text in the lighter grey.
        if (TextUtils.isEmpty(contentStr)) {
            binding.contentLabel.setText(R.string.not_fill);
            binding.contentLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_300));
        } else {
            binding.contentLabel.setText(contentStr);
            binding.contentLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_900));
        }
    }
}
