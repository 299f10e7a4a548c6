/*
 * Reads a phone number from a picked contact and sends phone invitations. queryContactPhoneNumber
 * scans the contact's rows, looks up the phone rows for the contact id and publishes the first
 * number found, with separators stripped, as a phoneNumber event. sendInvitation posts a number to
 * the remote source. On success it emits the number paired with the returned invite code, and on
 * failure the inherited error code, with the loading flag set around the request.
 */
package invitation.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.partner.model.data.InvitationApiResponse
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlinx.coroutines.launch

class InvitationPhoneViewModel (
    private val invitationRemoteSource: InvitationRemoteDataSource
) : BaseViewModel() {

    val phoneNumber: LiveData<ConsumableEvent<String>>
        get() = _phoneNumber

    val invitationResult: LiveData<ConsumableEvent<Pair<String, String>>>
        get() = _invitationResult


    private val _phoneNumber = MutableLiveData<ConsumableEvent<String>>()
    private val _invitationResult = MutableLiveData<ConsumableEvent<Pair<String, String>>>()


    /**
     * Looks up the first phone number of the picked contact.
     */
    private fun findPhoneNumberForContact(contentResolver: ContentResolver, contactUri: Uri): String? {
        // Scans each row of the contact query. A row whose has-phone value is above zero starts a
        // phone lookup, and the first non-null number is returned, with use closing the cursor. If
        // the id or has-phone column is missing, the scan stops and null is returned.
        contentResolver.query(contactUri, null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                if (idIndex < 0) break
                val id = cursor.getString(idIndex)
                val hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                if (hasPhoneIndex < 0) break
                val hasPhone: String = cursor.getString(hasPhoneIndex)


                if (hasPhone.toInt() > 0) {
                    val number = queryPhoneNumberByContactId(contentResolver, id)
                    if (number != null) return number
                }
            }
        }
        return null
    }

    private fun queryPhoneNumberByContactId(contentResolver: ContentResolver, id: String): String? {
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(id),
            null
        )?.use { cursor ->
            if (cursor.moveToNext()) {
                val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // Only the first phone row for the contact is read. Stripping separators turns
                // "(555) 123-4567" into "5551234567".
                if (index >= 0) return PhoneNumberUtils.stripSeparators(cursor.getString(index))
            }
        }
        return null
    }

    fun queryContactPhoneNumber(contentResolver: ContentResolver, contactUri: Uri) {
        viewModelScope.launch {
            val number = findPhoneNumberForContact(contentResolver, contactUri)
            // When the contact has no usable number, no event is emitted, so observers see
            // nothing.
            if (number != null) {
                _phoneNumber.value = ConsumableEvent(number)
            }
        }
    }

    /**
     * Sends an invitation to the given phone number.
     */
    fun sendInvitation(phone: String) {
        viewModelScope.launch {
            getMutableLoading().value = true
            when (
                val result: InvitationResult<InvitationApiResponse.InvitationNewResponse> =
                    invitationRemoteSource.requestInvitationNewByPhone(phone)
            ) {
                is InvitationResult.Success -> {
                    // Pairs the number as passed in with the invite code from the response.
                    _invitationResult.value = ConsumableEvent(Pair(phone, result.data.data.inviteCode))
                }
                is InvitationResult.Error -> {
                    getMutableErrorCode().value = ConsumableEvent(result.errorCode)
                }
            }
            getMutableLoading().value = false
        }
    }
}
