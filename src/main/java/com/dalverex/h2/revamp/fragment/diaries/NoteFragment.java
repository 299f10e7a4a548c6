/*
 * Edits the note text of a diary entry passed in the arguments under "DIARY_ENTRY". After
 * ButterKnife binds the EditText in onCreateView, onActivityCreated fills the field from the
 * entry, focuses it and asks for the keyboard. goBack writes the text back into the entry and
 * returns the entry in a bundle under the same key.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

/**
 * Fragment for note field
 *
 */
public class NoteFragment extends CommonFragment {

	/** Action bar for the screen */
	private CustomActionBar actionBar;
	
	/**
	 * Set only when the arguments carry an entry; goBack checks it before writing the note.
	 */
	private DiaryEntry diaryEntry;

	@InjectView(R.id.edit_note)
	EditText noteEditText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.h2_fragment_note, container, false);
		ButterKnife.inject(this, layout);
		return layout;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.sendScreenView(getActivity(), Analytics.SCREEN_NOTE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadEntry(getArguments());
	}
	
	@Override
	public void setupActionBar() {
		getActivity().getActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar = new CustomActionBar(getActivity());
		actionBar.setMode(ActionBarMode.CENTER_TITLE);
		actionBar.setCenterTitle(getString(R.string.note_title));
		
		// The left-hand title shows the cancel string while the centre shows the note title.
		actionBar.setTitle(getString(R.string.cancel));
		actionBar.showBackButton(true);
		actionBar.setBackButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		getActivity().getActionBar().setCustomView(actionBar);
	}
	
	@Override
	public boolean goBack() {
		Bundle b = new Bundle();
		// Without an entry the bundle goes back empty, so the typed text is not passed on.
		if (diaryEntry != null) {
			diaryEntry.setNote(noteEditText.getText().toString());
			b.putSerializable("DIARY_ENTRY", diaryEntry);
		}
		return super.goBack(b);
	}

	private void loadEntry(Bundle savedInstanceState) {
		// Receives getArguments() from onActivityCreated. The field is focused and the keyboard
		// requested even when no entry was given.
		if (savedInstanceState.containsKey("DIARY_ENTRY")) {
			diaryEntry = (DiaryEntry) savedInstanceState.getSerializable("DIARY_ENTRY");
			noteEditText.setText(diaryEntry.getNote());
		}
		
		noteEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT makes this an implicit request, which the input method may decline.
		imm.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
	}
}
