/*
 * Enumerates five setup stages, with Uninitialized alongside the four named steps.
 */
package app.bolus

enum class SetupStage {
    Introduction, QuickSetup, Calculator, Settings, Uninitialized;
}
