package com.solvotra.qwapp.tools

import android.content.Context
import com.zsx.util.Lib_Util_System
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The device's id ("" when it has none). */
fun Context.getIMEI(): String = Lib_Util_System.getIMEI(this) ?: ""

/** A String property kept in the app's preferences under its name; "" until it is set. */
class StringAttr : ReadWriteProperty<Any, String> {
    private val prefs get() = com.solvotra.qwapp.AppApplication.app.getSharedPreferences("attrs", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any, property: KProperty<*>): String = prefs.getString(property.name, "")!!

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
        prefs.edit().putString(property.name, value).apply()
}
