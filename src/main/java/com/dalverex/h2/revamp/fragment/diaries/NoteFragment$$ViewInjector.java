/*
 * ButterKnife view injector for NoteFragment: inject looks up the edit_note view in the source,
 * casts it and stores it in noteEditText, and reset clears that field.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class NoteFragment$$ViewInjector<T extends NoteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.edit_note, "field 'noteEditText'");
    target.noteEditText = (EditText) finder.castView(view, R.id.edit_note, "field 'noteEditText'");
  }

  @Override public void reset(T target) {
    target.noteEditText = null;
  }
}
