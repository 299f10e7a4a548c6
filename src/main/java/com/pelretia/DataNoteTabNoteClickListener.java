/*
 * Note-tab handler: if the about tab is showing, sets noteTabSelected and has the activity restyle
 * both tabs; tapping the note tab while it is already active does nothing.
 */
package com.pelretia;

import android.view.View;

final class DataNoteTabNoteClickListener implements View.OnClickListener {
    private DataNoteActivity activity;

    DataNoteTabNoteClickListener(final DataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.noteTabSelected) {
            this.activity.noteTabSelected = true;
            this.activity.updateTabs();
        }
    }
}
