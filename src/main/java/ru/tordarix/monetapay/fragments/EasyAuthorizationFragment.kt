package ru.tordarix.monetapay.fragments

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.CharMatcher

/**
 * Removes the error state as soon as the user edits the field.
 */
fun TextInputLayout.errorResetListener() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (this@errorResetListener.isErrorEnabled) {
                this@errorResetListener.isErrorEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * Normalises the decimal separator to a comma and keeps at most one comma.
 */
fun TextInputLayout.mapDotToComma() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Detached while setText runs so the change does not re-enter this callback. It is
            // re-attached below.
            editText?.removeTextChangedListener(this)
            var sumString = s.toString()
            if (sumString.contains(".")) {
                sumString = sumString.replace(".", ",")
                editText?.setText(sumString)
                editText?.setSelection(sumString.length)
            }
            // A second comma drops the last character. For example, "1,5," becomes "1,5".
            if (CharMatcher.`is`(',').countIn(sumString) > 1) {
                sumString = sumString.substring(0, s!!.length - 1)
                editText?.setText(sumString)
                editText?.setSelection(sumString.length)
            }
            editText?.addTextChangedListener(this)
            // Runs on every edit, clearing the error and the end icon.
            this@mapDotToComma.isErrorEnabled = false
            this@mapDotToComma.endIconMode = TextInputLayout.END_ICON_NONE
        }
    })
}
