/*
 * Exposes only the local user-meter use case, without extending BaseService.
 */
package dependencies

import app.sync.usecase.LocalUserMeterUseCase

interface ReportHolder {

    val localUserMeterUseCase: LocalUserMeterUseCase
}
