/*
 * Shows the saved-content collection screen, with a layout that depends on whether the stored
 * premium record is active or has joined. onViewCreated computes isPremium once. For non-premium
 * users it immediately launches the subscription screen through subscriptionLauncher, and that
 * screen's result closes the hosting container. onResume then calls refreshViews, which switches
 * between the collection list and the empty upgrade layout and binds only the handlers the visible
 * layout needs. Each collection row opens PremiumSavedContentActivity with its own CollectionType.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PremiumSavedContentActivity;
import com.h2.models.premium.enums.CollectionType;
import com.h2.models.user.premium.Premium;
import com.h2.subscription.view.activity.SubscriptionActivity;
import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import app.country5.CountryRepository;

import app.toolbar.ToolbarBuilder;
import app.analytics2.AnalyticsEventsKtKt;
import flow.ActivityResultHelper;
import preferences.AccountPreferences;
import base.BaseFragment;

import app.binding.PremiumFavoriteContentBinding;

import kotlin.Unit;

public class ContentCollectionFragment extends BaseFragment {
  private PremiumFavoriteContentBinding binding;
  /**
   * Set in onViewCreated before onResume reads it in refreshViews. The false default means an
   * unset value shows the upgrade layout.
   */
  private boolean isPremium = false;

  private void updateRegionVisibility() {
    CountryRepository country = CountryRepository.Companion.getInstance(getContext());
    // The literal is on the left, so a null country code falls into the else branch. Any code
    // other than KR makes the row and divider visible again on the next refresh.
    if ("KR".equals(country.getCountryIso2())) {
      binding.itemEducational.getRoot().setVisibility(View.GONE);
      binding.itemEducationalDivider.setVisibility(View.GONE);
    } else {
      binding.itemEducational.getRoot().setVisibility(View.VISIBLE);
      binding.itemEducationalDivider.setVisibility(View.VISIBLE);
    }
  }

  private void bindCollectionItems() {
    // Non-premium users get no titles or click handlers here, because layoutCollection is hidden for
    // them.
    if (!isPremium) return;
    binding.itemEducational.titleText.setText(R.string.premium_saved_educational_content);
    binding.itemEducational.getRoot().setOnClickListener(this::openEducationalContent);

    binding.itemMonthlyReport.titleText.setText(R.string.premium_saved_monthly_report);
    binding.itemMonthlyReport.getRoot().setOnClickListener(this::openMonthlyReport);

    binding.itemAnalysis.titleText.setText(R.string.premium_saved_analysis);
    binding.itemAnalysis.getRoot().setOnClickListener(this::openAnalysis);
  }

  private void setupToolbar() {
    ToolbarBuilder.of(binding.toolbar.toolbar)
        .setTitleRes(R.string.more_content_collection)
        .setTitleStyle(R.style.Toolbar_Title)
        .setNavigationIcon(R.drawable.ic_arrow_back, this::onBackClick);
  }

  /**
   * Called on each resume, so both layouts and their handlers follow the isPremium value computed
   * in onViewCreated.
   */
  private void refreshViews() {
    binding.layoutCollection.setVisibility(isPremium ? View.VISIBLE : View.GONE);
    binding.layoutEmpty.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    bindCollectionItems();
    setupSubscribeButton();
    updateRegionVisibility();
  }

  private void setupSubscribeButton() {
    // Premium users never get a subscribe handler, since layoutEmpty is hidden for them.
    if (isPremium) return;
    binding.upgradePremiumButton.setOnClickListener(this::onSubscribeClick);
  }

  private void openEducationalContent(View view) {
    launchIntent(PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.EDUCATIONAL));
  }

  private void openMonthlyReport(View view) {
    AnalyticsEventsKtKt.logEvent("tap_content_premium_monthly_report");
    launchIntent(PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.MONTHLY_REPORT));
  }

  private void openAnalysis(View view) {
    launchIntent(PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.ANALYSIS));
  }

  private void onBackClick(View view) {
    closeContainer();
  }

  /**
   * Starts the subscription screen directly rather than through subscriptionLauncher, so returning
   * from it does not close the container. The tap is logged only while the fragment is active.
   */
  private void onSubscribeClick(View view) {
    if (isFragmentActive()) {
      SubscriptionActivity.Companion.start(getActivity());
      AnalyticsEventsKtKt.logEvent("tap_content_collect_premium");
    }
  }

  /**
   * Registered in a field initializer, so registration happens when the fragment is constructed,
   * before any lifecycle callback.
   */
  ActivityResultLauncher<Intent> subscriptionLauncher = ActivityResultHelper.register(this, this::onSubscriptionResult);

  /**
   * Closes the container for any result, whether the user subscribed or backed out. Returns
   * Unit.INSTANCE to match the Kotlin function type of the callback.
   */
  private Unit onSubscriptionResult(ActivityResult result) {
    closeContainer();
    return Unit.INSTANCE;
  }

  public static ContentCollectionFragment newInstance() {
    return new ContentCollectionFragment();
  }


  /**
   * Null intents are dropped, and nothing starts when isFragmentActive reports false.
   */
  private void launchIntent(Intent intent) {
    if (intent == null || !isFragmentActive()) return;
    startActivity(intent);
  }

  /**
   * Only an H2ContainerActivity host is closed; under any other activity this does nothing.
   */
  private void closeContainer() {
    if (getActivity() instanceof H2ContainerActivity) {
      ((H2ContainerActivity) getActivity()).close();
    }
  }

  @NonNull
  @Override
  public String getScreenName() {
    return "Content_Collection";
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = PremiumFavoriteContentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (binding == null) return;
    WindowInsetsApplier.INSTANCE.applyTopContentInsets(binding.toolbar.appbarLayout);
    setupToolbar();

    Premium premium = null;
    if (getContext() != null) {
      AccountPreferences preferences = new AccountPreferences(getContext());
      premium = preferences.getPremium();
    }
    // A missing context or a missing record leaves isPremium false.
    isPremium = premium != null && (premium.isActive() || premium.getHasJoined());

    // non-premium users are sent to the subscription screen first
    if (!isPremium) {
      // For example, a null premium record launches the subscription screen here, and its result
      // then closes this screen before the user sees the empty layout for long.
      subscriptionLauncher.launch(SubscriptionActivity.Companion.createIntent(getContext(), null));
    }
  }
}
