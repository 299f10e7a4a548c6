/*
 * Bundles an injector flag, a list of insulin ids and the selected id.
 */
package com.h2.sync.data.model

data class InsulinListData(
    val isInsulinInjector: Boolean,
    val insulinIdList: List<Long>,
    val selectedInsulinId: Long
)
