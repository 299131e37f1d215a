/*
 * Builds a payment form at runtime from a provider's field list, and converts between the server's
 * JSON envelopes and PayStructure objects. getPayStructure parses the pre-pay response into a
 * PayStructure whose CustomPayField list is then passed field by field to addView, which adds
 * input, spinner or label views to a LinearLayout. Picking an enum item calls
 * handleViewVisibility, which shows or hides views in the sub-container tagged with that spinner's
 * id. setErrorText copies per-field errors from a next-step response into the same structure,
 * getParametersFromPayStructure serializes the entered values into the pay request, and
 * getCommission computes the fee for an amount. Fields must be added in list order, because later
 * fields look up containers by the tags that earlier calls created.
 */
package ru.tordarix.monetapay.utils

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.tordarix.monetapay.data.Category
import ru.tordarix.monetapay.data.CustomPayField
import ru.tordarix.monetapay.data.DataErrorResponse
import ru.tordarix.monetapay.data.EnumPayItems
import ru.tordarix.monetapay.data.ErrorBody
import ru.tordarix.monetapay.data.PayStructure
import ru.tordarix.monetapay.data.Provider
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.R

object PayUtils {

    const val KEY_CATEGORY = "category"
    const val KEY_REGION = "region"
    const val KEY_PROVIDER = "provider"
    const val KEY_PAY_STRUCTURE = "pay_structure"
    const val KEY_PAY_DATA = "pay_data"

    /**
     * Compared with CustomPayField.type in addView. Both addView and getPayStructure also match
     * the literal "ENUM" rather than TYPE_ENUM.
     */
    private const val TYPE_INTEGER = "INTEGER"
    const val TYPE_ENUM = "ENUM"
    private const val TYPE_TEXT = "TEXT"
    private const val TYPE_NOTE = "NOTE"

    /**
     * Returns the text inside the first pair of braces, matched non-greedily, or "" when there are
     * none. For example, "{5}>2" gives "5", which addView uses as the tag of the dependency
     * sub-container.
     */
    private fun getDependencyId(tag: String): String {
        var result = ""
        val pattern = Pattern.compile("\\{(.*?)\\}")
        val matcher = pattern.matcher(tag)
        if (matcher.find()) {
            result = matcher.group(1)?: ""
        }
        return result
    }

    /**
     * Uses the text after the last '>' as the view's tag, with surrounding quotes removed. For
     * "{5}>2" the tag is "2". If there is no '>', the whole string is used. handleViewVisibility
     * compares these tags with item indices written as strings.
     */
    private fun setTagForDependencyView(v: View, field: CustomPayField) {
        if (field.dependency == "")  return
        val arrTag = field.dependency.split(">")
        val curTag = arrTag.last().removeSurrounding("\"") // Класс зависимого view
        v.tag = curTag

    }

