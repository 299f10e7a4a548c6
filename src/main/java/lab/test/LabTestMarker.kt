package lab.test

/**
 * Where a quantitative test takes its reference range from: a [RangeAware] source (range chosen by
 * range type) or a [SingleRangeSource] (one range per unit). LabTest.findRange and the callers that
 * check a value dispatch on these two kinds.
 */
sealed interface LabTestMarker
