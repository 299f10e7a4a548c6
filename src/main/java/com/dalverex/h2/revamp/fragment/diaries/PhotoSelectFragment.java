/*
 * Shows recent JPEG and PNG images from the device gallery in a square-celled grid so the user can
 * pick photos for a diary entry. onActivityCreated seeds the selection from the diary_photo
 * argument and attaches an adapter over the photos list. It then shows a loading dialog and starts
 * LoadPhotosTask on the thread pool. queryGalleryPhotos, also reached through access$5000, runs
 * the MediaStore query that fills a given list. goBack hands the selection back under the same
 * diary_photo key.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalverex.h2.adapter.PhotoGridAdapter;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lets the user pick photos from the device gallery.
 *
 */
public class PhotoSelectFragment extends CommonFragment {

	PhotoGridAdapter photoAdapter;	
	private GridView photoGridView;
	/**
	 * Starts empty; the adapter is built over this list before any gallery rows are loaded.
	 */
	List<DiaryPhoto> photos = new ArrayList<DiaryPhoto>();
	/**
	 * Replaced by the diary_photo argument when present and cast to Serializable in goBack, so it
	 * must be a serializable list.
	 */
	private List<DiaryPhoto> selectedPhotos = new ArrayList<DiaryPhoto>();
	private static final String albumFolderHash = toHashString("H2uploadPhoto");
	private CustomActionBar actionBar24;
	public static String maxSelectNumberKey = "max_select_number";

	// show loading dialog to show progress on first load
	LoadingDialog loadingDialog;
	private View.OnClickListener itemClickListener = new PhotoClickListener(this);

	// Static accessor for the gallery query.
	@SuppressWarnings("unchecked")
	static void access$5000(PhotoSelectFragment fragment, List list) {
		fragment.queryGalleryPhotos(list);
	}

	/**
	 * Hash string for media folder.
	 * @param input input string for hashing
	 * @return String hashed.
	 */
	private static String toHashString(String input) {
		// Lower-cases with the default locale, then returns the signed decimal of String.hashCode,
		// which may begin with a minus sign.
		String str = input.toLowerCase();
		int hash =  str.hashCode();
		return String.valueOf(hash);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_choose_photo, null);
		photoGridView = (GridView) v.findViewById(R.id.photogridView);
		return v;
	}



	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle b = getArguments();
		if(b != null && b.containsKey("diary_photo")){
			selectedPhotos = (List<DiaryPhoto>) b.get("diary_photo");
		}
		// When the keys are absent, the limit stays on and maxSelectNumber stays 0.
		boolean limitSelectPhotoNumber = true;
		if(b != null && b.containsKey("limitSelectPhotoNumber"))
			limitSelectPhotoNumber = b.getBoolean("limitSelectPhotoNumber");
		
		int maxSelectNumber = 0;
		if(b != null && b.containsKey(maxSelectNumberKey))
			maxSelectNumber = b.getInt(maxSelectNumberKey);
		
		// The same value is passed for width and height, which makes the cells square.
		int albumSize = AppUtils.getGridCellSize(getActivity(), 3, 4);
		photoAdapter = new PhotoGridAdapter(getActivity(), R.layout.photo_row_grid,
				albumSize, albumSize, photos, selectedPhotos, limitSelectPhotoNumber);
		photoAdapter.setMaxSelectNumber(maxSelectNumber);
		photoGridView.setAdapter(photoAdapter);

		// Loading starts last, once the adapter is attached to the grid.
		loadPhotos();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setupActionBar() {
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		actionBar24 = new CustomActionBar(getActivity());
		actionBar24.setMode(ActionBarMode.CENTER_TITLE);
		actionBar24.setCenterTitle("Album");
		actionBar24.setFakeSpace();
		actionBar24.showBackButton(true);
		actionBar24.setRightText(getActivity().getString(R.string.select_photo_done));
		actionBar24.setBackButtonClickListener(new PhotoBackListener(this));
		// The Done text is set up with its listener but starts hidden.
		actionBar24.setRightTextVisible(false, new PhotoDoneListener(this));
		getActivity().getActionBar().setCustomView(actionBar24);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean goBack() {
		Bundle bData = new Bundle();
		bData.putSerializable("diary_photo", (Serializable) selectedPhotos);
		return super.goBack(bData);
	}
	
	private void queryGalleryPhotos(List<DiaryPhoto> results){
		String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// The three values fill the ? marks in order: a bucket name to exclude, then the two
		// accepted MIME types.
		String selectionArgs[] = {"H2uploadPhoto", "image/jpeg", "image/png"};
		// LIMIT 99 is appended to the sort order, so at most 99 rows come back, highest _ID first.
		Cursor cursor = getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " <> ? and (" + 
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?)", 
				selectionArgs, MediaStore.Images.Media._ID + " DESC LIMIT 99");

				int count = cursor.getCount();
		for(int i = 0; i < count; i++){
			cursor.moveToPosition(i);
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			Uri tmpUri = Uri.fromFile(new File(path));
			DiaryPhoto tmpPhoto = new DiaryPhoto();
			tmpPhoto.setPhotoUri(Uri.decode(tmpUri.toString()));
			// Rows are appended; results is not cleared first.
			results.add(tmpPhoto);
		}
		
		cursor.close();
	}
	
	/**
	 * Loads String URIs for each photo in device gallery
	 */
	private void loadPhotos(){
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage(getString(R.string.loading_photos));
		// The dialog is shown before the task starts. THREAD_POOL_EXECUTOR runs the task on the
		// shared pool instead of the default serial executor.
		loadingDialog.show();
		new LoadPhotosTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
