/*
 * Turns collections deep links into either the partner's collection page or a partner form page.
 * dispatch picks the branch from the path segments. Each branch shows a loading indicator and asks
 * the shared PartnerActions instance for data, passing callbacks that each dismiss the indicator
 * before opening a page or an error dialog. The partner-not-connected outcome also refreshes the
 * partner repository, and its dialog action reports the host as finished to the protocol listener.
 */
package app.protocol

import android.content.Context
import android.content.DialogInterface
import androidx.core.app.ActivityOptionsCompat
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkRouter
import app.dialogs.ErrorDialogs
import app.lifecycle.ObvoNiaCache
import app.partner2.PartnerActions
import app.tracking.PartnerTracker
import com.dalverex.h2.revamp.activities.ObvoNiaActivity
import com.h2.chat.activity.ChatActivity
import com.h2.partner.activity.CollectionActivity
import com.h2.partner.model.repository.PartnerRepository
import com.evvezo.android.h2syncapp.R
import callbacks.DialogClickListener

/**
 * Handles collections / partner content protocol.
 *
 * Supported formats:
 * - `collections://`
 * - `collections://form/{resourceKey}`
 *
 * paths: [] for list, ["form", resourceKey] for form
 */
class CollectionsProtocol(
    private val partnerId: Long,
    private val firebaseByCountryHelper: PartnerTracker,
    private val protocolListener: DeepLinkRouter.ProtocolListener?,
) : DeepLinkHandler(
        hostType = "collections",
        pathType = "all",
    ) {
        /**
         * Built on first use through createCollectionRepository, then reused by both
         * loadCollections and loadForm for as long as this handler lives.
         */
        private val collectionRepository: PartnerActions by lazy { createCollectionRepository() }

        private fun createCollectionRepository(): PartnerActions = PartnerActions()

        private fun loadCollections(context: Context) {
            // A non-positive partnerId returns before any loading indicator or tracking call, so
            // the link silently does nothing.
            if (partnerId <= 0) return
            // Everything below runs only when withActivity supplies an activity, which is needed
            // for the ChatActivity check and for startActivity.
            withActivity(context) { activity ->
                showLoading(context)
                // The callbacks are, in order, success, partner not connected and generic error.
                // The tracking call after this runs as soon as the request is issued, so every tap
                // with a positive partnerId is tracked whatever the outcome.
                collectionRepository.fetchPartner(
                    partnerId,
                    { collection ->
                        dismissLoading()
                        val intent = CollectionActivity.createIntent(context, collection, partnerId)

                        // ChatActivity launches the intent through its own launcher
                        // with a slide-in animation
                        if (activity is ChatActivity) {
                            // When this launcher is null, the ChatActivity branch starts nothing,
                            // because the plain startActivity branch is not tried. The exit
                            // animation id of 0 means no exit animation.
                            val launcher = activity.lifecycleObserver.finishPageLauncher
                            launcher?.launch(
                                intent,
                                ActivityOptionsCompat.makeCustomAnimation(
                                    context,
                                    R.anim.slide_in_right,
                                    0,
                                ),
                            )
                        } else {
                            activity.startActivity(intent)
                        }
                    },
                    { showPartnerNotConnected(context) },
                    { showDefaultError(context) },
                )
                // firebase
                firebaseByCountryHelper.trackContentCollectionsTap("clinic://", partnerId)
            }
        }

        private fun loadForm(
            context: Context,
            resourceKey: String?,
        ) {
            if (resourceKey != null) {
                showLoading(context)
                // There are four callbacks: form JSON on success, then form not found, partner not
                // connected and generic error.
                collectionRepository.fetchForm(
                    partnerId,
                    resourceKey,
                    { formJsonStr ->
                        dismissLoading()
                        // The form is cached under -2L and the activity is started with the same
                        // id to read it back. If caching returns null, or the form has no
                        // questions (no form intent), no page opens.
                        val formCache = ObvoNiaCache.instance.cacheForm(-2L, formJsonStr)
                        if (formCache != null) {
                            ObvoNiaActivity.createFormIntent(context, -2L)?.let { context.startActivity(it) }
                        }
                    },
                    { showFormNotFound(context) },
                    { showPartnerNotConnected(context) },
                    { showDefaultError(context) },
                )
            }
        }

        /**
         * Every error path dismisses the loading indicator before it shows its dialog.
         */
        private fun showFormNotFound(context: Context) {
            dismissLoading()
            ErrorDialogs.showMessage(context, context.getString(R.string.alert_collection_form_not_found))
        }

        /**
         * The dialog's action only reports the host as finished to the listener, if one was given.
         */
        private fun showPartnerNotConnected(context: Context) {
            dismissLoading()
            ErrorDialogs.showMessageWithAction(
                context,
                context.getString(R.string.alert_collection_partner_not_connected),
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        protocolListener?.onHostFinished(hostType)
                    }
                },
            )

            // The refresh starts right after the dialog is shown, not when the user taps it.
            PartnerRepository.INSTANCE.refresh()
        }

        private fun showDefaultError(context: Context) {
            dismissLoading()
            ErrorDialogs.showServerError(context)
        }

        /**
         * For example, [] loads the collection list, and ["Form", "abc"] matches
         * case-insensitively and loads form abc. Any other first segment, such as ["list"], is
         * ignored.
         */
        override fun dispatch(context: Context, paths: List<String>) {
            when (val firstPath = paths.firstOrNull()) {
                null -> loadCollections(context)
                else -> if (firstPath.equals("form", ignoreCase = true)) loadForm(context, paths.getOrNull(1))
            }
        }

        companion object
    }
