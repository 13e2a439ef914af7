/*
 * Turns any upstream failure into a single null location emitted downstream; the cause is ignored.
 */
package com.brarelor.module_calendar.ui.weather

import kotlinx.coroutines.flow.FlowCollector
import proto.CityLocation

suspend fun FlowCollector<CityLocation?>.ErrorCatcher(cause: Throwable) = emit(null)
