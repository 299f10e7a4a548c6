/*
 * Shows the settings "Help" screen: a titled toolbar with back enabled and a user-guide entry
 * whose click opens H2WebActivity with a web view type. onCreateView inflates the layout.
 * onViewCreated binds the views, sets up the toolbar and attaches the click listener, so the
 * toolbar and the guide entry are usable only after that point.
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

import navigation.AnimationFactory;
import base.BaseFragment;

public class HelpFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.setting_user_guide)
    TextView mUserGuide;

    private final View.OnClickListener userGuideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the user-guide id is handled, and clicks on any other view are ignored.
            switch (v.getId()) {
                case R.id.setting_user_guide:
                    startActivity(H2WebActivity.Companion.createIntent(getContext(),
                            new WebViewType(2, "")));
                    break;
            }
        }
    };

    public void setupHelpToolbar() {
        toolbar.setMode(ToolbarView.Mode.TITLE);
        toolbar.setTitle(getString(R.string.help));
        toolbar.setBackEnabled(true);
    }

    @Override
    public String getScreenName() {
        return "Help";
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // As on the About screen, the result of super and nextAnim are ignored in favour of the
        // provider's animation.
        super.onCreateAnimation(transit, enter, nextAnim);
        AnimationFactory.AnimationProvider animationProvider = AnimationFactory.AnimationProvider.getInstance();
        return animationProvider.createAnimation(getContext(), 1, enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_help, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setupHelpToolbar();

        mUserGuide.setOnClickListener(userGuideClickListener);
    }

}
