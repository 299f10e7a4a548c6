/*
 * Loads and deletes prescriptions through PrescriptionRepository and turns the returned list into
 * header, section and item rows for PrescriptionListView. Both loadPrescriptions and
 * deletePrescription launch a coroutine on the main dispatcher and wait for the repository result.
 * On a list success they pass the list to renderPrescriptions, but only while the view reports
 * isSelectionMode. renderPrescriptions first resets the section state, then rebuilds it while
 * walking the list, so sectionTitles matches the rows it last produced.
 */
package app.prescription3

import com.h2.medication.model.data.Prescription
import com.h2.medication.model.data.PrescriptionResult
import com.h2.medication.model.item.PrescriptionListItem
import app.files3.ConnectivityUtils
import app.files3.LanguageHelper
import app.format2.formatSkeleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import medication2.PrescriptionListView
import app.profile2.PrescriptionRepository

class PrescriptionListPresenter(
    private val prescriptionListView: PrescriptionListView,
    private val prescriptionRepository: PrescriptionRepository
) {
    /**
     * Starts empty, so a first prescription without a start date (title also empty) gets no
     * Section row and takes sectionIndex -1.
     */
    private var lastSectionTitle: String = ""
    private var sectionIndex: Int = -1

    /**
     * Section titles in display order; position n holds the title of the Section row with index n.
     */
    val sectionTitles: MutableList<String> = mutableListOf()

    /**
     * Runs before each rebuild; without it, titles from the previous render would remain and
     * sectionIndex would keep counting upward.
     */
    private fun resetState() {
        lastSectionTitle = ""
        sectionTitles.clear()
        sectionIndex = -1
        prescriptionListView.hideLoading()
    }

    private fun renderPrescriptions(prescriptions: List<Prescription>) {
        resetState()

        if (prescriptions.isNotEmpty()) {
            val itemList = mutableListOf<PrescriptionListItem>()
            itemList.add(PrescriptionListItem.Header)

            // Items are grouped into sections by their formatted start date
            prescriptions.forEach { prescription ->
                val startDate = prescription.startDate
                // A null start date maps to an empty title, so consecutive undated prescriptions
                // share one section.
                val currentSectionTitle = if (startDate != null) {
                    startDate.formatSkeleton("date_with_year")
                } else {
                    ""
                }
                // Only adjacent equal titles share a section: titles A, A, B, A yield sections 0
                // (A), 1 (B) and 2 (A), with A listed twice in sectionTitles.
                if (lastSectionTitle != currentSectionTitle) {
                    sectionTitles.add(currentSectionTitle)
                    lastSectionTitle = currentSectionTitle
                    sectionIndex++
                    itemList.add(PrescriptionListItem.Section(currentSectionTitle, sectionIndex))
                }
                // Each item carries the index of the section above it, which is its title's
                // position in sectionTitles.
                itemList.add(PrescriptionListItem.PrescriptionItem(prescription, sectionIndex))
            }

            prescriptionListView.showEmptyView()
            prescriptionListView.showPrescriptions(itemList)
        } else {
            prescriptionListView.showEmptyView()
            prescriptionListView.refreshList()
        }
    }

    fun deletePrescription(prescription: Prescription) {
        val prescriptionId = prescription.id

        // Launched on Dispatchers.Main so the view calls made after the repository result run on
        // the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // On success the result carries a whole prescription list, which replaces all
            // displayed rows through renderPrescriptions.
            val result = prescriptionRepository.deletePrescription(prescriptionId)
            when (result) {
                is PrescriptionResult.ListSuccess -> { // Success
                    if (prescriptionListView.isSelectionMode) {
                        renderPrescriptions(result.prescriptions)
                    }
                }

                is PrescriptionResult.ServerError -> {
                    if (prescriptionListView.isSelectionMode) {
                        prescriptionListView.showLoading()
                    }
                }

                else -> {
                    // other results are ignored
                }
            }
        }
    }

    fun loadPrescriptions(forceRefresh: Boolean = false) {
        // Clears the rows before the request, so old items are not shown while the result is
        // pending.
        prescriptionListView.clearList()
        CoroutineScope(Dispatchers.Main).launch {
            // The default forceRefresh false reads locally (isFromLocal true); passing true sets
            // isFromLocal to false.
            val result = prescriptionRepository.getPrescriptionList(isFromLocal = !forceRefresh)
            when (result) {
                is PrescriptionResult.ListSuccess -> { // Success
                    if (prescriptionListView.isSelectionMode) {
                        renderPrescriptions(result.prescriptions)
                    }
                }

                else -> {
                    // Any result other than ListSuccess shows the empty view, again only in
                    // selection mode.
                    if (prescriptionListView.isSelectionMode) {
                        prescriptionListView.showEmptyView()
                    }
                }
            }
        }
    }

    fun refreshIfNeeded() {
        // Shows an error only when the Japanese language flag is set and there is no connection;
        // in every other case nothing happens and no reload is started.
        if (LanguageHelper.isJapanese && !ConnectivityUtils.isConnected()) {
            prescriptionListView.showError()
        }
    }
}