    /**
     * field.id is converted with toInt(), so any field that reaches a branch creating a view must
     * have an integer id string, or a NumberFormatException is thrown. The new view goes into one
     * of three places. A field with pairAttribute gets a new sub-container tagged with that value,
     * and a later field whose id equals the tag is placed in it. A dependent field shares the
     * sub-container named by its dependency and creates it on first use. Any other field goes into
     * a sub-container tagged with its own id, or else into container itself.
     */
    fun addView(container: LinearLayout, field: CustomPayField) {
        if (field.hidden) return // Если нужно скрыть поле не обрабатываем
        if (field.readonly && field.label == "") return // для составов поле без текста
        // Выбираем контейнер для вью
        val payContainer: LinearLayout = if (field.pairAttribute != "") {
            LinearLayout(container.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
                tag = field.pairAttribute
                container.addView(this)
            }
        } else if (field.dependency != "") {
            val tagClass = getDependencyId(field.dependency)
            // findViewWithTag searches every descendant, so dependent fields with the same braced
            // id share one sub-container, however deeply it is nested.
            if (container.findViewWithTag<LinearLayout>(tagClass) == null) {
                LinearLayout(container.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL
                    tag = tagClass
                    container.addView(this)
                }
            } else {
                container.findViewWithTag<LinearLayout>(tagClass)
            }
        } else {
            container.findViewWithTag<LinearLayout>(field.id)?:container
        }
        // Добавляем Вьюху в контейнер
        when (field.type) {
            "ENUM" -> {
                // Enum spinners get no dependency tag, so hideShowViewByTag never toggles them.
                // Their numeric id is what handleViewVisibility uses to find the sub-container
                // they control.
                val spin = ViewUtils.createNewSpinner(container.context)
                spin.id = field.id.toInt()
                spin.hint = field.label
                payContainer.addView(spin)
                val adapter: ArrayAdapter<EnumPayItems> = ArrayAdapter(
                    container.context, R.layout.spinner, field.enumItems
                )
                val autocompleteTextView = spin.editText as? AutoCompleteTextView
                autocompleteTextView?.apply {
                    setAdapter(adapter)
                }
                autocompleteTextView?.apply {
                    this.onItemClickListener = spinnerListener(spin)
                }
                // Preselects the item whose id equals the stored value, otherwise the first item.
                // If a stored value matches no item, nothing is shown. Passing false to setText
                // stops the adapter's filter from narrowing the dropdown to the chosen text.
                if (field.value != "") {
                    val item = field.enumItems.firstOrNull { it.id == field.value }
                    if (item != null && autocompleteTextView != null)
                        autocompleteTextView.setText(item.value, false)
                } else {
                    if (field.enumItems.size > 0 && autocompleteTextView != null)
                        autocompleteTextView.setText(field.enumItems[0].value, false)
                }
            }
            // Read-only notes become plain labels with no padding. Editable notes behave like TEXT
            // fields.
            TYPE_NOTE -> {
                if (field.readonly) {
                    val note = TextView(container.context)
                    note.id = field.id.toInt()
                    setTagForDependencyView(note, field)
                    note.text = field.label
                    note.setPadding(0,0,0,0)
                    payContainer.addView(note)
                } else {
                    val editText = ViewUtils.createNewEditText(container.context)
                    editText.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    setViewSettings(editText, field)
                    payContainer.addView(editText)
                }
            }
            TYPE_INTEGER -> {
                if (field.readonly) {
                    val textError = TextView(container.context)
                    textError.id = field.id.toInt()
                    setTagForDependencyView(textError, field)
                    textError.text = field.label
                    payContainer.addView(textError)
                } else {
                    val editText = ViewUtils.createNewEditText(container.context)
                    // The decimal flag lets a fractional number be typed.
                    editText.editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    setViewSettings(editText, field)
                    payContainer.addView(editText)
                }
            }
            TYPE_TEXT -> {
                if (field.readonly) {
                    val textError = TextView(container.context)
                    textError.id = field.id.toInt()
                    setTagForDependencyView(textError, field)
                    textError.text = field.label
                    payContainer.addView(textError)
                } else {
                    val editText = ViewUtils.createNewEditText(container.context)
                    editText.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    setViewSettings(editText, field)
                    payContainer.addView(editText)
                }
            }
            else -> {
                // Any unknown type is treated like TEXT.
                if (field.readonly) {
                    val textError = TextView(container.context)
                    textError.id = field.id.toInt()
                    setTagForDependencyView(textError, field)
                    textError.text = field.label
                    payContainer.addView(textError)
                } else {
                    val editText = ViewUtils.createNewEditText(container.context)
                    editText.editText?.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    setViewSettings(editText, field)
                    payContainer.addView(editText)
                }
            }
        }
    }

    /**
     * The counter is always on, but the LengthFilter is attached only when maxlength is positive.
     * With maxlength 0, input is not limited. A non-empty error from setErrorText shows when the
     * view is rebuilt.
     */
    private fun setViewSettings(view: TextInputLayout, field: CustomPayField) {
        view.id = field.id.toInt()
        setTagForDependencyView(view, field)
        view.hint = field.label
        view.helperText = field.comment
        view.isCounterEnabled = true
        view.counterMaxLength = field.maxlength
        if (field.maxlength > 0)
            view.editText?.filters = arrayOf(InputFilter.LengthFilter(field.maxlength))

        if (field.value != "") view.editText?.setText(field.value)
        if (field.error != "") view.error = field.error
    }

