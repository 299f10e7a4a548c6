/*
 * Shows the settings "About" screen: the app version, a terms-of-use link that opens a web
 * activity, and a third-party licenses link that pushes LicenseFragment. onCreateView only
 * inflates the layout. onViewCreated binds the views, creates the fragment navigator, sets up the
 * toolbar, fills the version text and attaches a single listener that both links share, which
 * dispatches on the view id. The navigator has to exist before the licenses link is clicked, and
 * onViewCreated guarantees that.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.customview.ToolbarView;
import com.h2.web.H2WebActivity;
import com.h2.web.data.WebViewType;
import com.evvezo.android.h2syncapp.R;

import license.LicenseFragment;
import util.DisplayUtils;

import navigation.AnimationFactory;
import base.BaseFragment;
import navigation.FragmentNavigator;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.setting_version_value)
    TextView mVersionValue;

    @BindView(R.id.setting_term_of_use)
    TextView mTermOfUse;

    @BindView(R.id.third_party_libraries_licenses_entry_text_view)
    TextView thirdPartiesLicenseEntryTextView;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    private FragmentNavigator fragmentNavigator;

    /**
     * Ids other than the two handled here fall through and do nothing.
     */
    private final View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_term_of_use:
                    openTermsOfUse();
                    break;

                case R.id.third_party_libraries_licenses_entry_text_view:
                    fragmentNavigator.navigateTo(new LicenseFragment());
                    break;
            }
        }
    };

    /**
     * The navigator is created lazily, only once, so repeated onViewCreated calls reuse it. It
     * targets the fragment_container view through getFragmentManager.
     */
    private void initFragmentNavigator() {
        if (fragmentNavigator == null) {
            fragmentNavigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
        }
    }

    private void openTermsOfUse() {
        // The web view is opened with a back-menu button enabled.
        WebViewType webViewType = new WebViewType(3, "");
        webViewType.setShowBackMenuButton(true);

        startActivity(H2WebActivity.Companion.createIntent(getContext(), webViewType));
    }

    public void setupAboutToolbar() {
        toolbar.setMode(ToolbarView.Mode.TITLE);
        toolbar.setTitle(getString(R.string.about));
        toolbar.setBackEnabled(true);
    }

    @Override
    public String getScreenName() {
        return "About";
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The result of super is discarded, as is nextAnim. The provider's animation for this
        // enter or exit is always used.
        super.onCreateAnimation(transit, enter, nextAnim);
        AnimationFactory.AnimationProvider animationProvider = AnimationFactory.AnimationProvider.getInstance();
        return animationProvider.createAnimation(getContext(), 1, enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initFragmentNavigator();
        setupAboutToolbar();

        // The value from DisplayUtils is the fallback. It is overwritten by the package manager's
        // versionName when the lookup succeeds, and any exception, including a null activity
        // throwing NullPointerException, keeps the fallback.
        String versionName = DisplayUtils.getAppVersion();
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mVersionValue.setText(versionName);
        mTermOfUse.setOnClickListener(settingsClickListener);
        thirdPartiesLicenseEntryTextView.setOnClickListener(settingsClickListener);
    }

}
