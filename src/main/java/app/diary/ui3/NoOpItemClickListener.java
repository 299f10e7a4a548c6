/*
 * Item click listener whose onClick and onItemClick both return without doing anything.
 */
package app.diary.ui3;

import android.view.View;

public class NoOpItemClickListener implements ItemViewHolder.OnItemClickListener {
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(ItemViewHolder holder, int position) {
    }
}
