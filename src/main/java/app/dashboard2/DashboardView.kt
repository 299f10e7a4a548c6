package app.dashboard2

import app.jaldador.JaldaDorType
import app.loader2.Starter
import com.h2.dashboard.model.slider.Slide
import com.h2.program.model.data.MissionIds

/**
 * Combines Starter and Refreshable, so an implementation must also provide refresh(). It adds
 * mission progress, expansion, program opening, section and slide handling, and teardown.
 */
interface DashboardView : Starter, Refreshable {
    fun updateMissionProgress(ids: MissionIds, progress: Float)
    fun setExpanded(expand: Boolean)
    fun openProgram(programId: Long)
    /**
     * ignorePull is a flag separate from the inherited refresh(), which takes no arguments.
     */
    fun refreshDashboard(ignorePull: Boolean)
    fun showSection(type: JaldaDorType)
    fun onSlideClicked(slide: Slide)
    fun hideSlides()
    fun onDestroy()
    fun showSlideDetail(slide: Slide)
}
