/* Stand-in for the Anko helpers (stubs/, see README): dip sizes and starting an activity. */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** Starts T; each pair becomes an extra, its value as text. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply { params.forEach { putExtra(it.first, it.second?.toString()) } })
