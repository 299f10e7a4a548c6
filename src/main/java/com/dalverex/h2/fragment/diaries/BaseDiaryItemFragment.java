/*
 * Builds a selectable grid of diary tags, four per row, from the tags a subclass supplies, and
 * returns the chosen tags to the previous screen. onCreateView reads any earlier selection from
 * the arguments under the subclass's key, marks matching tag views as selected and keeps every
 * view in itemViews. goBack collects the selected tags from those views and stores them under the
 * same key, so reopening the screen shows the last choice. Subclasses supply the title, the tags
 * and the key, and may hook in through onLayoutCreated and onPrepareResult.
 */
package com.dalverex.h2.fragment.diaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.BaseDiaryItemView;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryTag;
import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseDiaryItemFragment extends BaseFragment {
    /**
     * Filled in onCreateView in tag order; getSelectedItems reads selection state from these
     * views, so it returns an empty list before the view is built.
     */
    protected List<BaseDiaryItemView> itemViews = new LinkedList<BaseDiaryItemView>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setClickable(true);
        ll.setBackgroundColor(getActivity().getResources().getColor(R.color.graphs_fragment_bg_color));
        ll.setOrientation(LinearLayout.VERTICAL);
        List<DiaryTag> selectedItems = new LinkedList<DiaryTag>();
        // getArguments() must be non-null here; a missing key just leaves the selection empty.
        if (getArguments().containsKey(getArgumentKey())) {
            selectedItems = (List<DiaryTag>) getArguments().get(getArgumentKey());
        }

        LinearLayout lineLayout = null;
        for (int i = 0; i < getItems().length; i++) {
            // A new row starts at indices 0, 4, 8 and so on; because index 0 always creates the
            // first row, lineLayout is set before any item is added.
            if (i % 4 == 0) {
                lineLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int px = AppUtils.getDimensionPx(getActivity(), R.dimen.diary_tag_margin);
                int bottomLineMargin = 0;
                // Only the last row gets a bottom margin. With 10 items, rows start at 0, 4 and 8,
                // and only 8 + 4 >= 10.
                if (i + 4 >= getItems().length) {
                    bottomLineMargin = px;
                }
                // The first row is spaced from the top by the outer margin, and later rows by the
                // vertical tag spacing.
                if (i == 0) {
                    params.setMargins(px, px, px, bottomLineMargin);
                } else {
                    int px1 = AppUtils.getDimensionPx(getActivity(), R.dimen.diary_tag_vertical_spacing);
                    params.setMargins(px, px1, px, bottomLineMargin);
                }
                lineLayout.setLayoutParams(params);
                ll.addView(lineLayout);
            }
            BaseDiaryItemView item = new BaseDiaryItemView(getActivity(), getItems()[i]);
            item.setGaScreenName(getTitle());
            // Matching goes through List.contains, so it depends on DiaryTag's equals.
            if (selectedItems.contains(item.getDiaryTag())) {
                item.setSelected(true);
            }
            // Items at indices 3, 7, 11 end a row and get no right margin, so four widths plus
            // three gaps fill the row.
            boolean isLastColumn = (i + 1) % 4 == 0;
            LinearLayout.LayoutParams params = createItemLayoutParams(isLastColumn);
            lineLayout.addView(item, params);
            itemViews.add(item);
        }

        // Runs after all rows are added and before the layout is wrapped in the scroll view, so a
        // subclass can add views below the grid.
        onLayoutCreated(ll);

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setFillViewport(true);
        scrollView.addView(ll);
        return scrollView;
    }

    private LinearLayout.LayoutParams createItemLayoutParams(boolean isLastColumn) {
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        int px = AppUtils.getDimensionPx(getActivity(), R.dimen.diary_tag_margin);
        int px1 = AppUtils.getDimensionPx(getActivity(), R.dimen.diary_tag_horizontal_spacing);
        // four items per row with three gaps between them
        int itemWidth = (screenWidth - px * 2 - px1 * 3) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = isLastColumn ? 0 : px1;
        return params;
    }

    public List<DiaryTag> getSelectedItems() {
        List<DiaryTag> selectedItems = new LinkedList<DiaryTag>();
        for (BaseDiaryItemView item : itemViews) {
            if (item.isSelected()) {
                selectedItems.add(item.getDiaryTag());
            }
        }
        return selectedItems;
    }

    protected void onLayoutCreated(LinearLayout layout) {
        // do nothing
    }

    protected void onPrepareResult(Bundle b) {
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getTitle2());
        actionBar.showBackButton(true);
        actionBar.setBackButtonClickListener(backClickListener2);
    }

    private View.OnClickListener backClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    @Override
    public boolean goBack() {
        Bundle b = getSavedBundle();
        // The selection is stored first, so onPrepareResult can add entries or overwrite this one
        // before the bundle is handed back.
        b.putSerializable(getArgumentKey(), (Serializable) getSelectedItems());
        onPrepareResult(b);
        return super.goBack(b);
    }

    protected abstract String getTitle2();

    protected abstract DiaryTag[] getItems();

    protected abstract String getArgumentKey();
}
