/*
 * List adapter for ExperienceCard items. Each row inflates ExperienceInfoItemBinding and wraps it
 * in a ValueViewHolder, which receives the card at bind time. Each card turns its integer type
 * into a title string and a color resource once, when it is constructed.
 */
package app.peer.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

import app.ui.adapter2.ValueViewHolder;
import app.ui.base.BaseListAdapter;
import app.ui.base.ItemViewHolder;
import app.binding.ExperienceInfoItemBinding;

public class ExperienceCardAdapter extends BaseListAdapter<ExperienceCardAdapter.ExperienceCard> {

    @Override
    public void onBindItem(ItemViewHolder<ExperienceCard> holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ValueViewHolder instances.
        ValueViewHolder valueHolder = (ValueViewHolder) holder;
        valueHolder.bind(getItem(position));
    }

    @Override
    public ItemViewHolder<ExperienceCard> onCreateViewHolder(ViewGroup parent, int viewType) {
        ExperienceInfoItemBinding binding = ExperienceInfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ValueViewHolder(binding);
    }

    /**
     * domain class representing experience card
     */
    public static class ExperienceCard {
        /**
         * Expected to be 0 to 3. Any other value leaves titleRes and colorRes at 0.
         */
        private int type;
        private String label;

        @StringRes
        private int titleRes;
        @ColorRes
        private int colorRes;

        public ExperienceCard(int type, String label) {
            this.type = type;
            this.label = label;
            // Resources are resolved once here. There is no setter for type, so the derived fields
            // cannot drift out of step with it.
            resolveResources();
        }

        private void resolveResources() {
            // Mapping: 0 is experience, 1 is food, 2 is exercise and 3 is medicine, each with its
            // own color.
            switch (type) {
                case 0:
                    this.titleRes = R.string.exp_card_view_experience;
                    this.colorRes = R.color.primary_green;
                    break;

                case 1:
                    this.titleRes = R.string.exp_card_view_food;
                    this.colorRes = R.color.deep_lavender;
                    break;

                case 2:
                    this.titleRes = R.string.exp_card_view_exercise;
                    this.colorRes = R.color.tomato;
                    break;

                case 3:
                    this.titleRes = R.string.exp_card_view_medicine;
                    this.colorRes = R.color.sick_green;
                    break;

            }
        }

        public String getLabel() {
            return label;
        }

        @StringRes
        public int getTitleRes() {
            return titleRes;
        }

        @ColorRes
        public int getColorRes() {
            return colorRes;
        }
    }
}
