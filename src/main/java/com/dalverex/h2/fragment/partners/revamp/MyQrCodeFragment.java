/*
 * Shows the active user's QR code and lets the user save or share it. onViewCreated binds the
 * views and, if the user has a non-empty QR identifier, encodes it into qrCodeBitmap at the image
 * view's layout size. A long press opens a dialog whose button writes that bitmap to a timestamped
 * file in public external storage and adds a media-store row for it. The share button builds a
 * captioned copy on a background task, writes it to a fixed-name file and opens a chooser with it
 * attached. onDestroy recycles both bitmaps.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dalverex.h2.H2Application;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.h2.baselib.util.FileUriHelper;
import com.h2.dialog.common.ErrorDialog;
import com.h2.dialog.common.listener.DialogButtonListener;
import com.h2.peer.data.model.User;
import com.h2.profile.ActiveProfileHolder;
import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import base.BaseFragment;
import h2.com.basemodule.fragment.FragmentAnimationFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Save and share both start from qrCodeBitmap and do nothing while it is null, so everything here
 * depends on generateQrCode having succeeded.
 */
public class MyQrCodeFragment extends BaseFragment {
    public final int backgroundColor = Color.WHITE;
    public final int textColor = Color.BLACK;


    /**
     * Filled by ButterKnife.bind in onViewCreated; generateQrCode reads this view's layout params
     * to size the encoded code.
     */
    @BindView(R.id.view_qrcode)
    ImageView qrCodeImageView;

    @BindView(R.id.button_share_qr_code)
    Button shareQrCodeButton;

    /**
     * The encoded code at the view's size; it stays null until generateQrCode succeeds.
     */
    private Bitmap qrCodeBitmap;
    /**
     * The latest captioned image built for sharing, kept so onDestroy can recycle it.
     */
    private Bitmap captionedBitmap;

    public MyQrCodeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_qr_code, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The super result is discarded; the shared factory builds the animation from the enter
        // flag, ignoring transit and nextAnim.
        super.onCreateAnimation(transit, enter, nextAnim);
        return FragmentAnimationFactory.Companion.getInstance().createAnimation(getContext(), 0, enter);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before generateQrCode, which reads qrCodeImageView's layout params.
        ButterKnife.bind(this, view);

        User user = ActiveProfileHolder.getInstance().getUser();
        // With no user or an empty identifier, no bitmap is made, so the image stays blank and
        // save and share do nothing.
        if (user != null && !TextUtils.isEmpty(user.getQrcodeIdentify())) {
            generateQrCode(user.getQrcodeIdentify());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and isRecycled checks keep destroy from touching a bitmap that was never made
        // or is already freed.
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }

