/*
 * Helpers for the app's input fields and screen navigation. The String functions turn sum and
 * number text into values and back, check emails and escape text for JSON. The TextInputLayout
 * functions attach watchers that normalise decimal input and clear the error state while the user
 * types. The Parcelable getters read typed extras from an Intent or Bundle the same way on old and
 * new Android versions.
 */
package ru.tordarix.zhkh.logic

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.CharMatcher

import ru.tordarix.vdgb_baseobjects.Sum

/**
 * Strips spaces and turns a comma into a dot before parsing, so "1 234,50" becomes "1234.50" and
 * then 1234.5. Text that still won't parse yields 0.0 rather than null.
 */
fun String.mapSumToDouble() =
    replace(" ", "").replace(",", ".").toDoubleOrNull() ?: 0.0

fun Double.mapSumToString(): String =
    Sum(this).stringValue(2, 2)

fun String.deleteSpace(): String {
    return replace(" ", "")
}

fun String.replaceDotOnComma(): String {
    return replace(".", ",")
}

/**
 * An empty string returns false without running the email pattern.
 */
fun String.isValidEmail(): Boolean {
    return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Escapes the text for a JSON string: a backslash before each backslash and double quote, so a"b
 * becomes a\"b, line breaks and tabs as \n, \r and \t, and other control characters as \u00XX.
 */
fun String.shielding(): String {
    val sb = StringBuilder()
    for (c in this) {
        when (c) {
            '"' -> sb.append("\\\"")
            '\\' -> sb.append("\\\\")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '\t' -> sb.append("\\t")
            else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
        }
    }
    return sb.toString()
}

/**
 * True only for text with neither a dot nor a comma: "12" passes, while "12.5" and "12,5" fail.
 */
fun String.checkNumber(): Boolean {
    return !contains(".") && !contains(",")
}

/**
 * Keeps a comma as the only decimal separator while typing, then calls onChangeValue after every
 * edit.
 */
fun TextInputLayout.mapDotToComma(onChangeValue: () -> Unit) {
    editText?.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            editText?.let { editText ->
                val watcher = this
                // The watcher is detached while it calls setText, because setText would otherwise
                // call afterTextChanged again from inside itself. It is attached again below.
                editText.removeTextChangedListener(watcher)
                var text = editable.toString()
                // Проверяем, содержит ли текст точку
                if (text.contains(".")) {
                    // Заменяем точку на запятую
                    text = text.replace(".", ",")
                    editText.setText(text)

                    // Устанавливаем курсор на последний символ
                    editText.setSelection(text.length)
                }

                // When a second comma appears, the last character of the text is dropped, so
                // "1,5," becomes "1,5". This check runs after the dot replacement, so a typed dot
                // that makes a second comma is dropped too.
                if (CharMatcher.`is`(',').countIn(text) > 1) {
                    text = text.substring(0, editable!!.length - 1)
                    editText.setText(text)

                    // Устанавливаем курсор на последний символ
                    editText.setSelection(text.length)
                }

                editText.addTextChangedListener(watcher)

                isErrorEnabled = false
                endIconMode = -1

                onChangeValue()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * Hides a shown error as soon as the text changes, so a validation message stays only until the
 * next edit.
 */
fun TextInputLayout.errorResetListener() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (isErrorEnabled) {
                isErrorEnabled = false
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * On API 33 (TIRAMISU) and above, the typed overload checks the element class. Older versions use
 * the untyped, deprecated call.
 */
inline fun <reified T : Parcelable> Intent.getParcelableList(key: String): List<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableList(key: String): List<T>? {
    return when {
        Build.VERSION.SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
    }
}

/**
 * On versions before 33, the value is read as a plain Parcelable and cast with as?, so a value of
 * another type gives null instead of throwing.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T
}
