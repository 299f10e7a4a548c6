/*
 * About-tab handler: if the note tab is showing, clears noteTabSelected and has the activity
 * restyle both tabs; tapping the about tab while it is already active does nothing.
 */
package com.pelretia;

import android.view.View;

final class DataNoteTabAboutClickListener implements View.OnClickListener
{
    private DataNoteActivity activity;

    DataNoteTabAboutClickListener(final DataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (this.activity.noteTabSelected) {
            this.activity.noteTabSelected = false;
            this.activity.updateTabs();
        }
    }
}
