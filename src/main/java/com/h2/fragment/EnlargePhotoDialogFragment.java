/*
 * Shows one photo full screen in a dialog and lets the user pan it, pinch-zoom it or delete it.
 * The URL comes from the fragment arguments. The bitmap's size is recorded in callback a, and the
 * view's size is read on each layout pass; fitImageToView combines them to center the image at the
 * smallest scale that shows all of it. PhotoTouchListener edits imageMatrix across touch events,
 * sharing savedMatrix, startPoint, oldDistance and touchMode as state, and pushes the result to
 * the ImageView. Opening unlocks orientation, and closing, deleting or pressing back locks the
 * activity to portrait again.
 */
package com.h2.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvezo.android.h2syncapp.R;

import m0.e_2;

import n0.h_2;

import u.a_2;

import vu.ImageLoader;

import w.q_2;

public class EnlargePhotoDialogFragment extends DialogFragment {

  /**
   * These fields are filled by ButterKnife.bind in onCreateView, so they are null before that
   * call.
   */
  @BindView(R.id.photo_expand)
  ImageView photoExpandImageView;

  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;

  @BindView(R.id.popup_photo)
  LinearLayout closeDialogLayout;

  @BindView(R.id.photoDelete_layout)
  RelativeLayout photoDeleteLayout;

  // Photo data
  private String photoUrl;

  // For drawing
  private final Matrix imageMatrix = new Matrix();

  // So we can reset it on multiple events
  private final Matrix savedMatrix = new Matrix();

  // To store the point where the screen is touched
  private final PointF startPoint = new PointF();

  // Used for contracting and expanding
  private float oldDistance = 1f;

  // Touch mode: 0 none, 1 drag, 2 zoom
  private int touchMode = 0;

  // Scale at which the photo fits the size of the view
  private float minScale;

  // Photo size
  private int imageWidth;

  private int imageHeight;

  /**
   * Pixel size of photoExpandImageView, read on layout; it bounds panning and gives the zoom
   * pivot.
   */
  private int viewWidth;

  private int viewHeight;

  /**
   * Target fragment, notified when delete is tapped.
   */
  private PhotoDeleteListener listener;

  /**
   * SCREEN_ORIENTATION_UNSPECIFIED lets the photo rotate with the device; each close path sets
   * portrait again.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    window.setWindowAnimations(R.style.FadeInFadeOut);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    window.setBackgroundDrawableResource(R.drawable.content_bg);
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    // A missing key or an empty URL requests dismissal.
    Bundle bundle = getArguments();
    if (bundle.containsKey("bundle.selected.photo.url")) {
      photoUrl = (String) bundle.getSerializable("bundle.selected.photo.url");
      if (TextUtils.isEmpty(photoUrl)) {
        dismiss();
      }
    } else {
      dismiss();
    }

    // The target fragment must implement PhotoDeleteListener or this cast throws
    // ClassCastException.
    listener = (PhotoDeleteListener) getTargetFragment();

    // The MATRIX scale type is what lets setImageMatrix decide how the photo is drawn.
    photoExpandImageView.setScaleType(ImageView.ScaleType.MATRIX);

    // Fetch view dimensions after rendering is complete
    photoExpandImageView.getViewTreeObserver().addOnGlobalLayoutListener(() -> captureViewSize());
    // The layout listener above stays registered, so each layout pass refits the image and
    // discards any zoom or pan. The spinner stays visible until one of the callbacks below hides
    // it.
    mProgressBar.setVisibility(View.VISIBLE);
    // The touch listener is attached only after a non-null bitmap has had its size recorded, so
    // gesture math never runs with a zero image size. When b runs, only the spinner is hidden.
    ImageLoader.with(getContext()).g(photoUrl).f(new e_2<Bitmap>() {
      @Override
      public boolean a(Bitmap bitmap, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
        mProgressBar.setVisibility(View.GONE);
        if (bitmap != null) {
          imageWidth = bitmap.getWidth();
          imageHeight = bitmap.getHeight();
          photoExpandImageView.setOnTouchListener(new PhotoTouchListener());
        }
        return false;
      }

      @Override
      public boolean b(@Nullable q_2 e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
        mProgressBar.setVisibility(View.GONE);
        return false;
      }
    }).d(photoExpandImageView);
  }

  // Close the dialog or delete the photo
  @OnClick({R.id.close_photo, R.id.photoDelete})
  public void onClick(View view) {
    // Delete notifies the listener before dismiss(). Both branches then restore portrait, undoing
    // the unlock in onActivityCreated.
    int id = view.getId();
    if (id == R.id.close_photo) {
      dismiss();
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (id == R.id.photoDelete) {
      listener.onPhotoDelete();
      dismiss();
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * Back is overridden to behave like the close button, including restoring portrait.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), this.getTheme()) {
      @Override
      public void onBackPressed() {
        dismiss();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    View v = inflater.inflate(R.layout.fragment_enlarge_photo_dialog, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  /**
   * The view size is only known after layout, which is why this runs from the global layout
   * listener.
   */
  private void captureViewSize() {
    this.viewWidth = photoExpandImageView.getWidth();
    this.viewHeight = photoExpandImageView.getHeight();
    fitImageToView();
  }

