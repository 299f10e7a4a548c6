/*
 * Turns a list of DiaryItem entries into cards of many kinds, choosing each card's holder from the
 * item's numeric type. getItemViewType reads that type, onCreateViewHolder maps it to a binding
 * and a holder wired to the listeners given at construction, and onBindItem hands the item to the
 * holder's own bind without any cast. Most card holders also receive the shared
 * OnEditDiaryListener. When a DiaryBubbleContainerViewHolder is detached from the window, the
 * adapter tells its BubbleContainerListener.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiaryAbdominalBinding
import app.binding.DiaryBloodGlucoseBinding
import app.binding.DiaryDeleteItemBinding
import app.binding.DiaryDietItemBinding
import app.binding.DiaryExerciseBinding
import app.binding.DiaryFeelingBinding
import app.binding.DiaryItemButtonBinding
import app.binding.DiaryMedicationItemBinding
import app.binding.DiaryNoteBinding
import app.binding.ItemDiaryBloodPressureBinding
import app.binding.ItemDiaryBodyWeightBinding
import app.binding.ItemDiaryTimeAndPeriodBinding
import app.diary.ui.AbdominalCircumferenceViewHolder
import app.diary.ui.AddOthersViewHolder
import app.diary.ui.DiaryBubbleContainerViewHolder
import app.diary.ui.DiaryDeleteViewHolder
import app.diary.ui.DiaryDietViewHolder
import app.diary.ui.DiaryExerciseListViewHolder
import app.diary.ui.DiaryFeelingViewHolder2
import app.diary.ui.DiaryMedicationViewHolder
import app.diary.ui.DiaryNoteViewHolder
import app.diary.ui.DiaryPressureViewHolder
import app.diary.ui.DiaryTimePeriodViewHolder
import app.diary.ui.DiaryWeightViewHolder
import app.diary.ui.GlucoseViewHolder
import app.diary.ui.ItemButtonViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener

/**
 * Takes one listener per card kind and keeps no other state, so every holder created later shares
 * these same listener instances.
 */
class DiaryItemAdapter(
    private val onDiaryTimePeriodListener: DiaryTimePeriodViewHolder.DiaryTimePeriodListener,
    private val onEditDiaryListener: OnEditDiaryListener,
    private val onDiaryGlucoseListener: GlucoseViewHolder.OnGlucoseActionListener,
    private val onDiaryWeightListener: DiaryWeightViewHolder.WeightCardListener,
    private val onMedicationCardListener: DiaryMedicationViewHolder.MedicationCardListener,
    private val onDiaryDietListener: DiaryDietViewHolder.DiaryDietListener,
    private val onDiaryPhotoListener: DiaryPhotoListAdapter.PhotoListener,
    private val onDiaryExerciseListener: DiaryExerciseListViewHolder.DiaryExerciseListener,
    private val onDiaryNotePhotoListener: DiaryNoteViewHolder.DiaryNotePhotoListener,
    private val onDiaryDeleteItemListener: DiaryDeleteViewHolder.DiaryDeleteListener,
    private val onFeelingListener: DiaryFeelingViewHolder2.FeelingListener,
    private val onItemButtonListener: ItemButtonViewHolder.OnItemButtonListener,
    private val onBubbleContainerDetachedListener: DiaryBubbleContainerViewHolder.BubbleContainerListener
) : BaseListAdapter<DiaryItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item gives 0, which matches no case in onCreateViewHolder and so reaches its else
        // branch; for example a null at position 3 yields type 0 and a DiaryTimePeriodViewHolder.
        return getItem(position)?.type ?: 0
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryItem>, position: Int) {
        getItem(position)?.let {
            // No type check happens here, so the holder built for a type must accept whatever item
            // of that type is passed to its bind.
            viewHolder.bind(it)
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: ItemViewHolder<DiaryItem>) {
        // The base class's detach handling runs before the listener is told.
        super.onViewDetachedFromWindow(viewHolder)
        // Only the bubble container holder, created for type 16, triggers onContainerAction; every
        // other detached holder gets no extra call here.
        if (viewHolder is DiaryBubbleContainerViewHolder) {
            onBubbleContainerDetachedListener.onContainerAction()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryItem> {
        // when matches by value, so listing 4 after 5 and 6 changes nothing. Type 0, 13 to 15 and
        // any other unlisted number all reach the else branch.
        return when (viewType) {
            1 -> {
                val binding =
                    DiaryBloodGlucoseBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                // The glucose card gets both the shared edit listener and its own action listener.
                GlucoseViewHolder(binding, onEditDiaryListener, onDiaryGlucoseListener)
            }

            2 -> {
                val binding =
                    ItemDiaryBloodPressureBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                DiaryPressureViewHolder(binding, onEditDiaryListener)
            }

            3 -> {
                val binding =
                    ItemDiaryBodyWeightBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                DiaryWeightViewHolder(binding, onEditDiaryListener, onDiaryWeightListener)
            }

            5 -> {
                val binding = DiaryMedicationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryMedicationViewHolder(binding, onEditDiaryListener, onMedicationCardListener)
            }

            6 -> {
                val binding = DiaryDietItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                // The diet card also gets the PhotoListener, the same instance the note card
                // receives for type 8.
                DiaryDietViewHolder(binding, onEditDiaryListener, onDiaryDietListener, this.onDiaryPhotoListener)
            }

            4 -> {
                val binding = DiaryAbdominalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                AbdominalCircumferenceViewHolder(binding, onEditDiaryListener)
            }

            7 -> {
                val binding = DiaryExerciseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryExerciseListViewHolder(onDiaryExerciseListener, binding, onEditDiaryListener)
            }

            8 -> {
                val binding = DiaryNoteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryNoteViewHolder(onEditDiaryListener, onDiaryPhotoListener, binding, onDiaryNotePhotoListener)
            }

            9 -> {
                val binding = DiaryFeelingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryFeelingViewHolder2(binding, onEditDiaryListener, onFeelingListener)
            }

            10 -> {
                // The add-others row and the bubble container at type 16 are built from the parent
                // alone, with no binding or listener passed here.
                AddOthersViewHolder(parent)
            }

            11 -> {
                val binding = DiaryItemButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                ItemButtonViewHolder(binding, onItemButtonListener)
            }

            12 -> {
                val binding = DiaryDeleteItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryDeleteViewHolder(binding, onDiaryDeleteItemListener)
            }

            16 -> {
                DiaryBubbleContainerViewHolder(parent)
            }

            else -> {
                // Default card: it covers type 0, the 0 given for a null item and every type not
                // listed above.
                val binding = ItemDiaryTimeAndPeriodBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryTimePeriodViewHolder(binding, onDiaryTimePeriodListener)
            }
        }
    }
}
