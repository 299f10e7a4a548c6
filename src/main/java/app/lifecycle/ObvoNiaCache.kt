/*
 * Keeps one shared in-memory map from message id to parsed form object. The map is filled either
 * from raw text passed to cacheForm or from the message row that loadFormFromDatabase reads, and
 * evictForm removes single entries. getFormById only reads the map, so it returns null until one
 * of the two loaders has run for that id. The two check helpers report bad form text to the crash
 * reporter without throwing, and leave the caller to act on the empty string or false they return.
 */
package app.lifecycle

import android.text.TextUtils
import app.analytics2.CrashReporter
import app.util.ObvoNiaParser
import chat.entity.FormEntity
import com.dalverex.h2.model.obvonia.FormObj
import com.h2.db.H2RoomDb
import app.files3.GsonFactory

internal class ObvoNiaCache private constructor() {
    /**
     * Keys are message ids; a key can map to null when loadFormFromDatabase stored a failed parse,
     * and getFormById cannot tell that apart from an absent key.
     */
    private var formCache: MutableMap<Long, FormObj?> = HashMap()

    fun getFormById(messageId: Long): FormObj? {
        return formCache[messageId]
    }

    fun extractFormContent(formObjRawText: String?): String {
        val gson = GsonFactory().buildGson()
        val formEntity = gson.fromJson(formObjRawText, FormEntity::class.java)
        // A null entity, a null form or a null message all fall to an empty string, which is
        // reported below and still returned to the caller.
        var formText = formEntity?.form?.message ?: ""

        if (formText.isEmpty()) {
            val exception = Exception(
                "Invalid interactive form: form formatting is invalid! json = " + formObjRawText
            )
            val messages = mutableListOf<String>()
            val crashlytics = CrashReporter.getCrashlytics()
            if (crashlytics != null) {
                for (msg in messages) {
                    crashlytics.log(msg)
                }
                crashlytics.recordException(exception)
            }
        }
        return formText
    }

    fun isValidContent(formObjRawText: String?): Boolean {
        val isValid = !formObjRawText.isNullOrEmpty()

        if (!isValid) {
            val exception = Exception("Invalid interactive form: content is null or empty")
            val messages: MutableList<String> = ArrayList()
            val crashlytics = CrashReporter.getCrashlytics()
            if (crashlytics != null) {
                for (msg in messages) {
                    crashlytics.log(msg)
                }
                crashlytics.recordException(exception)
            }
        }

        return isValid
    }

    fun cacheForm(formId: Long, formObjRawText: String): FormObj? {
        // A failed parse returns before the map is touched, so any earlier entry for formId stays
        // in place.
        val formObj = ObvoNiaParser.getInstance().parseForm(formObjRawText) ?: return null

        formCache[formId] = formObj

        return formObj
    }

    // Load and cache from database
    fun loadFormFromDatabase(messageId: Long): FormObj? {
        val photo = H2RoomDb.getInstance().messageDao()
            .findById(messageId)
        val formObjRawText = photo?.questionnaire
        if (TextUtils.isEmpty(formObjRawText)) return null

        val formObj = ObvoNiaParser.getInstance().parseForm(formObjRawText)

        // Unlike cacheForm, this stores the parse result even when it is null.
        formCache[messageId] = formObj

        return formObj
    }

    fun evictForm(messageId: Long) {
        formCache.remove(messageId)
    }

    companion object {
        /**
         * The instance is created on first access, under a lock, so every caller shares one map.
         */
        private val instanceLazy: Lazy<ObvoNiaCache> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ObvoNiaCache() }
        val instance: ObvoNiaCache by instanceLazy
    }
}
