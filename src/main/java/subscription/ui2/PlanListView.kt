/*
 * Marker view for the plan list that adds nothing beyond Starter.
 */
package subscription.ui2

import app.loader2.Starter

interface PlanListView : Starter
