/*
 * Lists mail apps through ArrayAdapter, which inflates each row and fills its text; getView then
 * looks up the app's icon by package id and puts it, at a fixed size, at the start of that text.
 */
package ru.tordarix.zhkh.adapters

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import ru.tordarix.zhkh.data.EmailAppItem

/**
 * Rows of mail apps: the app name in the text view and the app's icon before it.
 */
class EmailAppAdapter(
    private val activity: Activity,
    @LayoutRes resource: Int,
    @IdRes private val textViewResourceId: Int,
    items: List<EmailAppItem>
) : ArrayAdapter<EmailAppItem>(activity, resource, textViewResourceId, items) {

    /**
     * This is 32 dp in pixels, computed once: at density 2.0 the icon is 64 px square, and at 3.0
     * it is 96 px.
     */
    private val iconSize =
        (ICON_SIZE_DP * activity.resources.displayMetrics.density).toInt()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(textViewResourceId) ?: return view
        val item = getItem(position) ?: return view
        // An app removed since the list was built simply shows no icon.
        val icon = try {
            activity.packageManager.getApplicationIcon(item.appId)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first; a
        // null icon also clears one left on a reused row.
        icon?.setBounds(0, 0, iconSize, iconSize)
        textView.setCompoundDrawables(icon, null, null, null)
        textView.compoundDrawablePadding = iconSize / 2
        return view
    }

    companion object {
        private const val ICON_SIZE_DP = 32
    }
}
