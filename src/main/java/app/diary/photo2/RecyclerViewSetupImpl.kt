/*
 * Gives the RecyclerView a vertical linear layout and a matching divider, then attaches the
 * adapter.
 */
package app.diary.photo2

import medication.adapters.PrescriptionDetailAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSetupImpl : RecyclerViewSetup {
    override fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: PrescriptionDetailAdapter
    ) {
        // The one-argument constructor gives a vertical list; its orientation is reused so the
        // divider lines fall between rows.
        val llm = recyclerView.context.let(::LinearLayoutManager)
        recyclerView.layoutManager = llm
        // Every call adds one more decoration, so running this twice on one view adds a second
        // divider.
        recyclerView.addItemDecoration(
            recyclerView.context.let { context ->
                DividerItemDecoration(context, llm.orientation)
            }
        )
        // Set the adapter to the recycler view
        recyclerView.adapter = adapter
    }
}
