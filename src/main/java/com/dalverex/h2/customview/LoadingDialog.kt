package com.dalverex.h2.customview

import android.content.Context
import app.customview.CustomProgressDialog

/**
 * The loading dialog of the older screens: the same non-cancelable progress dialog as
 * [CustomProgressDialog], under the name those screens use.
 */
class LoadingDialog(context: Context) : CustomProgressDialog(context)
