/*
 * Shows a serving amount next to its unit and reports unit edits to a UnitListener. bindServing
 * sets the serving text and then picks one of four editor modes from the data. The unit is shown
 * either in a spinner built from the data's unit list or in a text field. Only mode 3 attaches a
 * text watcher that reports each unit edit. All reporting goes through the single listener passed
 * to setListener; until that call, events are dropped.
 */
package com.h2.food.view.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.data.FoodDetailViewData
import com.evvezo.android.h2syncapp.R
import app.binding.FoodServingWithUnitBinding
import format.number.formatFloat

class FoodServingWithUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface UnitListener {
        fun onUnitTextChanged(unit: String) = Unit
        fun onClear() = Unit
        fun onUnitSelected(unit: String) = Unit
    }

    private val binding: FoodServingWithUnitBinding = FoodServingWithUnitBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept so that the previous watcher can be removed when bindServing runs mode 3 again; without
     * this, watchers would pile up and report each edit more than once.
     */
    private var textWatcher: TextWatcher? = null

    private var listener: UnitListener? = null

    init {
        // A tap on the serving text is reported as onClear; when the mode disables the field, it
        // takes no taps.
        binding.textServing.setOnClickListener { onClearClicked() }
    }

    private fun onClearClicked() {
        listener?.onClear()
    }

    private fun attachUnitWatcher() {
        // remove existing watcher if any
        val watcherToRemove = textWatcher
        if (watcherToRemove != null) {
            binding.editUnit.removeTextChangedListener(watcherToRemove)
        }

        val watcherToAdd = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Surrounding whitespace is trimmed and a null Editable becomes an empty string.
                // Text set by code, such as the posted selectUnit text or the focus-loss default,
                // is reported here too.
                val unit = s?.trim()?.toString().orEmpty()
                listener?.onUnitTextChanged(unit = unit)
            }
        }
        binding.editUnit.addTextChangedListener(watcherToAdd)
        textWatcher = watcherToAdd

        binding.editUnit.setOnFocusChangeListener { _, hasFocus ->
            onEditFocusChanged(hasFocus = hasFocus)
        }
    }

    private fun onEditFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            // When focus leaves a blank or whitespace-only field, the serving title string is
            // filled in, so the field is never left empty.
            if (binding.editUnit.text.trim().isEmpty()) {
                val s = context.getString(R.string.food_title_foodlist_serving)
                binding.editUnit.setText(s)
            }
        }
    }

    /**
     * Falls back to 0 when the unit is not found. For example, units ["g", "cup"] with unit "oz"
     * select index 0, the first item.
     */
    private fun indexOfUnit(units: List<String>, unit: String): Int {
        val index = units.indexOfFirst { unit == it }
        return if (index >= 0) index else 0
    }

    private fun showTextUnit(unit: String) {
        binding.editUnit.showWithTransition()
        binding.spinnerUnit.hideWithTransition()

        selectUnit(unit = unit)
    }

    private fun showUnitSpinner(defaultUnit: String, units: List<String>) {
        // The adapter and item listener are built only on the first call. Later calls reuse the
        // first units list for both the items and the reported value, even if a new list is
        // passed.
        if (binding.spinnerUnit.adapter == null) {
            val adapter = ArrayAdapter(
                context,
                R.layout.spinner_item,
                units
            )
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            binding.spinnerUnit.adapter = adapter
            binding.spinnerUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The reported unit is taken from the list captured when the adapter was
                    // built.
                    listener?.onUnitSelected(units[position])
                }
            }
        }

        binding.spinnerUnit.setSelection(indexOfUnit(units, defaultUnit))
        binding.spinnerUnit.showWithTransition()
        binding.editUnit.hideWithTransition()
    }

    private fun setEditUnitText(text: String) {
        binding.editUnit.setText(text)
    }

    fun bindServing(data: FoodDetailViewData.ServingView) {
        setServingText(serving = data.serving)

        // Any editorType outside 1 to 4 only updates the serving text and leaves the unit views as
        // they were.
        when (data.editorType) {
            // serving and unit editable, unit picked from the list
            1 -> {
                binding.textServing.isEnabled = true
                binding.editUnit.isEnabled = true
                showUnitSpinner(data.defaultUnit, data.unitList)
            }

            // only the serving is editable
            2 -> {
                binding.textServing.isEnabled = true
                binding.editUnit.isEnabled = false
                showTextUnit(unit = data.defaultUnit)
            }

            // only the unit text is editable
            3 -> {
                binding.textServing.isEnabled = false
                binding.editUnit.isEnabled = true
                showTextUnit(unit = data.defaultUnit)
                // The watcher is attached after showTextUnit, but the unit text is posted, so that
                // text still reaches onUnitTextChanged.
                attachUnitWatcher()
            }

            // nothing is editable
            4 -> {
                binding.textServing.isEnabled = false
                binding.editUnit.isEnabled = false
                showTextUnit(unit = data.defaultUnit)
            }
        }
    }

    fun setServingText(serving: Float) {
        binding.textServing.text = serving.formatFloat()
    }

    fun selectUnit(unit: String) {
        // The text is set in a later turn of the UI message loop, after this method returns, not
        // right away.
        binding.editUnit.post {
            setEditUnitText(text = unit)
        }

        // find the index of the unit if it is in the list
        val adapter = binding.spinnerUnit.adapter as? ArrayAdapter<*>
        if (adapter != null) {
            for (i in 0 until adapter.count) {
                if (adapter.getItem(i)?.toString() == unit) {
                    binding.spinnerUnit.setSelection(i)
                    break
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, and only the newest one gets callbacks.
     */
    fun setListener(listener: UnitListener) {
        this.listener = listener
    }
}
