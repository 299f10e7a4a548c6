package mainview

/**
 * The main tab screen as seen by the events it subscribes to (MainBaseActivity).
 */
interface MainView
