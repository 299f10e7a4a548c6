/*
 * Shows a lab report note. When the note runs past the end of its fifth line, it is cut and a
 * tappable see-more label is appended. bind registers a one-shot layout listener before setting
 * the text, so the listener inspects the laid-out note. On that pass it measures, truncates and
 * attaches a span that hands the full note back to onSeeMoreClicked. Holder, listener and span
 * reference one another only to reach that callback.
 */
package app.lab.holders

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.lab.model.LabReportItem2
import app.lab.model.LabReportNoteItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import app.binding.LabReportNoteItemBinding

class LabNoteViewHolder(
    private val binding: LabReportNoteItemBinding,
    private val onSeeMoreClicked: (String) -> Unit
) : ItemViewHolder<LabReportItem2>(binding.root) {

    /**
     * lineCount and layout only hold real values after a layout pass, so the work waits for the
     * next global layout.
     */
    private fun appendSeeMore(textView: TextView, originalText: String) {
        val seeMoreText = textView.context.getString(R.string.lab_report_note_see_more)
        textView.viewTreeObserver.addOnGlobalLayoutListener(
            SeeMoreLayoutListener(
                textView = textView,
                maxLines = 5,
                seeMoreText = seeMoreText,
                holder = this,
                originalText = originalText
            )
        )
    }

    override fun bind(data: LabReportItem2) {
        // Other LabReportItem2 types are ignored.
        if (data !is LabReportNoteItem) return
        // The listener is added before the text is set, so the layout pass caused by the new text
        // is the one it inspects.
        appendSeeMore(binding.text, data.note)
        binding.text.text = data.note
    }

    class SeeMoreLayoutListener(
        private val textView: TextView,
        private val maxLines: Int,
        private val seeMoreText: String,
        private val holder: LabNoteViewHolder,
        private val originalText: String
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removing the listener first makes it run once, because setting the truncated text
            // below triggers another layout pass.
            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            if (textView.lineCount >= maxLines) {
                // getLineEnd(maxLines - 1) is the character offset just past the fifth line.
                val lineEnd = textView.layout.getLineEnd(maxLines - 1)
                // A note that ends within the fifth line gets no label, even when it has exactly
                // five lines.
                if (isTextShorterThan(lineEnd)) return

                // Drops count characters before the fifth line's end to make room for the label.
                // For example, lineEnd 240 and count 8 keep characters 0 to 231.
                val count = countFittingChars()
                textView.text = SpannableStringBuilder().apply {
                    append(textView.text.subSequence(0, lineEnd - count))
                    append(buildSeeMoreSpan())
                }
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        private fun isTextShorterThan(lineEndIndex: Int): Boolean = textView.text.length <= lineEndIndex

        /**
         * Returns the length of the shortest prefix of the note, measured from its start, that is
         * wider than the label. If the label measures 60 px and the first 7 and 8 characters
         * measure 58 and 66 px, the result is 8.
         */
        private fun countFittingChars(): Int {
            var count = 0
            var textWidth = 0f
            while (textView.paint.measureText(seeMoreText) >= textWidth) {
                count++
                textWidth = textView.paint.measureText(textView.text.take(count).toString())
            }
            return count
        }

        /**
         * Both spans cover the whole label, so the colored text and the tappable area match.
         */
        private fun buildSeeMoreSpan() = SpannableString(seeMoreText).apply {
            val color = ContextCompat.getColor(textView.context, R.color.primary_green)
            setSpan(ForegroundColorSpan(color), 0, seeMoreText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(
                SeeMoreClickableSpan(holder, originalText),
                0,
                seeMoreText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        /**
         * Holds the untruncated note, so a tap passes on the full text rather than the cut one.
         */
        class SeeMoreClickableSpan(
            private val holder: LabNoteViewHolder,
            private val originalText: String
        ) : ClickableSpan() {

            override fun onClick(widget: View) {
                holder.onSeeMoreClicked(originalText)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The base call draws the link style with an underline, and the underline is
                // turned off afterwards.
                ds.isUnderlineText = false
            }
        }
    }
}
