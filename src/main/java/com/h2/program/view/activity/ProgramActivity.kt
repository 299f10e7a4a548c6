/*
 * Hosts either a collection screen or a program detail screen in one fragment container, chosen
 * from the launch intent's IDs. launch packs program, collection and campaign IDs into extras and
 * starts the activity with a slide-in animation. onCreate prefers a positive collection ID, falls
 * back to a positive program ID, and otherwise finishes. As the WebLinkView host it shows titled
 * collections, opens links externally or in PartnerWebActivity through runUnlessSubscribed, and
 * finishes when asked. Every finish adds an exit-to-right transition.
 */
package com.h2.program.view.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import app.ui.ext.exitToRight
import collection.CollectionFragment
import collection.ProgramDetailFragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import app.contract.WebLinkView
import app.binding.FragmentContainerGrayBinding
import app.files3.ActivityIntents.openUrl
import app.files3.runUnlessSubscribed

class ProgramActivity : Health2SyncBaseActivity(), WebLinkView {
    private lateinit var viewBinding: FragmentContainerGrayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerGrayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // A missing key or one stored as null reads as 0L, so an absent ID fails the positive
        // checks below; the ID is null only when the intent has no extras at all.
        val collectionId = intent.extras?.getLong("EXTRA_COLLECTION_ID")
        val programId = intent.extras?.getLong("EXTRA_PROGRAM_ID")

        // Example: collection 0 with program 12 skips this branch and opens program 12, while
        // collection 5 wins even if a program ID is also set.
        if (collectionId != null && collectionId > 0L) {
            val campaignId = intent.extras?.getLong("EXTRA_CAMPAIGN_ID")
            openCollection(collectionId, programId, campaignId)
        } else if (programId != null && programId > 0L) {
            openProgram(programId)
        } else {
            finishIfEmpty()
        }
    }

    private fun openCollection(collectionId: Long, programId: Long?, campaignId: Long?) {
        fragmentStack.show(CollectionFragment.newInstance(collectionId, programId, campaignId))
    }

    private fun openProgram(programId: Long) {
        // Avoids stacking a second detail screen when one is already on top.
        if (fragmentStack.currentFragment() !is ProgramDetailFragment) {
            fragmentStack.show(ProgramDetailFragment.newInstance(programId))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch first lets a visible detail screen dismiss its hints, then dispatches as
        // usual.
        val fragment = fragmentStack.currentFragment() as? ProgramDetailFragment
        fragment?.dismissHints()
        return super.dispatchTouchEvent(ev)
    }

    override fun showTitle(title: String) {
        // Each call pushes a new collection screen instead of changing the current one's title.
        fragmentStack.show(CollectionFragment.newInstanceWithTitle(title))
    }

    override fun finish() {
        super.finish()
        exitToRight()
    }

    override fun finishIfEmpty() {
        finish()
    }

    /**
     * The program and collection screens close through their host.
     */
    override fun run() {
        finish()
    }

    override fun openLink(linkUrl: String, isExternalBrowser: Boolean) {
        runUnlessSubscribed {
            openExternalOrInApp(isExternalBrowser, this@ProgramActivity, linkUrl)
        }
    }

    companion object {

        private fun openExternalOrInApp(
            isExternalBrowser: Boolean,
            programActivity: ProgramActivity,
            linkUrl: String,
        ) {
            if (isExternalBrowser) {
                openUrl(programActivity, linkUrl)
            } else {
                val intent = PartnerWebActivity.createLinkIntent(
                        programActivity,
                        linkUrl
                    )

                programActivity.startActivity(intent)
            }
        }

        fun launch(
            context: Context,
            programId: Long? = null,
            collectionId: Long? = null,
            campaignId: Long? = null,
        ) {
            val transitionAnimationOptions = ActivityOptions.makeCustomAnimation(
                context, R.anim.slide_in_right, 0
            )

            // Null IDs are stored as null entries, which onCreate reads back as 0 and so ignores.
            val bundle = bundleOf(
                "EXTRA_PROGRAM_ID" to programId,
                "EXTRA_COLLECTION_ID" to collectionId,
                "EXTRA_CAMPAIGN_ID" to campaignId
            )

            Intent(context, ProgramActivity::class.java).run {
                putExtras(bundle)
                context.startActivity(this, transitionAnimationOptions.toBundle())
            }
        }
    }
}
