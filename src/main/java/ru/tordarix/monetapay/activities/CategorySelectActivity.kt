/*
 * Shows the payment categories for the region saved in preferences and opens either a provider
 * list or payment by requisites when one is tapped. onCreate fills the list from the local
 * database and hands that same mutable list to ServiceAdapter, so later in-place changes show up
 * in the RecyclerView. onPostCreate then loads categories from the API, replaces the list
 * contents, appends a requisites entry and saves the result back to the database. After the
 * request ends, the activity calls onUpdate on the adapter through DataUpdateDelegate, and only
 * then does the adapter react to taps.
 */
package ru.tordarix.monetapay.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.tordarix.monetapay.data.Category
import ru.tordarix.monetapay.data.Region
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityCategorySelectBinding
import ru.tordarix.zhkh.databinding.ViewItemBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition
import ru.tordarix.zhkh.service.ApiFactory

class CategorySelectActivity : PayCompatActivity() {

    private lateinit var binding: ActivityCategorySelectBinding

    private var mCurrentRegion: Region? = null
    /**
     * Left uninitialised when no region is stored; onPostCreate returns early in that case, so
     * this property is never read uninitialised.
     */
    private lateinit var mCategories: MutableList<Category>
    private var mDataUpdate: DataUpdateDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategorySelectBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        val region = PreferencesUtils.getInstance(this).getCurrentRegion(this)
        mCurrentRegion = region
        // Without a region, setup stops here and onPostCreate switches to the error view.
        if (mCurrentRegion == null) {
            Toast.makeText(this, "Регион не определён", Toast.LENGTH_LONG).show()
            return
        }
        // The underline covers the whole name, from index 0 to its length.
        val s = SpannableString(mCurrentRegion!!.name)
        s.setSpan(UnderlineSpan(), 0, s.length, 0)
        binding.regionView.text = s
        binding.regionView.setOnClickListener {
            AnalyticUtils.sendPayEvent("УР_Регион_возврат")
            startActivity(Intent(this, RegionSelectActivity::class.java))
            // The activity closes so it does not stay behind with the old region's categories.
            finish()
        }
        // Cached categories show until the network request finishes.
        mCategories = DBOperations(applicationContext).getCategories()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // The adapter holds the same list object as mCategories, so the clear and addAll in
        // onPostCreate change what it displays.
        recyclerView.adapter = ServiceAdapter(mCategories, mCurrentRegion!!)
        // The adapter doubles as the delegate, so the coroutine can unlock clicks without knowing
        // the adapter type.
        mDataUpdate = recyclerView.adapter as ServiceAdapter
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (mCurrentRegion == null) {
            binding.contentView.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
            return
        }
        // The coroutine runs on the main dispatcher, so it can touch views and show toasts
        // directly while awaiting the request.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val categories = ApiFactory.monetaApi.getCategories()
                val response = categories.await()
                if (response.isSuccessful) {
                    response.body()?.let {
                        mCategories.clear()
                        mCategories.addAll(it.data)
                        // The last entry opens payment by requisites
                        mCategories.add(Category((mCategories.size + 1).toString(),
                            R.drawable.ic_pay_requisites,
                            getString(R.string.pay_requisites)))
                        binding.recyclerView.adapter?.notifyDataSetChanged()

                        val dbOperations = DBOperations(applicationContext)
                        // The saved list includes the appended requisites entry.
                        dbOperations.saveCategories(mCategories)
                    }
                } else {
                    Toast.makeText(this@CategorySelectActivity, response.message(), Toast.LENGTH_LONG).show()
                    VdgbLogger.d("ProvidersActivity", response.errorBody().toString())
                }
            } catch (e: Exception) {
                // Any exception from the request or its handling hides the content and shows the
                // error view.
                binding.contentView.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
                Toast.makeText(this@CategorySelectActivity, getString(R.string.error_message),
                    Toast.LENGTH_LONG).show()
            }
            // This runs after success, an error response or an exception alike, so taps are
            // enabled once the request has finished in any way.
            mDataUpdate?.onUpdate()
        }
    }

    class ServiceViewHolder(val binding: ViewItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ServiceAdapter(private val categories: List<Category>,
        private val currentRegion: Region) : RecyclerView.Adapter<ServiceViewHolder>(), DataUpdateDelegate {

        /**
         * Stays false until onUpdate, so taps during loading do nothing.
         */
        private var mDataUpdated = false

        override fun getItemCount(): Int {
            return categories.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val binding: ViewItemBinding = ViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = ServiceViewHolder(binding)
            return viewHolder
        }

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            val category = categories[position]
            holder.binding.image.setImageResource(category.getImg())
            holder.binding.image.visibility = View.VISIBLE
            holder.binding.title.text = category.name
            holder.binding.rootView.setOnClickListener {
                // Clicks are ignored until the category list has been loaded
                if(!mDataUpdated) return@setOnClickListener
                val context = holder.binding.root.context
                // Both checks are needed: only the last row whose name matches the requisites
                // label opens requisites payment, and an API category with that name elsewhere
                // goes to providers.
                if (position == categories.lastIndex && category.name == context.getString(R.string.pay_requisites)) {
                    val preferences = PreferencesUtils.getInstance(context)
                    PayRequisitesActivity.start(context)
                    AnalyticUtils.sendPayRequisitesEventTransition(
                        PayRequisitesAnalyticsTransition(
                        action = "Переход к оплате по реквизитам",
                        from = "из списка категорий",
                        userType = preferences.getUserType(),
                            userId = preferences.getUserId()))
                } else {
                    // The region and category travel as extras named "region" and "category",
                    // which ProvidersActivity reads.
                    val intent = Intent(context, ProvidersActivity::class.java)
                        .apply {
                            putExtra("region", currentRegion)
                            putExtra("category", category)
                        }
                    context.startActivity(intent)
                }
                // The category event is sent for both branches, after the requisites transition
                // event in the first one.
                AnalyticUtils.sendCategoryEvent(category.name)
            }
        }

        override fun onUpdate() {
            mDataUpdated = true
        }
    }

    /**
     * Lets the activity tell the adapter that loading has finished without depending on the
     * adapter class.
     */
    private interface DataUpdateDelegate {
        fun onUpdate()
    }

    override fun getScreenName(): String {
        return "Выбор категории_android"
    }

}
