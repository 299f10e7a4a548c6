/*
 * Shows a report PDF passed in the "REPORT" argument. loadReport reuses the cached report file on
 * external storage when the cached report equals this one and is no older than the last data
 * update. Otherwise it requests a fresh preview through ApiClient, with the success and error
 * callbacks bound to this fragment. The result is shown by showPdf, and failures by showError.
 */
package com.dalverex.h2.fragment.settings.report;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.model.Report;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.SettingsManager;
import com.evvezo.android.h2syncapp.R;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.Date;

public class PreviewFragment extends CommonFragment {

    /**
     * Bound by ButterKnife.inject in onCreateView, so it is null until the view is created.
     */
    @InjectView(value = R.id.pdf_view)
    PDFView pdfView;
    LoadingDialog loadingDialog;
    Report report;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview, container, false);
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public void setupActionBar() {
        // Replaces the activity's action bar with a custom one whose right-hand "close" text acts
        // as the back control, because the regular back button is hidden.
        getActivity().getActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        CustomActionBar actionBar = new CustomActionBar(getActivity());
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setCenterTitle(H2Application.getInstance().getString(R.string.report_preview_button));
        actionBar.showBackButton(false);
        actionBar.hideLogo();
        actionBar.setFakeSpace();
        actionBar.setRightText(H2Application.getInstance().getString(R.string.close));
        actionBar.setRightTextVisible(true, new BackButtonListener(this));
        getActivity().getActionBar().setCustomView(actionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments or without the "REPORT" key, nothing loads. A key holding null leaves
        // the screen at once.
        if (getArguments() != null &&
                getArguments().containsKey("REPORT")) {
            report = (Report) getArguments().getSerializable(
                    "REPORT");
            if (report != null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setMessage(H2Application.getInstance().getString(R.string.loading));
                loadingDialog.setCancelListener(new LoadingCancelListener(this));
                // The loading dialog is built as not cancelable here, with a cancel listener bound
                // to this fragment.
                loadingDialog.setCancelable(Boolean.valueOf(false));
                loadReport();
            } else {
                goBack();
            }
        }
    }


    /**
     * Analytics records "cache" only when showPdf returned without throwing; otherwise it records
     * "no_cache".
     */
    private void loadReport() {
        String category = "no_cache";
        if (SettingsManager.getCachedReport() != null) {
            Report cache = SettingsManager.getCachedReport();
            // The cache is used only if it equals the requested report and its request time is at
            // or after SettingsManager.getLastDataUpdateTime(). For example, a cached time of 1000
            // and a last update of 1200 forces a fetch.
            if (report.equals(cache) && cache.getRequestTime() >= SettingsManager.getLastDataUpdateTime()) {
                File appDataDir = null;
                // The cached PDF is read from the fixed file report.pdf in the public
                // external-storage directory "/H2/Pdf/".
                appDataDir = new File(Environment.getExternalStoragePublicDirectory("/H2/Pdf/"),
                        "report.pdf");
                try {
                    showPdf(appDataDir);
                    category = "cache";
                } catch (Exception e) {
                    // Any exception while opening the cached file falls back to a network fetch.
                    fetchReport();
                }
            } else {
                fetchReport();
            }
        } else {
            fetchReport();
        }

        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "PDF_Preview", Analytics.CATEGORY, Analytics.ACTION_PREVIEW,
                category, null);
    }

    /**
     * Marks the report as a preview and stamps the current time in milliseconds as its request
     * time, then sends the request. That timestamp is the value the cache check in loadReport
     * compares with the last data update.
     */
    private void fetchReport() {
        report.setPreview(true);
        report.setRequestTime(new Date().getTime());
        ApiClient.requestReport(H2Application.getInstance().getApplicationContext(),
                report, new ReportSuccessCallback(this), new ReportErrorCallback(this));
    }

    /**
     * Opens at page 1 with vertical swiping and no minimap; PdfLoadListener is told when loading
     * finishes.
     */
    private void showPdf(File file) {
        pdfView.fromFile(file).defaultPage(1).showMinimap(false)
                .enableSwipe(true).swipeVertical(true).onLoad(new PdfLoadListener(this)).load();
    }

    /**
     * Shows the message only while an activity is attached and not finishing. The dialog cannot be
     * dismissed by touching outside it, and cancelling it is routed to DialogCancelListener.
     */
    final void showError(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialog dia = DialogUtils.showDialog(getActivity(), 0, message, 0,
                    new ErrorDialogListener(this));
            dia.setCanceledOnTouchOutside(false);
            dia.setOnCancelListener(new DialogCancelListener(this));
        }
    }


}