  /**
   * minScale is the smaller ratio, the scale at which the whole photo fits. Example: a 1080x1920
   * view and a 2000x1000 image give scaleX 0.54 and scaleY 1.92, so minScale is 0.54. CENTER
   * scales the image to 1080x540 and shifts it down by (1920-540)/2 = 690.
   */
  private void fitImageToView() {
    float scaleX = (float) viewWidth / imageWidth;
    float scaleY = (float) viewHeight / imageHeight;
    minScale = scaleX <= scaleY ? scaleX : scaleY;

    RectF imageRect = new RectF(0, 0, imageWidth, imageHeight);
    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
    imageMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
    photoExpandImageView.setImageMatrix(imageMatrix);
  }

  /**
   * Straight-line distance between pointers 0 and 1, so two pointers must be down; pointers at
   * (0,0) and (30,40) give 50.
   */
  private float getPointerDistance(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }

  /**
   * Handle interactions
   */
  private class PhotoTouchListener implements View.OnTouchListener {

    /**
     * Every event ends with the matrix applied to the view and true returned. Returning true for
     * ACTION_DOWN is what makes the view receive the following MOVE and POINTER events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      ImageView view = (ImageView) v;

      // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
      // finger.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // First touch
        case MotionEvent.ACTION_DOWN:
          // Drags are measured from this snapshot and start point, not from the previous MOVE.
          savedMatrix.set(imageMatrix);
          startPoint.set(event.getX(), event.getY());
          touchMode = 1;
          break;

        // Drag
        case MotionEvent.ACTION_MOVE: {
          if (touchMode == 1) {
            // Restoring savedMatrix each time makes dx and dy the total offset since ACTION_DOWN,
            // so moves do not pile up.
            imageMatrix.set(savedMatrix);

            float dx = event.getX() - startPoint.x;
            float dy = event.getY() - startPoint.y;

            // Position calculation
            float[] matrix = new float[9];
            imageMatrix.getValues(matrix);
            float x = matrix[Matrix.MTRANS_X];
            float y = matrix[Matrix.MTRANS_Y];
            float sx = matrix[Matrix.MSCALE_X];
            float sy = matrix[Matrix.MSCALE_Y];
            float imageViewWidth = imageWidth * sx;
            float imageViewHeight = imageHeight * sy;

            // Only allow panning if image is larger than view
            if (imageViewWidth < viewWidth) {
              dx = 0;
            } else {
              // Clamp so the left edge never leaves a gap. With x = -100 and dx = 150, x + dx =
              // 50, so dx becomes 100 and the edge lands at 0.
              if (x + dx >= 0) {
                dx = -x;
              }

              // The right edge must reach viewWidth. With x = -400, a 1500-wide image, viewWidth
              // 1080 and dx = -100, the right edge would sit at 1000, so dx becomes 1080 - 1100 =
              // -20.
              if (x + imageViewWidth + dx <= viewWidth) {
                dx = viewWidth - (x + imageViewWidth);
              }
            }

            // The same rules apply vertically.
            if (imageViewHeight < viewHeight) {
              dy = 0;
            } else {
              if (y + dy >= 0) {
                dy = -y;
              }

              if (y + imageViewHeight + dy <= viewHeight) {
                dy = viewHeight - (y + imageViewHeight);
              }
            }
            imageMatrix.postTranslate(dx, dy);
          } else if (touchMode == 2) {
            // Pinch
            float newDistance = getPointerDistance(event);
            // Readings at 10 px or less are skipped, which keeps the last applied matrix.
            if (newDistance > 10) {
              imageMatrix.set(savedMatrix);
              // scale is relative to the finger distance at POINTER_DOWN and is applied to the
              // matrix saved then, so the zoom follows the gesture as a whole.
              float scale = newDistance / oldDistance;

              float matrix[] = new float[9];
              imageMatrix.getValues(matrix);
              // Only MSCALE_X is read because every scale set in this class is uniform.
              float currentScale = matrix[Matrix.MSCALE_X];

              // Limit zoom
              if (currentScale * scale <= minScale) {
                // Zooming to or below the fit scale snaps back to the fitted, centered layout. For
                // example, saved scale 1.0 with fingers going from 400 to 200 px gives 0.5, which
                // is below a minScale of 0.54, so the photo refits.
                imageMatrix.reset();
                RectF imageRect = new RectF(0, 0, imageWidth, imageHeight);
                RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
                imageMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
              } else {
                // The zoom pivots on the view center, not between the fingers.
                imageMatrix.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);

                // Position after scaling
                float[] newMatrix = new float[9];
                imageMatrix.getValues(newMatrix);
                float sx = newMatrix[Matrix.MSCALE_X];
                float sy = newMatrix[Matrix.MSCALE_Y];
                float x = newMatrix[Matrix.MTRANS_X];
                float y = newMatrix[Matrix.MTRANS_Y];
                // After a zoom-out (scale < 1), the checks below keep a photo wider than the view
                // from leaving a gap at either side and center a narrower one. A zoom-in leaves
                // the position as postScale set it.
                float imageViewWidth = imageWidth * sx;
                float imageViewHeight = imageHeight * sy;

                // When zooming out, keep the image against the view edges or centered
                if (imageViewWidth >= viewWidth && scale < 1 && x > 0) {
                  imageMatrix.postTranslate(-x, 0);
                } else if (imageViewWidth >= viewWidth && scale < 1 && x + imageViewWidth < viewWidth) {
                  imageMatrix.postTranslate(viewWidth - (x + imageViewWidth), 0);
                } else if (imageViewWidth < viewWidth && scale < 1) {
                  // Centering example: a 1080 view, an 800-wide image and x = 100 give a shift of
                  // (1080-800)/2 - 100 = 40.
                  imageMatrix.postTranslate((viewWidth - imageViewWidth) / 2f - x, 0);
                }

                if (imageViewHeight >= viewHeight && scale < 1 && y > 0) {
                  imageMatrix.postTranslate(0, -y);
                } else if (imageViewHeight >= viewHeight && scale < 1 && y + imageViewHeight < viewHeight) {
                  imageMatrix.postTranslate(0, viewHeight - (y + imageViewHeight));
                } else if (imageViewHeight < viewHeight && scale < 1) {
                  imageMatrix.postTranslate(0, (viewHeight - imageViewHeight) / 2f - y);
                }
              }
            }
          }
          break;
        }

        // Second touch
        case MotionEvent.ACTION_POINTER_DOWN:
          // The distance at the second touch is the baseline for every later pinch ratio.
          oldDistance = getPointerDistance(event);

          // Require a minimum distance between the fingers before zooming
          if (oldDistance > 10f) {
            // A pinch starts only when the fingers are more than 10 px apart; otherwise touchMode
            // stays as it was, normally drag from ACTION_DOWN.
            savedMatrix.set(imageMatrix);
            touchMode = 2;
          }
          break;

        // With only one finger remaining
        case MotionEvent.ACTION_POINTER_UP:
          // Lifting any finger ends both modes. The remaining finger does not pan until a fresh
          // ACTION_DOWN resets the start point.
          touchMode = 0;
          break;
      }
      view.setImageMatrix(imageMatrix);
      return true;
    }
  }

  /**
   * Implemented by the target fragment; onPhotoDelete runs when delete is tapped, just before the
   * dialog is dismissed.
   */
  public interface PhotoDeleteListener {
    void onPhotoDelete();
  }
}
