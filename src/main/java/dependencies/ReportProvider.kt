/*
 * Extends BaseService with a MeterFromJsonUseCase exposed under the name reports.
 */
package dependencies

import app.sync.usecase.MeterFromJsonUseCase

interface ReportProvider : BaseService {
    val reports: MeterFromJsonUseCase
}
