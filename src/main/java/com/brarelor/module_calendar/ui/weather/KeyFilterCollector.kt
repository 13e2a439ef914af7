/*
 * Collects maps and writes into the shared reference any non-null key that contains the filter
 * text.
 */
package com.brarelor.module_calendar.ui.weather

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class KeyFilterCollector(
    private val filter: String,
    private val result: Ref.ObjectRef<Any>
) : FlowCollector<Map<String?, *>> {
    override suspend fun emit(value: Map<String?, *>) {
        for (key in value.keys) {
            if (key != null && key.contains(filter)) {
                // Later matches overwrite earlier ones, so the last matching key in iteration
                // order is kept; with no match the reference keeps its old value.
                result.element = key
            }
        }
    }
}
