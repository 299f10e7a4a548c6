/*
 * Runs the first-launch welcome screen: a swipeable pager of four image-and-text pages with a page
 * indicator that follows the selected page. Opening the screen records that the welcome has been
 * shown. Tapping "get started" clears the first-launch flag, opens login and closes this screen.
 */
package com.dalverex.h2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.fragment.ImageAndTextFragment;
import com.dalverex.h2.utils.AppPreferences;
import com.h2.activity.Health2SyncBaseActivity;
import com.h2.analytics.AnalyticsLogger;
import com.h2.customview.ToolbarView;
import com.h2.login.activity.LoginActivity;
import com.evvezo.android.h2syncapp.R;
import com.rd.PageIndicatorView;

public class WelcomeActivity extends Health2SyncBaseActivity {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.indicator)
    PageIndicatorView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // This is set in onCreate, before any tap, so leaving the screen by any means still counts
        // as having seen it.
        AppPreferences.setWelcomeShown(true);
        setupToolbar();

        // The indicator's dot count is fixed at 4. It must stay equal to the adapter's getCount(),
        // which is the length of the four-entry arrays below.
        indicatorView.setCount(4);
        ViewPager pager = findViewById(R.id.pager);
        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager reports a zero-based position, which the indicator takes directly.
                // Swiping to the third page gives position 2, so the third dot is highlighted.
                indicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.get_started).setOnClickListener(this::onGetStartedClicked);

    }

    /**
     * Builds each page from three parallel resource arrays indexed by page position. All three
     * must keep the same length and order, or a page gets a mismatched title or text, or getItem
     * goes out of bounds.
     */
    private class WelcomePagerAdapter extends FragmentPagerAdapter {

        private final int[] iconIds = new int[]{
                R.drawable.ic_welcome_01,
                R.drawable.bg_tutorial_diary,
                R.drawable.bg_tutorial_dashboard,
                R.drawable.nopartner};
        private final int[] titleIds = new int[]{
                R.string.welcome_title_1,
                R.string.welcome_title_3,
                R.string.welcome_title_4,
                R.string.welcome_title_5};
        private final int[] descriptionIds = new int[]{
                R.string.welcome_1,
                R.string.welcome_3,
                R.string.welcome_4,
                R.string.welcome_5};

        WelcomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // ViewPager only asks for positions 0 to getCount()-1, so the index stays within the
            // arrays while they are equally long.
            return ImageAndTextFragment.newInstance(iconIds[position], titleIds[position], descriptionIds[position]);
        }

        @Override
        public int getCount() {
            return iconIds.length;
        }
    }

    private void onGetStartedClicked(View view) {
        // The flag is cleared before leaving, so the next launch knows this is no longer the first
        // one.
        AppPreferences.setFirstLaunch(false);
        LoginActivity.LoginLauncher.start(this, 1);
        // finish() removes the welcome screen, so Back from login does not return here. Code after
        // finish() still runs, so the analytics event is logged.
        finish();
        AnalyticsLogger.logEvent("tap_tutorial_start");
    }

    private void setupToolbar() {
        mToolbar.setMode(ToolbarView.ToolbarMode.MAIN);
        mToolbar.setCenterTitle(getString(R.string.h2));
    }
}
