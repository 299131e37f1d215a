package ru.tordarix.monetapay.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.tordarix.monetapay.adapters.RegionsAdapter
import ru.tordarix.monetapay.data.OnRegionClickListener
import ru.tordarix.monetapay.data.Region
import ru.tordarix.zhkh.R

class RegionPicker : LifecycleObserver {

    private var context: Context? = null
    private var regions: List<Region>? = null
    private var adapter: RegionsAdapter? = null
    private var dialog: Dialog? = null
    private var onRegionClickListener: OnRegionClickListener? = null

    private var searchResults: MutableList<Region>? = null

    private var searchEditText: EditText? = null
    private var regionsRecyclerView: RecyclerView? = null

    private var position: Int = 0
    private var rootView: LinearLayout? = null
    private var regionNotFoundView: TextView? = null

    constructor()

    constructor(
        context: Context?,
        regions: List<Region>?,
        listener: OnRegionClickListener?,
        currentRegion: Region?
    ) : this() {
        this.context = context
        // Positions are looked up in the sorted list, so sorting has to happen first. A null list
        // throws here.
        this.regions = sortCountries(regions!!)
        this.onRegionClickListener = listener
        if (currentRegion != null) {
            // indexOf uses Region equality and gives -1 when the current region is not in the
            // list.
            position = this.regions!!.indexOf(currentRegion)
        }
    }

    /**
     * Showing the picker dialog
     *
     * @param activity Activity required for viewing the dialog
     */
    @SuppressLint("ResourceAsColor")
    fun showDialog(activity: AppCompatActivity) {
        // With nothing to list, no dialog is shown and no lifecycle observer is registered.
        if (regions.isNullOrEmpty()) return
        // dismiss the dialog when the activity stops
        activity.lifecycle.addObserver(this@RegionPicker)
        // custom dialog
        dialog = Dialog(activity, R.style.CustomDialogNoTitle)

        val sheetView = activity.layoutInflater.inflate(R.layout.region_picker, null)

        // The views must be found first, because the next two calls dereference them with !!.
        initiateUi(sheetView)
        setSearchEditText()
        setupRecyclerView(sheetView)

        dialog!!.setContentView(sheetView)
        // make the dialog fill the screen
        if (dialog!!.window != null) {
            dialog!!.window?.let { window ->
                val layoutParams: WindowManager.LayoutParams = window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                dialog!!.window!!.attributes = layoutParams
            }
        }
        // show the dialog
        dialog!!.show()
    }

    /**
     * Cancel the picker dialog
     */
    fun hideDialog() {
        dialog?.dismiss()
    }

    /**
     * Assigning the UI views
     *
     * @param sheetView The bottom sheet view
     */
    private fun initiateUi(sheetView: View) {
        searchEditText = sheetView.findViewById(R.id.region_search)
        regionsRecyclerView = sheetView.findViewById(R.id.regions_recycler_view)
        rootView = sheetView.findViewById(R.id.rootView)
        regionNotFoundView = sheetView.findViewById(R.id.region_not_found_view)
    }

    /**
     * Runs when the activity stops, so the dialog never outlives a stopped activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun dismissDialogs() {
        dialog?.dismiss()
    }

    /**
     * Setup editText search for regions
     */
    private fun setSearchEditText() {
        searchEditText?.let {
            // Clearing the text fires afterTextChanged, so the full list comes back.
            onRightDrawableClicked(it) { it.text.clear() }
        }
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Every edit refilters the whole list. An empty query matches every region, because
            // contains("") is true.
            override fun afterTextChanged(searchQuery: Editable) {
                search(searchQuery.toString())
            }
        })
    }

    /**
     * Search for region(s) based on the query text
     *
     * @param searchQuery The query text
     */
    private fun search(searchQuery: String) {
        // update the search results container (region list)
        searchResults!!.clear()

        // search in regions
        this.regions!!.forEach { region ->
            if (region.name.lowercase(Locale.getDefault())
                    .contains(searchQuery.lowercase(Locale.getDefault()))
            ) {
                searchResults!!.add(region)
            }
        }

        // no results
        if (searchResults!!.isEmpty()) {
            // The "not found" text replaces the list only when nothing matches.
            regionNotFoundView?.visibility = View.VISIBLE
            regionsRecyclerView?.visibility = View.GONE
        } else {
            regionNotFoundView?.visibility = View.GONE
            regionsRecyclerView?.visibility = View.VISIBLE
        }

        // update the UI
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Setup recyclerView for listing regions
     *
     * @param sheetView The bottom sheet view
     */
    private fun setupRecyclerView(sheetView: View) {
        // search() refills this same list in place and then notifies the adapter, so the list
        // object is never replaced.
        searchResults = mutableListOf()

        // sets all the regions to the newly created list
        searchResults!!.addAll(this.regions!!)

        val sheetContext = sheetView.context
        // init adapter to work with the recyclerView
        adapter =
            RegionsAdapter(sheetContext, searchResults!!, object : OnRegionClickListener {
                // The dialog closes only when a listener was supplied. Without one, a click does
                // nothing.
                override fun onRegionClicked(region: Region?) {
                    onRegionClickListener?.let {
                        it.onRegionClicked(region)
                        dialog?.dismiss()
                        // Clearing the reference makes later hideDialog or ON_STOP calls do
                        // nothing.
                        dialog = null
                    }
                }
            }, 0)

        // improve performance if the content does not affect the layout size
        regionsRecyclerView!!.setHasFixedSize(true)

        // sets a linear layout manager
        val linearLayoutManager = LinearLayoutManager(sheetView.context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL

        // set properties of the recyclerView
        regionsRecyclerView!!.layoutManager = linearLayoutManager
        regionsRecyclerView!!.adapter = adapter

        // Scrolls so the current region sits 20 px below the top.
        linearLayoutManager.scrollToPositionWithOffset(position, 20)
    }

    /**
     * Sort the region names ascending
     *
     * @param countries The regions list
     * @return The sorted regions list
     */
    private fun sortCountries(countries: List<Region>): List<Region> {
        // String order is case-sensitive, so uppercase names sort before lowercase ones.
        return countries.sortedBy { region -> region.name }
    }

    /**
     * Handle the search drawableEnd event
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onRightDrawableClicked(editText: EditText, onClicked: (view: EditText) -> Unit) {
        editText.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // A touch counts as a drawable touch when it falls in the right padding area,
                // where the end drawable sits.
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(editText)
                    }
                    // Every event in that area is consumed, so the field does not move the cursor
                    // there. The action runs only on ACTION_UP.
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }

}
