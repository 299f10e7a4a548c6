/*
 * Renders a partner's chat message row: it fills the message text, the header image and an
 * optional action row. When a raw message quotes a diary entry, it builds its own reply card
 * instead of the base one. createContentView stores the binding that bindMessage, setupListeners
 * and the helpers read through null-safe calls, so each does nothing while it is unset.
 * bindMessage sets both texts before adjustActionWidth measures them. Taps and long presses are
 * passed to the MessageListener with the holder's current message. Numbers go through formatNumber
 * and wrapValueHtml into small HTML fragments that become spans.
 */
package app.chat.ui2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.logEvent
import app.datetime.parseInstantOffset
import app.format2.formatDateNumeric
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import chat.action.DestinationRouter
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute.ObvoNia
import com.h2.chat.model.data.CommentAttribute.PDF
import com.h2.chat.model.data.CommentAttribute.RawMessage
import com.h2.chat.model.data.CommentAttribute.Template
import com.h2.chat.model.data.Content
import com.h2.diary.data.annotation.DiaryPeriodType
import com.evvezo.android.h2syncapp.R
import app.files3.ValueFormatter2 as ValueFormatter
import app.binding.MessagePartnerItemBinding
import app.binding.PartnerDiaryQuoteBinding
import format.number.NumberFormatter.isWhole
import format.number.NumberFormatter.roundFloatHalfUp
import imageloader.ImageLoader
import textlink.TextLinkMovementMethod

