/*
 * Runs a five-and-a-half-second countdown for the owning statement screen, showing the seconds
 * left each second, then hides the countdown and enables the acknowledge button. It reads the
 * owner's countdown text, activity and button fields directly, so the owner's views must be found
 * before the timer starts.
 */
package com.pelretia;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;

final class StatementCountDown extends CountDownTimer {
    private DownloadStatementActivity owner;

    StatementCountDown(DownloadStatementActivity owner) {
        // 5500 ms total with 1000 ms ticks, so ticks near 5500, 4500 … 1500 ms show 5 down to 1.
        super(5500L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        owner.countdownText.setVisibility(View.GONE);
        owner.iKnowButton.setEnabled(true);
        // The cast relies on dispatch returning the acknowledge TextView for these arguments.
        TextView iKnowText = (TextView) DownloadStatementActivity.dispatch(new Object[]{owner}, -880185326, 880185327,
                (int) System.currentTimeMillis());
        iKnowText.setBackgroundResource(R.drawable.bg_bottom_btn_right);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Object[] formatArgs = new Object[1];
        // Integer division truncates, so 4480 ms shows 4.
        String seconds = String.valueOf(millisUntilFinished / 1000L);
        formatArgs[0] = seconds;
        String text = String.format(owner.getString(R.string.nhisdk_data_download_statement_countdown), formatArgs);
        try {
            LinkTextHelper.setClickableText(
                    owner.activity, owner.countdownText, text, seconds, null, "");
        } catch (Exception e) {
            // Exceptions are only printed, so a failing tick does not stop the timer.
            e.printStackTrace();
        }
    }
}
