package adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DeleteProfileReasonBinding
import app.binding.DeleteProfileReasonFooterBinding
import app.config.ConfigItem

/**
 * Check-box list of delete-account reasons. A simple item (type 0) is a check box with its label;
 * the extended item (type 1) adds a free-text field whose text is kept in the item's extra.
 */
class ReasonAdapter(private val listener: ReasonListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ReasonListener {
        /** isReason is true when the free-text reason was just checked. */
        fun onReasonSelected(isReason: Boolean)
    }

    var items: List<ConfigItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) FooterHolder(DeleteProfileReasonFooterBinding.inflate(inflater, parent, false))
        else SimpleHolder(DeleteProfileReasonBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is SimpleHolder -> holder.binding.checkboxReason.apply {
                setOnCheckedChangeListener(null)
                text = item.label
                isChecked = item.enabled
                setOnCheckedChangeListener { _, checked -> item.enabled = checked; listener.onReasonSelected(false) }
            }
            is FooterHolder -> holder.bind(item as ConfigItem.ExtendedConfigItem)
        }
    }

    private class SimpleHolder(val binding: DeleteProfileReasonBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class FooterHolder(val binding: DeleteProfileReasonFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: ConfigItem.ExtendedConfigItem? = null

        init {
            binding.editOtherReason.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    item?.extra = s?.toString() ?: ""
                }
            })
        }

        fun bind(item: ConfigItem.ExtendedConfigItem) {
            this.item = item
            binding.editOtherReason.setText(item.extra)
            binding.checkboxReason.apply {
                setOnCheckedChangeListener(null)
                text = item.label
                isChecked = item.enabled
                setOnCheckedChangeListener { _, checked -> item.enabled = checked; listener.onReasonSelected(checked) }
            }
        }
    }
}
