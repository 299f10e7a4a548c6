/*
 * A QR scanner page that takes codes from the live camera or from a picked photo, with both paths
 * ending in handleScannedText. That method sends the text to the server through QrCodeRequest and,
 * depending on the result type, shows a user, clinic or points dialog, or an error dialog.
 * CaptureManager drives the camera preview and gets this fragment's lifecycle and permission calls
 * passed on to it. It is paused while a photo is being decoded or is away on another tab, and the
 * dialogs' buttons restart it through restartScanning. Photo picking goes through the host over
 * EventBus: the button posts SelectPhotoEvent, and the host replies with a ScanResultEvent that
 * carries the photo path.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.ScanResultEvent;
import com.dalverex.h2.event.SelectPhotoEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.h2.dialog.helper.ErrorDialog;
import com.h2.dialog.helper.listener.NegativeListener;
import com.h2.dialog.helper.listener.PositiveListener;
import com.h2.qrcode.CaptureManager;
import com.h2.qrcode.api.QrCodeRequest;
import com.h2.qrcode.data.model.ClinicResult;
import com.h2.qrcode.data.model.PointsResult;
import com.h2.qrcode.data.model.QrResult;
import com.h2.qrcode.data.model.UserResult;
import com.h2.qrcode.view.ScannerViewfinderView;
import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import h2.com.basemodule.fragment.FragmentAnimations;
import h2.com.basemodule.network.api.ApiRequest;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrCodeScannerFragment extends PartnerBaseFragment implements CaptureManager.Callback {

    /**
     * Created in initScanner from onViewCreated; onSaveInstanceState, onResume, onPause and
     * onDestroy all assume it already exists.
     */
    private CaptureManager captureManager;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;
    @BindView(R.id.btn_select_photo)
    Button selectPhotoButton;

    /**
     * Created on first use by showLoading and reused for every later request.
     */
    private LoadingDialog loadingDialog;
    /**
     * A single reader is shared by all photo decodes and is used only on the main thread, in
     * onPostExecute.
     */
    private Reader reader = new MultiFormatReader();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page and its host both register, so each receives the events the other posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return FragmentAnimations.Provider.getInstance().createAnimation(getContext(), 0, enter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code_scanner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitViews();
        initScanner(savedInstanceState);
        ((ScannerViewfinderView) decoratedBarcodeView.getViewFinder())
                .setMaskColor(android.graphics.Color.WHITE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the manager's state into the bundle, which initialize receives back as
        // savedInstanceState after recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results, such as the camera grant, go to the manager, which needs them to
        // start the preview.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResult(String text) {
        handleScannedText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        captureManager.onDestroy();
    }

    /**
     * Left empty and called from onViewCreated before the scanner is set up.
     */
    public void onInitViews() {

    }

    @Override
    public String getScreenName() {
        return "QR_Code";
    }

    /**
     * The button only posts an event; the host fragment's subscriber opens the photo picker.
     */
    @OnClick(R.id.btn_select_photo)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_photo:
                SelectPhotoEvent selectPhotoEvent = new SelectPhotoEvent();
                EventBus.getDefault().post(selectPhotoEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Empty or null text means a tab-switch event, where the action decides what happens: the
     * scanner tab restarts scanning and the own-code tab pauses the camera. Any other text is the
     * local URL of a picked photo to decode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultEvent scanResultEvent) {
        if (scanResultEvent.getText() == null || scanResultEvent.getText().isEmpty()) {
            if (scanResultEvent.getAction() != null && scanResultEvent.getAction().equals("scaaner_fragment_is_selected")) {
                restartScanning();
            } else if (scanResultEvent.getAction() != null && scanResultEvent.getAction().equals("qrcode_fragment_is_selected")) {
                captureManager.onPause();
            }
            return;
        }

        String selectedPhotoPath = scanResultEvent.getText();
        // The camera is paused before decoding so that it does not report a live scan while the
        // photo's result is still pending.
        showLoading();
        captureManager.onPause();

        // Loading and converting the bitmap runs on a background thread, while the reader's decode
        // and the dialogs run in onPostExecute on the main thread.
        new AsyncTask<String, Void, BinaryBitmap>() {

            @Override
            protected BinaryBitmap doInBackground(String... strings) {

                Uri selectedPhoto = Uri.parse(strings[0]);
                BinaryBitmap bmp = null;
                try {
                    bmp = decodeImage(selectedPhoto);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return bmp;
            }

            @Override
            protected void onPostExecute(BinaryBitmap bitmap) {
                super.onPostExecute(bitmap);
                Result qrResult = null;
                if (bitmap != null) {

                    try {
                        // decode throws a ReaderException when no barcode is found; qrResult then
                        // stays null and the error dialog is shown.
                        qrResult = reader.decode(bitmap);
                        handleScannedText(qrResult.getText());
                        System.out.println("result :" + qrResult.getText());
                    } catch (ReaderException ignored) {}
                }

                hideLoading();

                // The error dialog appears only when no code was decoded; on success the next
                // dialog comes from handleScannedText's callbacks.
                if (qrResult == null) {
                    showErrorDialog();
                }
            }
        }.execute(selectedPhotoPath);

    }

    /**
     * Back leaves through the activity, retry restarts the camera, and none does nothing.
     */
    @Override
    protected NavigationListener createNavigationListener() {
        return new NavigationListener() {
            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRetry() {
                restartScanner();
            }

            @Override
            public void onNone() {

            }
        };
    }


    /**
     * Reads a picture into a binary bitmap for decoding
     * @param uri picture path
     * @return Binary bitmap
     * @throws IOException When picture not found
     */
    private BinaryBitmap decodeImage(Uri uri) throws IOException {
        // Returns null while the fragment is detached, and that null is handled like an unreadable
        // image.
        if (getActivity() == null) {
            return null;
        }
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
        BinaryBitmap bMap = null;
        if(bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; a 1080 by 1920 photo needs 2,073,600 ints, since the
            // full-size bitmap is never scaled down.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer
            // thresholds them block by block into the black-and-white matrix the reader decodes.
            bMap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        }
        return bMap;
    }

    /**
     * Resumes the preview and then starts a new scan; it runs after a dialog is answered and when
     * the scanner tab is selected.
     */
    public void restartScanning() {
        captureManager.onResume();
        captureManager.startScanning();

    }

    private void initScanner(Bundle savedInstanceState) {
        // decoratedBarcodeView must already be bound here, because the manager drives that view.
        captureManager = new CaptureManager(getActivity(), decoratedBarcodeView);
        // initialize takes the intent settings and any saved state; only after it does the
        // callback get set and scanning start.
        captureManager.initialize(createScanIntent(), savedInstanceState);
        captureManager.setCallback(this);
        captureManager.startScanning();
    }

    /**
     * The extras use ZXing's scan-intent keys: QR codes only, camera index 0, a beep on success
     * and a locked orientation.
     */
    private Intent createScanIntent() {
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        intent.putExtra("SCAN_CAMERA_ID", 0);
        intent.putExtra("BEEP_ENABLED", true);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", true);
        return intent;
    }

    /**
     * Both outcomes return early while the fragment is not resumed, so a response that arrives
     * after the page is paused opens no dialog.
     */
    private void handleScannedText(String text) {
        showLoading();
        new QrCodeRequest(text).setSuccessListener(new ApiRequest.OnSuccessListener<QrResult>() {
            @Override
            public void onSuccess(QrResult qrCodeResult) {
                handleResult(qrCodeResult);
            }

            public void handleResult(QrResult qr) {
                if (!isResumed()) {
                    return;
                }

                hideLoading();
                // Only the three listed types have a dialog; any other type just hides the loading
                // indicator.
                switch (qr.getType()) {
                    case USER:
                        // The user dialog receives the original scanned text, because confirming
                        // it sends that text again.
                        showUserDialog(text, (UserResult) qr);
                        break;
                    case CLINIC:
                        showClinicDialog((ClinicResult) qr);
                        break;
                    case POINTS:
                        showPointsDialog((PointsResult) qr);
                        break;
                }

            }
        }).setFailListener(new ApiRequest.OnFailListener() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (!isResumed()) {
                    return;
                }
                hideLoading();

                // Error code -10003 goes to the session-expiry handling; every other failure gets
                // the generic error dialog.
                if (errorCode == -10003) {
                    handleSessionExpired();
                } else {
                    showErrorDialog();
                }
            }
        }).execute();
    }

    private void showUserDialog(@NonNull String qrCode, @NonNull UserResult result) {
        if (getActivity() != null) {
            // Locale.toString gives values such as zh_TW or zh_TW_#Hant; contains matches both, so
            // the boolean passed to the dialog is true only for these two Chinese locales.
            String deviceLanguage = Locale.getDefault().toString();
            if (deviceLanguage.contains("zh_TW") || deviceLanguage.contains("zh_CN")) {
                ErrorDialog.instance.show(getActivity(), true, result.getTitle(), result.getMessage(), new PositiveListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming submits the scanned text under the key qr_code.
                        submitQrCode("qr_code", qrCode);
                    }
                }, new NegativeListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining resumes the camera so the user can scan again.
                        restartScanning();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        restartScanner();
                    }
                });
            } else {
                ErrorDialog.instance.show(getActivity(), false, result.getTitle(), result.getMessage(), new PositiveListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitQrCode("qr_code", qrCode);
                    }
                }, new NegativeListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScanning();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        restartScanner();
                    }
                });
            }
        }
    }

    /**
     * Confirming opens the clinic's URL; declining or cancelling resumes the camera.
     */
    private void showClinicDialog(@NonNull final ClinicResult clinicResult) {
        if (getActivity() != null) {
            ErrorDialog.instance.show(getActivity(), clinicResult.getMessage(), new PositiveListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openUrl(clinicResult.getUrl());
                }
            }, new NegativeListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    restartScanning();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    restartScanner();
                }
            });
        }
    }

    /**
     * There is only a confirm button: it dismisses the dialog, restarts the camera and then leaves
     * the screen through the activity's back handling.
     */
    private void showPointsDialog(PointsResult pointsResult) {
        if (getActivity() != null) {
            ErrorDialog.instance.show(getActivity(), pointsResult.getMessage(), new PositiveListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    restartScanner();
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * The camera restarts on any dismissal of the error dialog, whether by button or by cancel.
     */
    private void showErrorDialog() {
        if (getActivity() != null) {
            ErrorDialog.instance.showOnDismiss(getActivity(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    restartScanner();
                }
            });
        }
    }


    private void restartScanner() {
        restartScanning();
    }

    /**
     * Built once, with the activity, on first use; setCancelable(false) is applied on every call
     * so that back cannot close the loading dialog while work is pending.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessage(getString(R.string.loading));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Does nothing if the loading dialog was never shown.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
