/*
 * Lets each filter kind convert itself into the shared TaskFilterEntity form.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.TaskFilterEntity

interface TaskFilter {
    fun toTaskFilterEntity(): TaskFilterEntity
}
