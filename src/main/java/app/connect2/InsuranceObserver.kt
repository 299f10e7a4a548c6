/*
 * Registers one activity-result launcher when the owning lifecycle is created and passes its
 * result to the shared WelterexCollaborationController. When the controller calls back with a
 * Partner, that partner is shown on the home view. insuranceLauncher stays null until onCreate has
 * run, so launching before then does nothing.
 */
package app.connect2

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.launch.HomeView
import com.h2.partner.model.data.Partner
import welterex.WelterexCollaborationController

class InsuranceObserver(
    val registry: ActivityResultRegistry,
    private val mainCallback: HomeView
): DefaultLifecycleObserver {

    var insuranceLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // launcher to handle welterex flow
        insuranceLauncher = registry.register("insurance_key", owner, ActivityResultContracts.StartActivityForResult()) { result ->
            WelterexCollaborationController.instance.onJoinWelterexResult(result) { welterexPartner: Partner ->
                mainCallback.showPartner(welterexPartner)
            }
        }
    }

    companion object
}
