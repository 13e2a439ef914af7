package com.brarelor.module_calendar.weight

import android.app.Dialog
import android.content.Context

/** The life-index detail dialog; its caller sets the content view once shown. */
class LifeSuggestionDialog(context: Context) : Dialog(context)
