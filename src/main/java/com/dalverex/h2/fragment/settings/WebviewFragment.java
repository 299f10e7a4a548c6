/*
 * Loads one of two fixed web pages, terms of use or the user guide, into a WebView. The choice
 * depends on the "type" argument, and the action bar shows the logo with an empty title.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalverex.h2.api.ChatStrings;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.evvezo.android.h2syncapp.R;

public class WebviewFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.webview_layout, null);
		String url = null;
		// Needs arguments containing "type" set to one of the two settings row ids. Any other id
		// leaves url null.
		switch (getArguments().getInt("type")) {
		case R.id.setting_term_of_use:
			url = ChatStrings.TERMS_OF_USE_URL;
			break;
		case R.id.setting_user_guide:
			url = ChatStrings.USER_GUIDE_URL;
			break;
		}

		WebView web  = (WebView)v.findViewById(R.id.webview_id);
		// JavaScript is switched on for the loaded page, and navigation callbacks go to
		// WebViewClientImpl, which is given this fragment.
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClientImpl(this));
		web.loadUrl(url);
		return v;
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionBar = this.getActionBar2();
		if (actionBar != null) {
			actionBar.setMode(ActionBarMode.CENTER_WITH_LR);
			actionBar.showBackButton(true);
			actionBar.hideFakeSpace();
			actionBar.showLogo();
			actionBar.setTitle("");
		}
	}
}
