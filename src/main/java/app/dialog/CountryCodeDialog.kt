package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent3.CountryCodeItem
import app.consent4.CountryCodeAdapter
import app.region.RegionConfigs

/**
 * Lists the country codes a phone number can be entered with (the regions RegionConfigs keeps by
 * country type 0-4); a tap reports the row's country and closes the dialog.
 */
class CountryCodeDialog(private val context: Context, private val listener: OnCountrySelectedListener) {

    interface OnCountrySelectedListener {
        fun onCountryCodeSelected(countryCodeItem: CountryCodeItem)
    }

    fun show() {
        val items = (0..4).map { CountryCodeItem(it, context.getString(RegionConfigs.getOffsetConfig(it).labelRes)) }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val dialog = AlertDialog.Builder(context).setView(list).create()
        list.adapter = CountryCodeAdapter { item ->
            listener.onCountryCodeSelected(item)
            dialog.dismiss()
        }.apply { setItems(items) }
        dialog.show()
    }
}
