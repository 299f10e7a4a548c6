/*
 * Scanner page that gets a QR code string in two ways: the live camera scan driven by
 * CaptureManager, or a photo Uri arriving in a ScanEvent that is decoded on a background thread.
 * Either way the string goes to requestQrCodeInfo. The server's result type picks a user, clinic
 * or points dialog, and errors pick a not-registered or generic error dialog. Closing most dialogs
 * calls restartScanner. The camera is paused during photo decoding, in onPause and when the other
 * tab is selected. scannerHandler is built in onViewCreated, and the lifecycle callbacks and event
 * handlers use it afterwards.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.h2.qrcode.api.QrCodeRequest;
import com.h2.qrcode.view.ScannerViewfinderView;
import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import scanner.CaptureManager;
import scanner.QrDecoder;

import hw.x_2;

import java.util.Locale;

import qrcode.ClinicResult;
import qrcode.PointsResult;
import qrcode.QrCodeResult;
import qrcode.ScannerConfig;
import qrcode.UserResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.BackgroundTask;

import base.AnimationFactory;

import loading.LoadingDialog;

import api.ApiRequest;

import y8.m_2;
import y8.r_2;

import listeners.CancelListener;
import listener.ChoiceListener;

import alert.DialogHelper;

import event.ScanEvent;
import event.SelectPhotoEvent;

/**
 * Barcode scanner page
 */
public class PartnersQrCodeScannerFragment extends BaseScannerFragment implements CaptureManager.CaptureListener {

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;

    @BindView(R.id.btn_select_photo)
    Button selectPhotoButton;

    /**
     * Created only in initScanner; onResume, onPause, onSaveInstanceState, onDestroy and the event
     * handlers call it directly, so they rely on initScanner having run.
     */
    private CaptureManager scannerHandler;

    /**
     * Created on the first showLoading and reused after that; stopLoading does nothing if it was
     * never created.
     */
    private LoadingDialog loadingDialog;

    private void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * savedInstanceState is passed so CaptureManager can restore what onSaveInstanceState stored.
     * The listener is set before start, so codes read by the camera reach onQrCodeScanned.
     */
    private void initScanner(Bundle savedInstanceState) {
        Context context = getContext();
        if (context != null) {
            scannerHandler = new CaptureManager(getActivity(), decoratedBarcodeView);
            ScannerConfig config = new ScannerConfig();
            scannerHandler.initialize(config.build(getContext()), savedInstanceState);
            scannerHandler.setCaptureListener(this);
            scannerHandler.start();
        }
    }

    /**
     * Runs in the background step of the BackgroundTask started in onEventMainThread. Returns null
     * when the fragment is detached or the decoder throws m_2; handleDecodedResult treats both as
     * a failed decode.
     */
    private r_2 decodeBarcode(ScanEvent event) {
        r_2 result = null;
        try {
            Context context = getContext();
            if (context != null) {
                result = new QrDecoder(getContext()).decode(event.getUri());
            }
        } catch (m_2 e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null result or an empty f() string dismisses the loading dialog and shows the error
     * dialog, whose dismissal restarts the scanner. Otherwise the string is sent to the server,
     * and showLoading is called again on the same loading dialog.
     */
    private x_2 handleDecodedResult(r_2 result) {
        if (result == null || TextUtils.isEmpty(result.f())) {
            stopLoading();
            showErrorDialog();
        } else {
            requestQrCodeInfo(result.f());
        }

        return null;
    }

    /**
     * The loading dialog stays up until a callback runs. Both callbacks return early when the
     * fragment is no longer resumed, so no dialog is opened over a paused screen.
     */
    private void requestQrCodeInfo(final String qrCode) {
        showLoading();
        QrCodeRequest request = new QrCodeRequest(qrCode);
        request.setSuccessListener(new ApiRequest.SuccessListener<QrCodeResult>() {
            @Override
            public void onSuccess(QrCodeResult result) {
                if (!isResumed()) {
                    return;
                }

                stopLoading();

                // Each type is cast to its matching result subclass; any other type only dismisses
                // the loading dialog and shows nothing.
                switch (result.getType()) {
                    case USER:
                        showUserDialog(qrCode, (UserResult) result);
                        break;
                    case CLINIC:
                        showClinicDialog((ClinicResult) result);
                        break;
                    case POINTS:
                        showPointsDialog((PointsResult) result);
                        break;
                    default:
                        break;
                }
            }
        }).setErrorListener(new ApiRequest.ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (!isResumed()) {
                    return;
                }
                stopLoading();
                // Error code -10003 shows the not-registered dialog; every other code shows the
                // generic error dialog.
                if (errorCode == -10003) {
                    showNotRegisteredDialog();
                } else {
                    showErrorDialog();
                }
            }
        }).execute();
    }