    /**
     * Checks only the direct children of container. A child whose tag equals the given tag is set
     * to VISIBLE or GONE; untagged children are left alone.
     */
    private fun hideShowViewByTag(container: LinearLayout, tag: String, show: Boolean) {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child.tag !== null && child.tag == tag) {
                if (show)
                    child.visibility = View.VISIBLE
                else
                    child.visibility = View.GONE
            }
        }
    }

    /**
     * Passes the adapter's item count, or 0 when there is no parent, so handleViewVisibility knows
     * how many index tags to update.
     */
    private fun spinnerListener(spinnerView: TextInputLayout): AdapterView.OnItemClickListener {
        return object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                handleViewVisibility(parent?.count ?: 0, spinnerView, position)
            }
        }
    }

    /**
     * Returns "" for an empty amount, a non-numeric amount or a zero amount. The fixed fee plus
     * the percentage fee is capped by the maximum and then raised to at least the minimum, so the
     * minimum wins when the two conflict. Example: amount 1000, fixed fee "10" and percent "1.5"
     * give 25. A max of "2%" caps this at 20, and a min of "30" then raises it to 30.
     */
    fun getCommission(provider: Provider, amount: String): String {
        if (amount == "") return ""
        val sum = amount.toDoubleOrNull() ?: 0.0
        if (sum == 0.0) return ""
        val commissionMin = provider.externalCommissionMin?.let { getCommissionValue(it, sum) }?:0.0
        // A missing, empty or literal "null" maximum means no cap. A "null" minimum still yields 0
        // through getCommissionValue.
        val commissionMax = provider.externalCommissionMax?.takeIf { it != "" && it != "null" }?.let { getCommissionValue(it, sum) }?:Double.MAX_VALUE
        var commission: Double = 0.0
        // A null fee passes the != "" check but adds 0 through the safe call.
        if (provider.externalCommission != "") { commission += provider.externalCommission?.toDoubleOrNull() ?:0.0}
        if (provider.externalCommissionPercent != "") {
            commission += (provider.externalCommissionPercent?.toDoubleOrNull() ?: 0.0)*sum/100
        }
        val comVal = commissionMin.coerceAtLeast(commission.coerceAtMost(commissionMax))
        val comStr = Sum(comVal)
        return comStr.stringValue(2)
    }

    /**
     * "2,5%" of 200 gives 5.0, since a comma is read as the decimal point only in the percent
     * form. A plain "2,5" does not parse and gives 0.0, as does a percent whose number is
     * unreadable.
     */
    private fun getCommissionValue(value: String, amount: Double): Double {
        if (value == "") return 0.0
        if (value.contains("%")) {
            val percent = value.substringBefore("%").replace(",",".")
            val d = percent.toDoubleOrNull()
            if (d != null) {
                return d*amount/100
            }
        }
        return value.toDoubleOrNull()?:0.0
    }

    /**
     * Does nothing unless the spinner sits directly in a LinearLayout whose id is
     * R.id.payContainer and that layout holds a descendant tagged with the spinner's id. For each
     * index i below itemCount, views tagged "i" are shown when position > i and hidden otherwise.
     * With 3 items and position 1, tag "0" is shown, while "1" and "2" are hidden. Tags at or
     * above itemCount are never touched.
     */
    fun handleViewVisibility(itemCount: Int, spinnerView: TextInputLayout, position: Int) {
        val spinId = spinnerView.id
        if (spinnerView.parent !is LinearLayout) return
        val payContainer = spinnerView.parent as LinearLayout
        if (payContainer.id != R.id.payContainer) return
        val contBySpin: LinearLayout = payContainer.findViewWithTag<LinearLayout>(spinId.toString()) ?: return

        for (i in 0 until itemCount) {
            if (position > i) {
                hideShowViewByTag(contBySpin, i.toString(), true)
            }
            else {
                hideShowViewByTag(contBySpin, i.toString(), false)
            }
        }
    }

    /**
     * Reads data[0].pre_pay_structure[0].Envelope.Body.FindServiceProviderByIdResponse.provider.
     * Returns null when data is empty or pre_pay_structure is missing or empty. If the provider
     * object is missing, the result has empty id and name and no fields. The opt calls never
     * throw, so a JSONException can only come from the JSONObject constructor, and then null is
     * returned.
     */
    fun getPayStructure(response: String): PayStructure? {
        var payStructure: PayStructure? = null
        try {
            val json: JSONObject = JSONObject(response)
            val dataArr: JSONArray? = json.optJSONArray("data")
            if (dataArr?.length() == 0) return null
            val structArr: JSONArray? = dataArr?.optJSONObject(0)?.optJSONArray("pre_pay_structure")
            if (structArr == null || structArr.length() == 0) return null
            val structArr0: JSONObject? = structArr.optJSONObject(0)
            val structEnvelope: JSONObject? = structArr0?.optJSONObject("Envelope")
            val structBody: JSONObject? = structEnvelope?.optJSONObject("Body")
            val structField: JSONObject? = structBody?.optJSONObject("FindServiceProviderByIdResponse")
            val structProvider: JSONObject? = structField?.optJSONObject("provider")
            // The two numeric and two string arguments start as zeros and empty strings. They are
            // not read from this response.
            val structure = PayStructure(
                structProvider?.optString("id")?:"",
                structProvider?.optString("name")?:"",
                0.0,
                0.0,
                "",
                "",
                ArrayList()
            )
            payStructure = structure
            val fields: JSONObject? = structProvider?.optJSONObject("fields")
            val fieldArr: JSONArray? = fields?.optJSONArray("field")
            val fieldsCount = fieldArr?.length()?:0
            for (i in 0 until fieldsCount) {
                val field: JSONObject? = fieldArr?.optJSONObject(i)
                val name = field?.optString("attribute-name")?:""
                val label = field?.optString("label")?:""
                val value = field?.optString("value")?:""
                val dependency = field?.optString("dependency")?:""
                val comment = field?.optString("comment")?:""
                // optString turns a JSON null into the string "null", so that case is mapped to an
                // empty comment.
                val commentText = if (comment == "null") "" else comment
                val attribute: JSONObject? = field?.optJSONObject("attributes")
                val fieldId = attribute?.optString("id")?:""
                // A missing attributes object or key makes a field hidden and read-only by
                // default, and addView then skips it.
                val hidden : Boolean = attribute?.optBoolean("hidden", true)?:true
                val readonly : Boolean = attribute?.optBoolean("readonly", true)?:true
                val required : Boolean = attribute?.optBoolean("required", false)?:false
                val pairAttribute = attribute?.optString("pair-attribute")?:""
                // optInt returns 0 for a missing key, so 100 is used only when the whole
                // attributes object is absent. The same applies to the zero length defaults below.
                val orderBy = attribute?.optInt("orderBy")?: 100
                val type = attribute?.optString("type")?:""
                val maxLengthStr = attribute?.optInt("maxlength")?:0
                val minLengthStr = attribute?.optInt("minlength")?:0
                val enums = field?.optJSONObject("enum")
                val enumArray = ArrayList<EnumPayItems>()
                // Enum items come only from ENUM fields, read from enum.item[], with the id taken
                // from attributes.id and the display text from the "$value" key.
                if (type == "ENUM") {
                    if (enums != null && enums.length() != 0) {
                        val enumItem = enums.optJSONArray("item")
                        val enumCount = enumItem?.length()?:0
                        for (c in 0 until enumCount) {
                            val itemEn: JSONObject? = enumItem?.optJSONObject(c)
                            val idAttr: JSONObject? = itemEn?.optJSONObject("attributes")
                            val idEn = idAttr?.optString("id")?:""
                            val valEn = itemEn?.optString("\$value")?:""
                            val enumItems = EnumPayItems(idEn, valEn)
                            enumArray.add(enumItems)
                        }
                    }
                }
                val item = CustomPayField(fieldId, orderBy, pairAttribute, name, hidden, readonly, required, type, label, value,
                    "", commentText, dependency, maxLengthStr, minLengthStr, enumArray)
                structure.fields.add(item)
            }
        } catch (je: JSONException) {
            je.printStackTrace()
        }
        return payStructure
    }

    /**
     * Uses pre_pay_structure and falls back to pay_structure when it is missing or empty, then
     * walks GetNextStepResponse.fields.field. Every listed field with an id overwrites the error
     * of the matching structure field, so an empty error clears an earlier one. Unknown ids are
     * ignored. A null payStructure returns null, and a parse failure returns the structure
     * unchanged.
     */
    fun setErrorText(payStructure: PayStructure?, response: String): PayStructure? {
        try {
            val json: JSONObject = JSONObject(response)

            val dataArr: JSONArray? = json.optJSONArray("data")
            if (dataArr?.length() == 0) return null
            val structArr: JSONArray = dataArr?.optJSONObject(0)?.optJSONArray("pre_pay_structure")?.takeIf { it.length() != 0 }
                ?: dataArr?.optJSONObject(0)?.optJSONArray("pay_structure")?.takeIf { it.length() != 0 }
                ?: return null

            val structArr0: JSONObject? = structArr.optJSONObject(0)
            val structEnvelope: JSONObject? = structArr0?.optJSONObject("Envelope")
            val structBody: JSONObject? = structEnvelope?.optJSONObject("Body")
            val structField: JSONObject? = structBody?.optJSONObject("GetNextStepResponse")
            val fields: JSONObject? = structField?.optJSONObject("fields")
            val fieldArr: JSONArray? = fields?.optJSONArray("field")
            val fieldsCount = fieldArr?.length()?:0
            for (i in 0 until fieldsCount) {
                val field: JSONObject? = fieldArr?.optJSONObject(i)
                val errorText : String = field?.optString("error") ?: ""
                val attribute: JSONObject? = field?.optJSONObject("attributes")
                val fieldId = attribute?.optString("id") ?: ""
                if (fieldId != "") {
                    val field = payStructure?.fields?.find { it.id == fieldId }
                    field?.error = errorText
                }

            }
        } catch (je: JSONException) {
            je.printStackTrace()
        }
        return payStructure
    }

    /**
     * Returns null when data is missing or empty or the JSON cannot be parsed. When data[0] exists
     * but has no pay_url, optString yields "" instead of null.
     */
    fun getPayUrl(response: String): String? {
        try {
            val json: JSONObject = JSONObject(response)
            val dataArr: JSONArray? = json.optJSONArray("data")
            if (dataArr?.length() == 0) return null
            val payUrl: JSONObject? = dataArr?.optJSONObject(0)
            return payUrl?.optString("pay_url")
        } catch (je: JSONException) {
            je.printStackTrace()
            return null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getParametersFromPayStructure(payStructure: PayStructure, regionId: String, category: Category?, provider: Provider?): String {
        val jsonParam= JSONObject()
        val jsonArray = JSONArray()
        for (el in payStructure.fields) {
            if (el.required || el.value != "") {
                val jsonFields = JSONObject()
                jsonFields.put("name", el.name)
                jsonFields.put("value", el.value)
                jsonArray.put(jsonFields)
            }
        }
        val jsonAttribute = JSONObject()
        jsonAttribute.put("attribute", jsonArray)

        val jsonRequest = JSONObject()
        jsonRequest.put("providerId", provider?.providerId)
        jsonRequest.put("currentStep", "PAY")
        jsonRequest.put("fieldsInfo", jsonAttribute)

        val jsonRequestBody = JSONObject()
        jsonRequestBody.put("GetNextStepRequest", jsonRequest)

        val jsonEnvelope = JSONObject()
        jsonEnvelope.put("Body", jsonRequestBody)

        val jsonEnvelopeArray = JSONArray()
        jsonEnvelopeArray.put(jsonEnvelope)

        // Two-digit month followed by the four-digit year of the current device time. The English
        // locale keeps the digits Western.
        val payDate = SimpleDateFormat("MMyyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis()))

        val jsonPayStructure = JSONObject()
        jsonPayStructure.put("pay_structure", jsonEnvelopeArray)
        jsonPayStructure.put("regionID", regionId)
        jsonPayStructure.put("categoryID", category?.id)
        jsonPayStructure.put("providerId", provider?.providerId)
        jsonPayStructure.put("month", payDate)
        // The amount sent includes the commission, and the commission alone is also sent under
        // sourcetariffmultiplier.
        jsonPayStructure.put("amount", payStructure.amount + payStructure.commission)
        jsonPayStructure.put("sourcetariffmultiplier", payStructure.commission)
        jsonPayStructure.put("clientTransaction", payStructure.transactionId)
        jsonPayStructure.put("description", payStructure.description)

        val jsonPayStructureArray = JSONArray()
        jsonPayStructureArray.put(jsonPayStructure)

        jsonParam.put("data", jsonPayStructureArray)
        return jsonParam.toString()
    }

    /**
     * Returns null for a null or empty body. The reflective Kotlin adapter maps the JSON onto
     * ErrorBody, and a new Moshi instance is built on every call. Malformed JSON makes fromJson
     * throw.
     */
    @Throws(IOException::class)
    fun getError(messageBody: String?): ErrorBody? {
        if (messageBody.isNullOrEmpty()) return null
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val jsonAdapter: JsonAdapter<ErrorBody> = moshi.adapter(ErrorBody::class.java)
        return jsonAdapter.fromJson((messageBody))
    }

    /**
     * Same as getError, but maps the body onto DataErrorResponse.
     */
    @Throws(IOException::class)
    fun getDataError(messageBody: String?): DataErrorResponse? {
        if (messageBody.isNullOrEmpty()) return null
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val jsonAdapter: JsonAdapter<DataErrorResponse> = moshi.adapter(DataErrorResponse::class.java)
        return jsonAdapter.fromJson((messageBody))
    }


}
