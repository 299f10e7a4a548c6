/*
 * Runs a swipeable three-page peer tutorial. A ViewPager adapter builds each page from the
 * parallel image and gradient arrays. Each page change refills the dot indicator, the title and
 * description from string-array resources, and the button colour. The Next and Join buttons share
 * one click handler: it advances the pager or, past the last page, opens the peer profile screen
 * if a network is available. That screen's result comes back through the registered launcher,
 * which sets the same result code here and closes the activity.
 */
package com.h2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import app.ui.util.CollectionUtils;

import app.dialogs.ErrorDialogs;

import kotlin.Unit;

import app.toolbar.ToolbarBuilder;

import app.analytics2.AnalyticsEventsKtKt;

import app.binding.ActivityPeerOnboardingBinding;

import app.files3.AccountUtils;

import app.result.ScanResultCallback;

public class PeerOnBoardingActivity extends H2BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * pageColors, pageImages and pageGradients are indexed by page position, so they must keep the
     * same length; the page count and the dot count both come from pageImages.length, and
     * onPageSelected reads pageColors[pos] for every selected page.
     */
    private final static Integer[] pageColors = {
            R.color.pale_gold,
            R.color.periwinkle,
            R.color.peer_onboarding_green
    };

    private final static Integer[] pageImages = {
        R.drawable.img_onboarding_profile_card,
        R.drawable.img_onboarding_trend_card,
        R.drawable.img_onboarding_myexperience
    };

    private final static Integer[] pageGradients = {
        R.drawable.gradient_pale_gold,
        R.drawable.gradient_periwinkle,
        R.drawable.gradient_peer_onboarding_green
    };

    @DrawableRes
    private final static Integer dotFilledRes = R.drawable.circle_dot_full;

    @DrawableRes
    private final static Integer dotEmptyRes = R.drawable.circle_dot_hollow;

    private ActivityPeerOnboardingBinding binding;

    private String[] titles;

    private String[] descriptions;

    private final ImageView[] dotViews = new ImageView[pageImages.length];

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires; ScanResultCallback is given finishWithResult, which
     * takes the result code.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this::finishWithResult));

    private boolean userNavigated = false;

    private int currentPage = 0;

    static public Intent newIntent(Context context) {
        return new Intent(context, PeerOnBoardingActivity.class);
    }

    private void setupToolbar() {
        ToolbarBuilder.of(binding.viewToolbar.toolbar)
                .setTitleRes(R.string.peer).setTitleStyle(R.style.Toolbar_Title).setBackgroundRes(R.color.transparent)
                .setNavigationIcon(R.drawable.ic_arrow_back, this::onBackClicked);
        // The app bar layout is made transparent as well, and the null outline provider removes
        // its elevation shadow, so the page colour shows behind the toolbar.
        binding.viewToolbar.appbarLayout.setBackgroundResource(R.color.transparent);
        binding.viewToolbar.appbarLayout.setOutlineProvider(null);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Returns Unit so it can be passed as a method reference where a Kotlin function is expected;
     * the result code is set before finish() so the caller receives it.
     */
    private Unit finishWithResult(Integer resultCode) {
        setResult(resultCode);
        finish();
        return null;
    }

    private void initDots() {
        // Add circle dots
        for(int index = 0; index < dotViews.length; index++) {
            dotViews[index] = new ImageView(this);
            dotViews[index].setImageResource(dotEmptyRes);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 15 on each side, so neighbouring dots sit 30 pixels apart.
            layout.setMargins(15, 0, 15, 0);
            binding.viewPagerCountDots.addView(dotViews[index], layout);
        }
        // The page listener is only added after setCurrentItem(0) in onCreate, so the first page's
        // filled dot, text and button colour are set here rather than by onPageSelected.
        dotViews[0].setImageResource(dotFilledRes);
        updatePageText(0);
        updateButtons(pageColors[0]);
    }

    /**
     * Next and Join take the colour of the page on screen.
     */
    private void updateButtons(Integer colorRes) {
        int color = androidx.core.content.ContextCompat.getColor(this, colorRes);
        binding.btnNext.setTextColor(color);
        binding.btnJoin.setTextColor(color);
    }

    private void updatePageText(int page) {
        // The length check means a page past the end of the title array keeps the title already
        // shown.
        if(CollectionUtils.length(titles) > page) {
            binding.tutorialTitle.setText(titles[page]);
        }
        // Join replaces Next on any page with no description; for example, with two descriptions
        // and three pages, index 2 hides the description (INVISIBLE keeps its space) and shows
        // Join.
        if(CollectionUtils.length(descriptions) > page) {
            binding.tutorialDesc.setVisibility(View.VISIBLE);
            binding.tutorialDesc.setText(descriptions[page]);
            // Now switch to Next
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.btnJoin.setVisibility(View.GONE);
        }
        else {
            binding.tutorialDesc.setVisibility(View.INVISIBLE);
            // Now switch to Join
            binding.btnNext.setVisibility(View.GONE);
            binding.btnJoin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View clicked) {
        // Both buttons share this handler, so the action follows the pager position, not which
        // button was tapped: on page 0 of 3, nextItemIndex 1 is below endIndex 3 and the pager
        // advances; on page 2, nextItemIndex 3 reaches endIndex and the join path runs.
        int nextItemIndex = binding.viewPager.getCurrentItem() + 1;
        int endIndex = binding.viewPager.getAdapter().getCount();
        if(nextItemIndex < endIndex) { // Means it is not the last card, just go to next card
            binding.viewPager.setCurrentItem(nextItemIndex);
            userNavigated = true;
            AnalyticsEventsKtKt.logEvent("tap_peer_tutorial_next");
        }
        else {
            // We can do peer
            if (AccountUtils.isNetworkAvailable()) { // Check for Internet
                // Started through resultLauncher so the profile screen's result code returns to
                // finishWithResult.
                resultLauncher.launch(PeerProfileActivity.createIntent(this));
                AnalyticsEventsKtKt.logEvent("tap_peer_tutorial_join");
            } else {
                ErrorDialogs.showNeedInternet(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPeerOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowInsetsApplier.INSTANCE.applyScaffoldPadding(binding.viewToolbar.appbarLayout, null, binding.bottomContainer);

        setupToolbar();

        titles = getResources().getStringArray(R.array.on_board_tutorial_titles);
        descriptions = getResources().getStringArray(R.array.on_board_tutorial_descriptions);

        binding.viewPager.setAdapter(new OnboardingPagerAdapter());

        binding.viewPager.setCurrentItem(0);
        binding.viewPager.addOnPageChangeListener(this);

        binding.btnNext.setOnClickListener(this);
        binding.btnJoin.setOnClickListener(this);

        initDots();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        // Any scroll clears userNavigated, and currentPage takes the index of the leftmost page
        // visible during the scroll.
        userNavigated = false;
        currentPage = pos;
    }

    @Override
    public void onPageSelected(int pos) {
        // Change the circle dot status
        for(int index = 0; index < dotViews.length; index++) {
            // Every dot is cleared before the selected one is filled, so exactly one dot is
            // filled; dotViews must already be populated by initDots.
            dotViews[index].setImageResource(dotEmptyRes);
        }
        dotViews[pos].setImageResource(dotFilledRes);

        updatePageText(pos);
        updateButtons(pageColors[pos]);
    }

    private class OnboardingPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The cast here and in isViewFromObject needs the root of item_peer_onboarding to be a
            // LinearLayout, since instantiateItem returns that inflated root as the page key.
            container.removeView((LinearLayout) view);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == ((LinearLayout) arg1);
        }

        @Override
        public int getCount() {
            return CollectionUtils.length(pageImages);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());

            // Inflated with attachToRoot false so the view is added to the container explicitly
            // below and returned as the page's key.
            View itemView = layoutInflater.inflate(R.layout.item_peer_onboarding, container, false);
            View topContainer = itemView.findViewById(R.id.top_container);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setImageResource(pageImages[position]);
            topContainer.setBackgroundResource(pageGradients[position]);

            container.addView(itemView);
            return itemView;
        }
    }
}