class QuoteMessageViewHolder(
    parent: ViewGroup,
    private val listener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, false, listener) {

    /**
     * Set only by createContentView; every reader uses a null-safe call, so a missing binding
     * skips work instead of throwing.
     */
    private var binding: MessagePartnerItemBinding? = null

    init {
        // Runs once per holder; because it goes through binding?.apply, nothing is attached if
        // binding is still null at this point.
        setupListeners()
    }

    override fun createContentView(parent: ViewGroup): View {
        val binding = MessagePartnerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Kept so bindMessage and the listeners can reach the child views; only the root is
        // returned to the caller.
        this.binding = binding
        return binding.root
    }

    override fun createReplyView(message: Message): View? {
        val context = itemView.context

        // Only RawMessage messages whose quote has sourceType "diary" get the diary card; every
        // other message keeps the base reply view.
        return if (!isDiaryQuote(message)) {
            super.createReplyView(message)
        } else {
            // A fresh card is inflated on every call, so no text or visibility carries over from
            // an earlier message; it has no parent, and the caller attaches the returned root.
            val diaryBinding =
                PartnerDiaryQuoteBinding.inflate(LayoutInflater.from(context), null, false)

            // If quote or quoteData is null, this block is skipped and the card is returned with
            // its layout defaults.
            message.quote?.quoteData?.apply {
                // A null or unparseable recordedAt yields null here, which leaves the time text
                // empty.
                diaryBinding.textDiaryTime.text =
                    recordedAt?.let { it.parseInstantOffset()?.formatDateNumeric(context) }

                // The period label depends on both state and mealType together.
                DiaryPeriodType.toType(state, mealType).let {
                    diaryBinding.textDiaryPeriod.setText(DiaryPeriodType.toStringResId(it))
                }

                // Local helper shared by both photo slots so they load with the same placeholder.
                fun loadPhoto(imageView: ImageView, photoUrl: String) {
                    ImageLoader.from(imageView.context)
                        .loadUrl(photoUrl)
                        .placeholderRes(R.drawable.default_photo)
                        .into(imageView)
                }

                // Only the first two URLs are used, and a missing entry hides its card; for
                // example, a list with one URL fills the first card and hides the second.
                photoUrlList.getOrNull(0)?.run {
                    loadPhoto(diaryBinding.imageFirstPhotoItem, this)
                } ?: diaryBinding.cardViewFirstPhoto.hideWithTransition()

                photoUrlList.getOrNull(1)?.run {
                    loadPhoto(diaryBinding.imageSecondPhotoItem, this)
                } ?: diaryBinding.cardViewSecondPhoto.hideWithTransition()

                // Title and value row are shown first; only the else branch below hides them
                // again, for content types it does not recognize.
                diaryBinding.textItemTitle.text = title
                diaryBinding.textItemTitle.showWithTransition()
                diaryBinding.layoutValue.showWithTransition()

                // Both value lines start hidden so that each branch shows only the lines its data
                // has. Blood pressure and body weight may fill neither line, one of them, or both.
                diaryBinding.textItemFirstValue.hideWithTransition()
                diaryBinding.textItemSecondValue.hideWithTransition()

                when (content) {
                    is Content.GlucoseContent -> {
                        // For example, a glucose of 5.6 with unit mmol/L gives a medium-weight 5.6
                        // followed by a smaller mmol/L.
                        diaryBinding.textItemFirstValue.text =
                            wrapValueHtml(formatNumber((content as Content.GlucoseContent).glucose, 1), (content as Content.GlucoseContent).unit).toSpannedHtml()

                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.BloodPressureAndPulseContent -> {
                        fun bindBloodPressureValue() {
                            // Systolic and diastolic are joined by
                            // ValueFormatter.formatBloodPressure and share the single bpUnit.
                            diaryBinding.textItemFirstValue.text =
                                wrapValueHtml(
                                    ValueFormatter.formatBloodPressure(
                                        (content as Content.BloodPressureAndPulseContent).systolic.toString(),
                                        (content as Content.BloodPressureAndPulseContent).diastolic.toString()
                                    ),
                                    (content as Content.BloodPressureAndPulseContent).bpUnit
                                ).toSpannedHtml()
                            diaryBinding.textItemFirstValue.showWithTransition()
                        }

                        fun bindPulseValue() {
                            diaryBinding.textItemSecondValue.text =
                                wrapValueHtml(
                                    (content as Content.BloodPressureAndPulseContent).pulse.toString(),
                                    (content as Content.BloodPressureAndPulseContent).pulseUnit
                                ).toSpannedHtml()
                            diaryBinding.textItemSecondValue.showWithTransition()
                        }

                        // Pressure goes in the first line and pulse in the second, each only if
                        // present; a pulse-only reading shows just the second line.
                        if ((content as Content.BloodPressureAndPulseContent).hasPressure())
                            bindBloodPressureValue()
                        if ((content as Content.BloodPressureAndPulseContent).hasPulse())
                            bindPulseValue()
                    }
                    is Content.BodyWeightAndBodyFatContent -> {
                        fun bindWeightValue() {
                            diaryBinding.textItemFirstValue.text =
                                wrapValueHtml(
                                    formatNumber((content as Content.BodyWeightAndBodyFatContent).weight, 1),
                                    (content as Content.BodyWeightAndBodyFatContent).weightUnit
                                ).toSpannedHtml()
                            diaryBinding.textItemFirstValue.showWithTransition()
                        }

                        fun bindBodyFatValue() {
                            diaryBinding.textItemSecondValue.text =
                                wrapValueHtml(
                                    formatNumber((content as Content.BodyWeightAndBodyFatContent).bodyFat, 1),
                                    (content as Content.BodyWeightAndBodyFatContent).bodyFatUnit
                                ).toSpannedHtml()
                            diaryBinding.textItemSecondValue.showWithTransition()
                        }

                        // Weight fills the first line and body fat the second, both to one decimal
                        // place; either is skipped when absent.
                        if ((content as Content.BodyWeightAndBodyFatContent).hasWeight())
                            bindWeightValue()
                        if ((content as Content.BodyWeightAndBodyFatContent).hasBodyFat())
                            bindBodyFatValue()
                    }
                    is Content.AbdominalCircumferenceContent -> {
                        diaryBinding.textItemFirstValue.text =
                            wrapValueHtml(formatNumber((content as Content.AbdominalCircumferenceContent).abdominalCircumference, 1), (content as Content.AbdominalCircumferenceContent).unit).toSpannedHtml()

                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.NoteContent -> {
                        // Notes are cut at the end when too long.
                        diaryBinding.textItemFirstValue.apply {
                            text = (content as Content.NoteContent).text
                            ellipsize = TextUtils.TruncateAt.END
                        }
                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.FoodContent -> {
                        diaryBinding.textItemFirstValue.apply {
                            // A serving of zero or less shows only the name; otherwise the amount
                            // has one decimal place, e.g. Rice, 1.5, bowl gives "Rice - 1.5
                            // (bowl)".
                            val text =
                                if ((content as Content.FoodContent).serving > 0)
                                    formatServingLine(
                                        (content as Content.FoodContent).name,
                                        (content as Content.FoodContent).serving,
                                        1,
                                        (content as Content.FoodContent).unit
                                    )
                                else
                                    (content as Content.FoodContent).name

                            setText(text)

                            // Cutting in the middle keeps both the start of the name and the
                            // trailing unit visible.
                            ellipsize = TextUtils.TruncateAt.MIDDLE
                        }

                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.MedicineContent -> {
                        diaryBinding.textItemFirstValue.apply {
                            // Same rule as food, but the amount keeps up to two decimal places.
                            val text =
                                if ((content as Content.MedicineContent).serving > 0)
                                    formatServingLine(
                                        (content as Content.MedicineContent).name,
                                        (content as Content.MedicineContent).serving,
                                        2,
                                        (content as Content.MedicineContent).unit
                                    )
                                else
                                    (content as Content.MedicineContent).name

                            setText(text)

                            ellipsize = TextUtils.TruncateAt.MIDDLE
                        }

                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.ExerciseContent -> {
                        diaryBinding.textItemFirstValue.apply {
                            // Exercise always shows minutes with zero places, even when minutes is
                            // 0: for example Walk, 30, min gives "Walk - 30 (min)".
                            val text = formatServingLine(
                                (content as Content.ExerciseContent).name,
                                (content as Content.ExerciseContent).minutes.toFloat(),
                                0,
                                (content as Content.ExerciseContent).unit
                            )

                            setText(text)

                            ellipsize = TextUtils.TruncateAt.MIDDLE
                        }

                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    is Content.FeelingContent -> {
                        diaryBinding.textItemFirstValue.apply {
                            text = (content as Content.FeelingContent).text
                        }
                        diaryBinding.textItemFirstValue.showWithTransition()
                        diaryBinding.textItemSecondValue.hideWithTransition()
                    }
                    else -> {
                        // Unrecognized content leaves only the time, the period and the photos on
                        // the card.
                        diaryBinding.textItemTitle.hideWithTransition()
                        diaryBinding.layoutValue.hideWithTransition()
                    }
                }

                // A tap with a non-positive id does nothing; otherwise the listener receives the
                // id and the tap is logged.
                diaryBinding.textQuoteAction.setOnSingleTapListener {
                    if (id > 0) {
                        listener.onDiaryClicked(id)

                        logEvent("tap_view_quoted_diary")
                    }
                }
            }

            // Returned whether or not quoteData was present.
            diaryBinding.root
        }
    }

    override fun bindMessage(message: Message) {
        binding?.apply {
            // Loads the sender picture into the header through the base class's viewPool.
            viewPool.loadImage(imageHeader, message.pictureUrl)

            bindMessageContent(message)
            // Both texts must be set before adjustActionWidth, which measures their current
            // strings.
            bindLinkAction(message)
            adjustActionWidth(this)
        }
    }

    // The action row fills the bubble when the message text or the header is at least as wide as the action text.
    private fun adjustActionWidth(binding: MessagePartnerItemBinding) {
        // A view's width is zero before its first layout, so on a first bind only the measured
        // text widths can choose the fill case.
        val imageWidth = binding.imageHeader.width
        val messageWidth = measureTextWidth(binding.textMessage)
        // Widths come from each TextView's paint and current string, not from layout, so they are
        // available before measuring.
        val actionWidth = measureTextWidth(binding.textAction)

        binding.apply {
            // The params object is assigned back so that the view picks up the new width settings.
            layoutAction.layoutParams =
                (layoutAction.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // For example, with message 200px and action 150px the row spreads; with
                    // message 80px, image 0 and action 150px it wraps its content.
                    if (messageWidth >= actionWidth || imageWidth >= actionWidth) {
                        // A width of 0 with MATCH_CONSTRAINT_SPREAD makes the row take its width
                        // from its constraints.
                        width = 0
                        matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                    } else {
                        width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    }
                }

            // A new layout pass on the whole row lets the changed width take effect.
            root.requestLayout()
        }
    }

    private fun measureTextWidth(textView: TextView): Float {
        // Measures the plain string with the view's paint, so any spans in the text do not affect
        // the result.
        return textView.paint.measureText(textView.text.toString())
    }

    /**
     * Whole amounts drop the decimals; for example a serving of 2.0 with unit cup gives "Tea - 2
     * (cup)".
     */
    private fun formatServingLine(name: String, serving: Float, places: Int, unit: String) =
        name.plus(" - ${formatNumber(serving, places)} ($unit)")

    private fun bindMessageContent(message: Message) {
        binding?.textMessage?.run {
            when {
                // Empty content hides the view and does not touch its text.
                message.content.isEmpty() -> hideWithTransition()
                else -> when (message.attribute) {
                    // Template content is HTML and is parsed into spans; any other attribute shows
                    // the raw string.
                    Template -> {
                        showWithTransition()
                        text = message.content.toSpannedHtml()
                        viewPool.animateText(this)
                        // Direction follows the locale and is set again on every bind.
                        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
                    }
                    else -> {
                        showWithTransition()
                        text = message.content
                        viewPool.animateText(this)
                        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
                    }
                }
            }
        }
    }

    // Whole values drop the fraction; others are rounded half up to the given places.
    private fun formatNumber(value: Float, precision: Int) =
        if (isWhole(value)) value.toInt().toString()
        else roundFloatHalfUp(value, precision).toString()

    /**
     * Any attribute not matched below leaves the action view exactly as it was.
     */
    private fun bindLinkAction(message: Message) {
        fun updateActionText(hasLink: Boolean): Unit? {

            // When shown, the action reads message.message, or the tap_to_begin string if that is
            // empty.
            return if (hasLink) {
                if (message.message.isNotEmpty()) binding?.textAction?.text = message.message
                else binding?.textAction?.setText(R.string.tap_to_begin)
                binding?.textAction?.showWithTransition()
            } else {
                binding?.textAction?.hideWithTransition()
            }
        }

        when (message.attribute) {
            // PDF and ObvoNia always show the action. Template needs a destination.
            // RawMessage needs a link, or a destination that DestinationRouter can handle.
            PDF, ObvoNia -> updateActionText(true)
            Template -> updateActionText(message.destination.isNotEmpty())
            // canHandle is consulted only when link is null or empty, since || stops at the first
            // true operand.
            RawMessage -> updateActionText(
                !message.link.isNullOrEmpty() || DestinationRouter.getInstance().canHandle(message.destination)
            )
            else -> {}
        }
    }

    private fun setupListeners() {
        binding?.apply {
            // Link taps in the message text: Template messages go through notifyMessageAction, and
            // all others go straight to onMessageDeleted.
            textMessage.movementMethod = TextLinkMovementMethod {
                message?.apply {
                    if (Template == attribute) {
                        notifyMessageAction(this)
                    } else {
                        listener.onMessageDeleted(this)
                    }
                }
            }

            // One listener is shared by the text and the header image. It anchors diary quotes on
            // layoutPartnerContent and all other messages on layoutContent.
            val onLongClickListener = View.OnLongClickListener {
                message?.apply {
                    when {
                        isDiaryQuote(this) -> binding?.layoutPartnerContent?.let { anchor ->
                            listener.onMessageViewClicked(this, anchor)
                        }
                        else -> binding?.layoutContent?.let { anchor ->
                            listener.onMessageViewClicked(this, anchor)
                        }
                    }
                }
                // Returning true consumes the long press only when a message is bound.
                message != null
            }

            textMessage.setOnLongClickListener(onLongClickListener)

            imageHeader.setOnLongClickListener(onLongClickListener)

            // A tap on the action row fires the same pair of callbacks as a Template link tap.
            layoutAction.setOnSingleTapListener {
                message?.apply { notifyMessageAction(this) }
            }

            // A plain click on the header image goes to onMessageDeleted.
            imageHeader.setOnClickListener {
                message?.apply { listener.onMessageDeleted(this) }
            }
        }
    }

    private fun isDiaryQuote(message: Message): Boolean {
        // The sourceType match is exact and case-sensitive; a message with any attribute other
        // than RawMessage is never a diary quote.
        return RawMessage == message.attribute &&
                message.quote != null &&
                "diary" == message.quote?.sourceType
    }

    private fun notifyMessageAction(message: Message) {
        // Both callbacks fire for one action, in this order.
        listener.onMessageLongPressed(message)
        listener.onMessageDeleted(message)
    }

    /**
     * The value gets a medium sans-serif face and the unit a smaller size; callers convert the
     * result into spans with toSpannedHtml.
     */
    private fun wrapValueHtml(value: String, unit: String) =
        "<font face='sans-serif-medium'>$value</font> <small>$unit</small>"
}
