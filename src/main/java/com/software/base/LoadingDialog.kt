package com.software.base

import android.app.ProgressDialog
import android.content.Context

/**
 * Spinner dialog with a message, shown while something loads.
 */
class LoadingDialog(context: Context) : ProgressDialog(context)
