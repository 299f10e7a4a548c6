/*
 * Shows one photo from a URL in a full-screen dialog that fades in and out, with buttons to close
 * it or ask the target fragment to delete it. newInstance stores the URL in the arguments.
 * onActivityCreated reads it back and dismisses at once when it is missing or empty; otherwise it
 * starts loading the image into a matrix-scaled ImageView. The activity may rotate while the
 * dialog is up, and both buttons set it back to portrait.
 */
package com.h2.customview;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvezo.android.h2syncapp.R;

public class EnlargePhotoDialogFragment extends DialogFragment {
	
	/**
	 * Cast from the target fragment; the delete button relies on it being set.
	 */
	private PhotoDialogListener listener;
	
	@InjectView(R.id.popup_photo)
	LinearLayout closeDialogLayout;
	
	@InjectView(R.id.photo_expand)
	ImageView photoExpandImageView;
	
	@InjectView(R.id.photoDelete_layout)
	RelativeLayout photoDeleteLayout;
	
	private String photoUrl;
	
	/**
	 * The image and view sizes feed updateImageMatrix, and scale keeps the fit factor it computes.
	 */
	int imageWidth, imageHeight;
	float scale;
	Matrix drawMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int viewWidth, viewHeight;
	PointF midPoint = new PointF();
	float zoomScale = 1f;
	int touchMode = 0;
	
	public static EnlargePhotoDialogFragment newInstance(String photo) {
		Bundle b = new Bundle();
		b.putString("bundle.selected.photo.url", photo);
		EnlargePhotoDialogFragment sdFragment = new EnlargePhotoDialogFragment();
		sdFragment.setArguments(b);
		return sdFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		EnlargePhotoDialog dialog = new EnlargePhotoDialog(this, getActivity(), getTheme());
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.fragment_enlarge_photo_dialog, container, false);
		ButterKnife.inject(this, v);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.FadeInFadeOut);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(R.drawable.content_bg);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        
        //get selected photo url
        Bundle b = getArguments();
        if(b.containsKey("bundle.selected.photo.url")){
            // getSerializable returns the String stored by putString, since String is
            // Serializable.
            photoUrl = (String) b.getSerializable("bundle.selected.photo.url");
            // With no usable URL the dialog closes before the listener or the image load is set
            // up.
            if(TextUtils.isEmpty(photoUrl)){
            	this.dismiss();
            	return;
            }
        } else {
        	this.dismiss();
        	return;
        }
        
        listener = (PhotoDialogListener) getTargetFragment();
        
        // The MATRIX scale type makes the view draw through the matrix set in updateImageMatrix
        // instead of fitting the image itself.
        photoExpandImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Both the layout listener and the load listener are handed this fragment.
        photoExpandImageView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));
        ImageLoader.getInstance().displayImage(photoUrl.replace("localhost", "192.168.0.116"), 
				photoExpandImageView, createDisplayOptions(), new PhotoLoadListener(this), null);
	}

	@OnClick({R.id.close_photo, R.id.photoDelete})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_photo:
			this.dismiss();
			// In both branches the orientation is reset after dismiss, undoing the unspecified
			// setting made in onActivityCreated.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case R.id.photoDelete:
			listener.onDeletePhoto();
			this.dismiss();
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}
	
	// Fits the image into the view, centered, and keeps the fitting scale.
	final void updateImageMatrix() {
	    // Example: a 400×200 image in a 1000×800 view gives scaleX 2.5 and scaleY 4, so scale
	    // becomes 2.5.
	    float scaleX = viewWidth / (float) imageWidth;
	    float scaleY = viewHeight / (float) imageHeight;
	    scale = scaleX <= scaleY ? scaleX : scaleY; // min value
	    RectF drawableRect = new RectF(0, 0, imageWidth, imageHeight);
	    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
	    // CENTER keeps the aspect ratio: the 400×200 image in a 1000×800 view is mapped to
	    // 1000×500 and shifted down 150 to centre it.
	    drawMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
	    photoExpandImageView.setImageMatrix(drawMatrix);
	}
	
	/**
	 * loading_photo is shown both while loading and on failure; RGB_565 stores two bytes per pixel
	 * instead of four and has no alpha channel.
	 */
	private DisplayImageOptions createDisplayOptions() {
		return new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.loading_photo)
        .showImageOnLoading(R.drawable.loading_photo)
        .resetViewBeforeLoading(false)	
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}
	
	/**
	 * Returns the distance between the first two pointers, so the event must carry at least two
	 * pointers.
	 */
	private float getPinchDistance(MotionEvent event){
		float xDistance = event.getX(0) - event.getX(1);
		float yDistance = event.getY(0) - event.getY(1);
		return (float) Math.sqrt( xDistance*xDistance + yDistance*yDistance );
	}
	
}
