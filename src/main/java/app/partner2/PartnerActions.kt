/*
 * Wraps two partner requests, a collection fetch and a form fetch, and turns each result into one
 * of several caller callbacks. Each public method builds a request, attaches success and fail
 * handlers that forward to private helpers, and starts it. No request is stored, so nothing here
 * blocks overlapping calls.
 */
package app.partner2

import entities.CollectionEntity
import app.model.CollectionModel
import clinic.partner.PartnerCollectionsRequest
import clinic.partner.PartnerFormRequest

class PartnerActions {
    fun fetchPartner(
        partnerId: Long,
        onSuccess: (CollectionModel) -> Unit,
        onInvalid: () -> Unit,
        onFailed: () -> Unit,
    ) {
        PartnerCollectionsRequest(partnerId)
            .success { collection -> notifyPartnerSuccess(onSuccess, collection) }
            .fail { err, msg -> handlePartnerFailure(onInvalid, onFailed, err, msg) }
            .start()
    }

    private fun notifyPartnerSuccess(
        onSuccess: (CollectionModel) -> Unit,
        entity: CollectionEntity?,
    ) {
        // Without an entity an empty model is passed on
        val model = if (entity != null) CollectionModel(entity) else CollectionModel()
        onSuccess(model)
    }

    private fun handlePartnerFailure(
        onInvalid: () -> Unit,
        onFailed: () -> Unit,
        err: Int,
        msg: String,
    ) {
        // Error code 1 goes to onInvalid, and every other code, including unknown ones, goes to
        // onFailed.
        when (err) {
            1 -> onInvalid()
            else -> onFailed()
        }
    }

    fun fetchForm(
        partnerId: Long,
        formId: String,
        onSuccess: (String) -> Unit,
        onNotFound: () -> Unit,
        onInvalid: () -> Unit,
        onFailed: () -> Unit,
    ) {
        PartnerFormRequest(partnerId, formId)
            .success { value -> notifyFormSuccess(onSuccess, value) }
            .fail { err, msg -> handleFormFailure(onNotFound, onInvalid, onFailed, err, msg) }
            .start()
    }

    private fun notifyFormSuccess(onSuccess: (String) -> Unit, value: String) {
        onSuccess(value)
    }

    private fun handleFormFailure(
        onNotFound: () -> Unit,
        onInvalid: () -> Unit,
        onFailed: () -> Unit,
        err: Int,
        msg: String,
    ) {
        // Code 1 means the same as in fetchPartner, and 5 is added. For example, err 5 calls
        // onNotFound, while err 7 falls through to onFailed.
        when (err) {
            1 -> onInvalid()
            5 -> onNotFound()
            else -> onFailed()
        }
    }
}
