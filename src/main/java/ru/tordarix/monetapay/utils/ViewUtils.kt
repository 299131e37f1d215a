/*
 * Creates Material text fields in code for forms whose fields are only known at run time. Each
 * creator starts from one TextInputLayout that fills its parent's width and then adds the inner
 * edit view. createNewEditText_ParamClient builds on createNewEditText and adds a hint and a tag.
 */
package ru.tordarix.monetapay.utils

import android.content.Context
import android.text.InputType
import android.widget.LinearLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Builds the input fields that forms add at run time. Every field fills the width of its container
 * and reaches its text through TextInputLayout.editText.
 */
object ViewUtils {

    fun createNewEditText(context: Context): TextInputLayout {
        val layout = newInputLayout(context)
        val editText = TextInputEditText(layout.context)
        // The edit text is added as a child, so layout.editText returns it and the layout draws
        // the hint and error around it.
        layout.addView(editText, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        return layout
    }

    /**
     * A drop-down list: the edit text is an AutoCompleteTextView that only picks from its adapter.
     * The drop-down end icon is set after the edit text is added, because it needs that view.
     */
    fun createNewSpinner(context: Context): TextInputLayout {
        val layout = newInputLayout(context)
        val autoCompleteTextView = MaterialAutoCompleteTextView(layout.context)
        // TYPE_NULL keeps the soft keyboard from typing into the field, so the text changes only
        // when an item is picked from the drop-down.
        autoCompleteTextView.inputType = InputType.TYPE_NULL
        layout.addView(autoCompleteTextView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        layout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU
        return layout
    }

    /**
     * A sign-in field of an organisation: name is shown as the hint, and param is the tag that the
     * form later finds the field by.
     */
    fun createNewEditText_ParamClient(context: Context, name: String, param: String): TextInputLayout {
        val layout = createNewEditText(context)
        layout.hint = name
        // A duplicate param gives two fields the same tag, so finding a field by its tag cannot
        // tell them apart.
        layout.tag = param
        return layout
    }

    /**
     * Only the outer layout gets full-width params here. Each caller then adds its own inner view,
     * which is also full width.
     */
    private fun newInputLayout(context: Context): TextInputLayout {
        val layout = TextInputLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return layout
    }
}
