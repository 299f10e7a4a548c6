/*
 * Single-method contract for preparing a RecyclerView to show a prescription detail adapter.
 */
package app.diary.photo2

import medication.adapters.PrescriptionDetailAdapter
import androidx.recyclerview.widget.RecyclerView

interface RecyclerViewSetup {
    fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: PrescriptionDetailAdapter
    )
}