    /**
     * Confirming passes the clinic id to onClinicChosen and does not restart the scanner. The
     * cancel button and cancelling the dialog (for example with back) both restart it.
     */
    private void showClinicDialog(@NonNull final ClinicResult result) {
        Activity activity = getActivity();
        if (activity != null) {
            DialogHelper.alertDialogs.showConfirmDialog(
                    activity, result.getMessage(),
                    new ChoiceListener() {
                        @Override
                        public void onChoice(DialogInterface dialog, int which) {
                            PartnersQrCodeScannerFragment.this.onClinicChosen(result.getClinicId());
                        }
                    },
                    new CancelListener() {
                        @Override
                        public void onCancelled(DialogInterface dialog, int which) {
                            restartScanner();
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onDialogDismissed();
                        }
                    }
            );
        }
    }

    /**
     * Any way of closing this dialog restarts the scanner through its dismiss listener.
     */
    private void showErrorDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            DialogHelper.alertDialogs.showDismissDialog(activity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                }
            });
        }
    }

    /**
     * The single button closes the dialog, restarts the scanner and then leaves the screen through
     * onBackPressed.
     */
    private void showPointsDialog(PointsResult result) {
        Activity activity = getActivity();
        if (activity != null) {
            DialogHelper.alertDialogs.showSingleButtonDialog(activity, result.getMessage(), new ChoiceListener() {
                @Override
                public void onChoice(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onDialogDismissed();
                    getActivity().onBackPressed();
                }
            });
        }

    }

    /**
     * Non-cancelable so the user cannot close it with back; only stopLoading dismisses it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage(getString(R.string.loading));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void showUserDialog(@NonNull final String qrCode, @NonNull final UserResult result) {
        Activity activity = getActivity();
        if (activity != null) {
            String currentLocale = Locale.getDefault().toString();
            // Locale.toString gives language_country, so for example "zh_TW" and "zh_CN" yield
            // true and "en_US" yields false.
            boolean chineseLocale = currentLocale.contains("zh_TW") || currentLocale.contains("zh_CN");
            DialogHelper.alertDialogs.showUserDialog(
                    activity,
                    chineseLocale,
                    result.getTitle(),
                    result.getSubtitle(),
                    new ChoiceListener() {
                        @Override
                        public void onChoice(DialogInterface dialog, int which) {
                            // Confirming passes the scanned string on, tagged "qr_code"; as with
                            // the clinic dialog, the scanner is not restarted on this path.
                            onUserChosen("qr_code", qrCode);
                        }
                    },
                    new CancelListener() {
                        @Override
                        public void onCancelled(DialogInterface dialog, int which) {
                            restartScanner();
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onDialogDismissed();
                        }
                    }
            );
        }
    }

    private void onDialogDismissed() {
        restartScanner();
    }

    /**
     * Resume comes before start, so the camera works again after a pause from onPause, from
     * selecting the QR code tab or from photo decoding.
     */
    public void restartScanner() {
        scannerHandler.resume();
        scannerHandler.start();
    }

    /**
     * Only posts the event; the parent fragment handles SelectPhotoEvent and opens the photo
     * picker.
     */
    @OnClick(R.id.btn_select_photo)
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.btn_select_photo:
                SelectPhotoEvent event = new SelectPhotoEvent();
                EventBus.getDefault().post(event);
                break;
        }
    }

    /**
     * Live camera scans skip local decoding and go straight to the server request.
     */
    @Override
    public void onQrCodeScanned(String qrCode) {
        requestQrCodeInfo(qrCode);
    }

    public void setupViews() {
    }

    @Override
    protected NavigationListener createNavigationListener() {
        // Back leaves the screen, cancel restarts the scanner, and idle does nothing.
        return new NavigationListener() {
            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }

            @Override
            public void onCancel() {
                onDialogDismissed();
            }

            @Override
            public void onIdle() {
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; ScanEvents from the parent fragment arrive on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return AnimationFactory.AnimationProvider.getInstance().createAnimation(getContext(), 0, enter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partners_qr_code_scanner, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so no ScanEvent can reach the handler once the capture manager
        // is destroyed.
        scannerHandler.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ScanEvent event) {
        // A non-empty Uri means a photo to decode: the loading dialog is shown, and the camera is
        // paused so it does not scan while the image is decoded off the main thread.
        if (event.getUri() != null && !TextUtils.isEmpty(event.getUri().toString())) {
            showLoading();
            scannerHandler.pause();
            new BackgroundTask<r_2>()
                    .background(() -> decodeBarcode(event))
                    .onResult(result -> handleDecodedResult(result)).execute();
        } else {
            // Without a Uri the event is a tab change: the scanner tab restarts the camera, the QR
            // code tab pauses it, and anything else is ignored.
            if (event.getAction() != null && event.getAction().equals("scaaner_fragment_is_selected")) {
                restartScanner();
            } else if (event.getAction() != null && event.getAction().equals("qrcode_fragment_is_selected")) {
                scannerHandler.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera whenever the fragment leaves the resumed state.
        scannerHandler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerHandler.resume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the capture state in the same bundle that initScanner later passes to initialize.
        scannerHandler.saveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initScanner(savedInstanceState);
        // The cast assumes the layout's barcode view uses a ScannerViewfinderView as its
        // viewfinder.
        ScannerViewfinderView viewfinderView = (ScannerViewfinderView) decoratedBarcodeView.getViewFinder();
        viewfinderView.setMaskColor(Color.WHITE);
    }

    @Override
    public String getScreenName() {
        return "QR_Code";
    }

}
