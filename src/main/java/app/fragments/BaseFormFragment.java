/*
 * Base fragment for form pages. onViewCreated reads the host toolbar, the first-question flag and
 * the form id from the arguments, then looks the form up in the cache. Only when that lookup
 * succeeds does it call the subclass's initContent and then setupToolbar. A failed lookup logs an
 * error tagged with the current user id and finishes the host activity. Subclasses supply
 * initContent and onCancelAction, and the cancel menu item routes to onCancelAction.
 */
package app.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import com.evvezo.android.h2syncapp.R;

import app.analytics2.AppLogger;
import app.lifecycle.ObvoNiaCache;
import app.toolbar.ToolbarBuilder;

import navigation.ActivityBackHandler;

import com.dalverex.h2.model.obvonia.FormObj;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;

import user.account.AccountManager;

/**
 * Base for interactive form pages. It loads the form named by the "id" argument from
 * ObvoNiaCache, then lets the subclass build its content and sets up the host toolbar.
 */
public abstract class BaseFormFragment extends ActivityBackHandler {
    protected String title = "";
    protected long formId;
    protected FormObj formObj;
    protected ToolbarBuilder toolbar;
    /**
     * When true, the toolbar gets no back arrow; it is read from the optional is_first_question
     * argument and stays false when that key is absent.
     */
    protected boolean isFirstQuestion = false;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The toolbar is taken only from an ObvoNiaActivity host; otherwise setupToolbar
        // does nothing.
        if (getActivity() instanceof ObvoNiaActivity) {
            toolbar = ((ObvoNiaActivity) getActivity()).getToolbarBuilder();
        }
        Bundle args = getArguments();
        if (null == args) return;
        if (args.containsKey("is_first_question")) {
            isFirstQuestion = args.getBoolean("is_first_question");
        }
        // loadForm must run first so that formId, formObj and title are set before the subclass
        // builds its content and before the toolbar shows the form title.
        if (loadForm(args)) {
            initContent(args);
            setupToolbar();
        }
    }

    protected void closeWithAnimation() {
        getActivity().finish();
        // Called after finish so the closing transition uses no enter animation and slide_down as
        // the exit animation.
        getActivity().overridePendingTransition(0, com.evvezo.android.h2syncapp.R.anim.slide_down);
    }

    protected abstract void initContent(Bundle arg);

    private boolean loadForm(Bundle arg) {
        if (!arg.containsKey("id")) {
            reportError("Error! Interactive Id is null");
            return false;
        }
        formId = arg.getLong("id");
        formObj = ObvoNiaCache.Companion.getInstance().getFormById(formId);
        if (formObj == null) {
            reportError("Error! FormObj doesn't exist in DB) Form ID: " + formId);
            return false;
        }
        title = formObj.getTitle();
        return true;
    }

    protected void reportError(String msg) {
        AppLogger.errorWithCause(TAG, new Exception("[User Id : " + AccountManager.getInstance().getUser().getId() + "][" + msg + "]"));
        getActivity().finish();
    }

    /**
     * Only -1 and -2 are rejected; any other value, including the default 0 before a form is
     * loaded, counts as valid.
     */
    protected boolean hasValidId() {
        return (-1L != formId && -2L != formId);
    }

    public void setupToolbar() {
        if (null == toolbar) return;
        if (null == formObj) return;

        toolbar.setTitle(formObj.getTitle());
        // Clearing first keeps repeated calls from stacking a second copy of the menu items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(com.evvezo.android.h2syncapp.R.menu.interactive_from, this::onMenuItemClick);
        toolbar.setNavigationIconIf(!isFirstQuestion, com.evvezo.android.h2syncapp.R.drawable.ic_arrow_back, this::onBackClick);
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.cancel_action:
                onCancelAction();
                break;
        }
        return false;
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    protected abstract void onCancelAction();
}