        if (captionedBitmap != null && !captionedBitmap.isRecycled()) {
            captionedBitmap.recycle();
        }
    }

    @OnClick({R.id.button_share_qr_code})
    public void OnClick(View view) {
        // Only the share button is bound to this handler; any other id falls to the empty default.
        switch (view.getId()) {
            case R.id.button_share_qr_code:
                shareQrCode();
                break;
            default:
                break;
        }
    }

    @OnLongClick({R.id.view_qrcode})
    boolean onLongClick() {
        // Returns true in every case, so the long press is consumed even when no dialog appears
        // because the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ErrorDialog.Companion.showSaveImageDialog(getActivity(), new DialogButtonListener() {
                @Override
                public void onButtonClick(DialogInterface dialog, int which) {
                    // Checked at click time. If no code was generated, nothing is written and no
                    // toast appears.
                    if (qrCodeBitmap != null) {
                        // The pattern gives an eight-digit day, an underscore and a six-digit time
                        // such as 140509. With the trailing underscore and the .jpg added by
                        // saveBitmapToFile, saves in different seconds get different names, while
                        // two saves in the same second replace each other.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        File saveFile = saveBitmapToFile(qrCodeBitmap, "/H2/Health2Sync/", timeStamp + "_");
                        if (saveFile != null) {
                            ContentValues content = new ContentValues();
                            content.put(MediaStore.Images.Media.TITLE, "my_Health2Sync_qr_code");
                            content.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                            content.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                                    saveFile.toString().toLowerCase(Locale.US).hashCode());
                            content.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                    saveFile.getName().toLowerCase(Locale.US));
                            // The raw _data column points the new media-store row at the file
                            // already written on disk.
                            content.put("_data", saveFile.getAbsolutePath());

                            getActivity().getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

                            // Uses the application context, so the toast does not depend on the
                            // fragment's activity.
                            Toast.makeText(H2Application.getInstance().getApplicationContext(), R.string.qr_code_saved, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

        }

        return true;
    }

    /**
     * On a WriterException only the stack trace is printed, and qrCodeBitmap keeps its previous
     * value, which is null on the first call. params.width and params.height are taken as pixel
     * counts, so the view needs fixed layout dimensions.
     */
    private void generateQrCode(String identify) {
        try {
            ViewGroup.LayoutParams params = qrCodeImageView.getLayoutParams();

            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrCodeBitmap = barcodeEncoder.encodeBitmap(identify, BarcodeFormat.QR_CODE, params.width, params.height);
            qrCodeImageView.setImageBitmap(qrCodeBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns seven eighths of the screen's shorter side, multiplying before the integer division.
     * For a 1080 by 1920 display that is 1080 * 7 / 8 = 945 pixels, which addCaption uses as the
     * text wrap width.
     */
    private int getQrCodeSize() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        int smallerDimension = width < height ? width : height;

        return smallerDimension * 7 / 8;
    }

    /**
     * The caption image is drawn in doInBackground. Writing the file and starting the chooser
     * happen in onPostExecute, on the main thread.
     */
    private void shareQrCode() {
        if (qrCodeBitmap != null) {
            new AsyncTask<Bitmap, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Bitmap... params) {
                    return renderShareBitmap(params);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    shareBitmapFile(bitmap);
                }

                // Keeps the result in captionedBitmap so onDestroy can recycle it.
                protected Bitmap renderShareBitmap(Bitmap... params) {
                    captionedBitmap = addCaption(params[0]);

                    return captionedBitmap;
                }

                protected void shareBitmapFile(Bitmap bitmap) {
                    super.onPostExecute(bitmap);

                    // With the fixed name, each share deletes and rewrites the same file in the
                    // QRcode folder.
                    File saveFile = saveBitmapToFile(bitmap, "/H2/QRcode/", "my_health2sync_qrcode");
                    if (saveFile != null) {
                        // setType clears the mailto data set here, so the chooser offers any app
                        // that accepts an image/png stream.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_qr_code_title));
                        // The read-permission flag added below lets the receiving app open this
                        // uri.
                        Uri uri = FileUriHelper.getUri(getContext(), saveFile);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        emailIntent.setType("image/png");
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(Intent.createChooser(emailIntent, getString(R.string.share_qr_code_title)));
                    }
                }
            }.execute(qrCodeBitmap);
        }
    }

    /**
     * Creates the directory tree under the public external storage root if it is missing, and
     * deletes any existing file with the target name. It then compresses image as PNG, where the
     * quality argument 0 has no effect because PNG is lossless.
     */
    private File saveBitmapToFile(Bitmap image, String path, String fileName) {
        FileOutputStream out = null;
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(path);
        if (!pictureDirectory.exists()) {
            pictureDirectory.mkdirs();
        }
        File saveFile = new File(pictureDirectory, fileName + ".jpg");
        if (saveFile.exists()) {
            saveFile.delete();
        }

        try {
            out = new FileOutputStream(saveFile);
            image.compress(Bitmap.CompressFormat.PNG, 0, out);
        } catch (FileNotFoundException e) {
            // the file is still returned when it could not be opened
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // closing errors are ignored
            }
        }

        return saveFile;
    }

    /**
     * Builds a white image one eighth wider than image, and as tall as image plus the four text
     * blocks plus one eighth of image's height. It draws the text blocks as one centred group with
     * the code directly below them.
     */
    public Bitmap addCaption(Bitmap image) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        int textSize = getResources().getDimensionPixelSize(R.dimen.qrcode_image_font_size);
        textPaint.setTextSize(textSize);
        // Each of the four strings is laid out separately at this wrap width, left-aligned, with
        // no extra line spacing.
        int textWidth = getQrCodeSize();

        String line1 = getString(R.string.share_qr_code_message);
        StaticLayout staticLayout1 = new StaticLayout(line1, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        String line2 = getString(R.string.share_qr_code_message_1);
        StaticLayout staticLayout2 = new StaticLayout(line2, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        String line3 = getString(R.string.share_qr_code_message_2);
        StaticLayout staticLayout3 = new StaticLayout(line3, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        String line4 = getString(R.string.share_qr_code_message_3);
        StaticLayout staticLayout4 = new StaticLayout(line4, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);

        int imageWidth = image.getWidth();
        // The sum of the four wrapped blocks' heights; each block may span several lines.
        int textHeight = staticLayout1.getHeight() + staticLayout2.getHeight() + staticLayout3.getHeight() + staticLayout4.getHeight();

        int shareImageHeight = image.getHeight() + textHeight + image.getHeight() / 8;
        int shareImageWidth = image.getWidth() + image.getWidth() / 8;
        Bitmap shareImage = Bitmap.createBitmap(shareImageWidth, shareImageHeight, Bitmap.Config.ARGB_8888);

        Canvas shareImageCanvas = new Canvas(shareImage);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.WHITE);
        // Filled white first because a new ARGB_8888 bitmap starts fully transparent.
        shareImageCanvas.drawRect(0, 0, shareImageWidth, shareImageHeight, bitmapPaint);

        // Centres the whole group. For an 800 by 800 code with 200 pixels of text, the canvas is
        // 900 by 1100, so the origin moves to x (900-800)/2 = 50 and y (1100-800-200)/2 = 50. The
        // code then spans y 250 to 1050, leaving a 50-pixel bottom margin.
        shareImageCanvas.translate((shareImageCanvas.getWidth() - imageWidth) / 2, (shareImageCanvas.getHeight() - image.getHeight() - textHeight) / 2);
        staticLayout1.draw(shareImageCanvas);
        // Each translate moves the origin down by the height of the block just drawn, so after the
        // fourth the origin is where the code goes at 0,0.
        shareImageCanvas.translate(0, staticLayout1.getHeight());
        staticLayout2.draw(shareImageCanvas);
        shareImageCanvas.translate(0, staticLayout2.getHeight());
        staticLayout3.draw(shareImageCanvas);
        shareImageCanvas.translate(0, staticLayout3.getHeight());
        staticLayout4.draw(shareImageCanvas);
        shareImageCanvas.translate(0, staticLayout4.getHeight());
        shareImageCanvas.drawBitmap(image, 0, 0, bitmapPaint);
        shareImageCanvas.save();

        return shareImage;
    }

    @Override
    public String getScreenName() {
        return "QR_Code";
    }
}
