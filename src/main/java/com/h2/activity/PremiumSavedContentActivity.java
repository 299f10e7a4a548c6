/*
 * Shows saved premium content for the one CollectionType passed in the intent extra
 * "content_type". On each resume the content area is shown again and a SavedContentViewModel from
 * DependencyLocator is asked to load that type. Its contents LiveData then drives a tabbed pager,
 * while a true value from its loading LiveData swaps in a type-specific empty state. The pager has
 * an "All" page followed by one page per item, except for monthly reports, which get a single page
 * and no tabs. trackScreenView derives the analytics event name, which is also the category name
 * passed to every page fragment.
 */
package com.h2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalverex.h2.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.h2.models.premium.PremiumContent;
import com.h2.models.premium.enums.CollectionType;
import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import app.di.DependencyLocator;

import java.util.ArrayList;
import java.util.List;

import app.fragments.PremiumSavedContentFragment;

import app.premium2.SavedContentViewModel;

import app.toolbar.ToolbarBuilder;

import view.debounce.DebouncedClickListener;

import app.ui.util.CollectionUtils;

import analytics2.AnalyticsManager;

import app.binding.PremiumSavedContentBinding;

public class PremiumSavedContentActivity extends H2BaseActivity {

    private PremiumSavedContentBinding binding;

    /**
     * collectionType comes from the intent in onCreate; categoryName is assigned only in
     * trackScreenView, so pages created before that runs receive null.
     */
    private CollectionType collectionType;
    private String categoryName;

    private SavedContentViewModel viewModel;
    private ContentPagerAdapter pagerAdapter;
    private TabLayout.OnTabSelectedListener tabListener;

    public class ContentPagerAdapter extends FragmentStatePagerAdapter {

        private final List<PremiumContent> items;

        public ContentPagerAdapter(FragmentManager fragmentManager, List<PremiumContent> items) {
            super(fragmentManager);
            this.items = items;
        }

