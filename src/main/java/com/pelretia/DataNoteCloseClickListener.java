/*
 * Close button handler: finishes the note screen and passes 0, 0 to overridePendingTransition so
 * that no transition animation plays.
 */
package com.pelretia;

import android.view.View;

final class DataNoteCloseClickListener implements View.OnClickListener
{
    private DataNoteActivity activity;

    DataNoteCloseClickListener(final DataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
