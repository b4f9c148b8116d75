package com.solvotra.qwapp

import android.content.Context
import com.lordenor.qwapp.App

/** The application of the Kotlin pages: the one App of the app. */
object AppApplication {
    val app: Context get() = App.getAppContext()
}