        @Override
        public int getCount() {
            // Monthly reports use one page holding every item; other types put an "All" page
            // before the items, so three items give four pages.
            return CollectionType.MONTHLY_REPORT == collectionType ?
                    1 : 1 + CollectionUtils.size(items);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0) {
                // Page 0 gets a copy of the whole list, and page p shows items.get(p - 1), so page
                // 1 is the first item.
                return PremiumSavedContentFragment.newInstanceAll(new ArrayList<>(items), collectionType, categoryName);
            } else {
                return PremiumSavedContentFragment.newInstanceSingle(items.get(position - 1), collectionType, categoryName);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.premium_saved_collection_tab_all);
            } else if(CollectionUtils.isNotEmpty(items)){
                // Pages after the first are titled with their item's category; the empty string is
                // only a fallback when the list is empty.
                return items.get(position - 1).getCategory();
            }
            return "";
        }
    }

    static public Intent newIntent(Context context, CollectionType collectionType) {
        Intent intent = new Intent(context, PremiumSavedContentActivity.class);
        intent.putExtra("content_type", collectionType);
        return intent;
    }

    /**
     * The returned name is both the analytics event name and the category passed to the page
     * fragments; any type not listed gives null, which skips the event.
     */
    @Nullable
    private String getCategoryName(@NonNull CollectionType collectionType) {
        switch (collectionType){
            case EDUCATIONAL:
                return "Articles_Collection";
            case MONTHLY_REPORT:
                return "Report_Collection";
            case ANALYSIS:
                return "Analysis_Collection";
        }
        return null;
    }

    @StringRes
    private int getTitleRes(@NonNull CollectionType collectionType) {
        switch (collectionType){
            case EDUCATIONAL:
                return R.string.premium_saved_educational_content;
            case MONTHLY_REPORT:
                return R.string.premium_saved_monthly_report;
            case ANALYSIS:
                return R.string.premium_saved_analysis;
        }
        // Any type not listed yields -1 instead of a string resource id.
        return -1;
    }

    private void setupToolbar() {
        ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitleRes(getTitleRes(collectionType)).setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, this::onBackClicked);
    }

    private void showContent(List<PremiumContent> items) {
        // An empty list leaves the current adapter in place; each non-empty list builds a new
        // adapter that replaces the previous one.
        if(CollectionUtils.isEmpty(items)) return;

        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), items);
        binding.viewPager.setAdapter(pagerAdapter);

        if(CollectionType.MONTHLY_REPORT.equals(collectionType)) {
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setupWithViewPager(binding.viewPager);

            // The tab listener is created and added once, then reused, because showContent runs
            // again after every reload from onResume and would otherwise stack duplicate
            // listeners.
            if(tabListener == null) {
                tabListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        binding.viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                };
                binding.tabLayout.addOnTabSelectedListener(tabListener);
            }
            // Force Refresh the view
            binding.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void setupViewModel() {
        viewModel = (SavedContentViewModel) DependencyLocator.get(SavedContentViewModel.class);
        viewModel.getContents().observe(this, this::onContentChanged);
        // The loading LiveData is handled by onEmptyChanged, so a true value from it is what
        // brings up the empty state.
        viewModel.getLoading().observe(this, this::onEmptyChanged);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onContentChanged(List<PremiumContent> items) {
        if(isFinishing()) return; // Don't do anything if we are finishing
        // An empty list is ignored here; the empty state is driven only by the loading observer.
        if(!items.isEmpty()) {
            showContent(items);
        }
    }

    private void onEmptyChanged(Boolean isEmpty) {
        if(isFinishing()) return; // Don't do anything if we are finishing

        // A false value leaves the views unchanged; onResume has already made the content area
        // visible.
        if(isEmpty) {
            showEmptyState(collectionType);
        } // If not empty, copy does not need changed
    }

    private void setContentVisible(boolean isVisible) {
        // The content area and the empty-state container are always shown opposite each other.
        binding.contentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void showEmptyState(CollectionType collectionType) {
        switch (collectionType) {
            case EDUCATIONAL:
                binding.emptyImageView.setImageResource(R.drawable.ic_articles_empty);
                binding.emptyTextView1.setText(R.string.premium_saved_articles_empty_lead);
                binding.emptyTextView2.setText(R.string.premium_saved_articles_empty_msg);
                // Only the analysis type shows the on-demand button; the other types hide it.
                binding.tryOnDemandButton.setVisibility(View.GONE);
                break;
            case MONTHLY_REPORT:
                binding.emptyImageView.setImageResource(R.drawable.ic_monthly_report_empty);
                binding.emptyTextView1.setText(R.string.premium_saved_report_empty_lead);
                binding.emptyTextView2.setText(R.string.premium_saved_report_empty_msg);
                binding.tryOnDemandButton.setVisibility(View.GONE);
                break;
            case ANALYSIS:
                binding.emptyImageView.setImageResource(R.drawable.ic_on_demand_empty);
                binding.emptyTextView1.setText(R.string.premium_saved_analysis_empty_lead);
                binding.emptyTextView2.setText(R.string.premium_saved_analysis_empty_msg);
                binding.tryOnDemandButton.setVisibility(View.VISIBLE);
                binding.tryOnDemandButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Opens the chat page through MainActivity unless this activity is already
                        // finishing.
                        if(isFinishing()) return;
                        MainActivity.openChatPage(PremiumSavedContentActivity.this);
                    }
                });
                break;
        }
        // The content area is hidden for any type, including one with no case above, which keeps
        // whatever empty-state views were set before.
        setContentVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PremiumSavedContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if(getIntent() == null || !getIntent().hasExtra("content_type")) {
            finish();
        }

        WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.contentLayout);

        // Read back as Serializable, matching how newIntent stores the enum with putExtra.
        collectionType = (CollectionType) getIntent().getSerializableExtra("content_type");
        // The view model must exist before onResume, which calls loadPremiumContents on it.
        setupViewModel();
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Showing the content area before each reload clears an empty state left from the last
        // load; the observers then decide what stays visible.
        setContentVisible(true);
        viewModel.loadPremiumContents(collectionType);
    }

    @Override
    protected void trackScreenView() {
        // categoryName is set here as a side effect and later read by getItem when pages are
        // built.
        categoryName = getCategoryName(collectionType);
        if(!TextUtils.isEmpty(categoryName)) {
            AnalyticsManager.getFirebase().createEvent().withEventName(categoryName).send();
        }
    }

}
