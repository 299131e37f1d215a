/*
 * Loads paged news for one tab and shows it in a RecyclerView inside a NestedScrollView. On first
 * view creation it reads the account's NewsSettings from the database on an IO coroutine, fetches
 * the first page through getNewsByMode, then switches to the main thread to show either the list
 * or the empty view. Scrolling to the bottom advances start by limit and fetches the next page,
 * which is appended through the adapter. Company news come from the company site until it runs dry
 * and then from the service; each source's last count is kept in fields so an exhausted source
 * (count 0) is not queried again.
 */
package ru.tordarix.zhkh.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.vdgb_networklib.data.ServerResponse
import ru.tordarix.zhkh.adapters.NewsAdapter
import ru.tordarix.zhkh.data.NewsData
import ru.tordarix.zhkh.data.NewsSettings
import ru.tordarix.zhkh.databinding.FragmentNewsListBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.service.ApiFactory

class NewsListFragment : Fragment() {
    private val TAG = "NewsListFragment"
    private val keyPositionTab: String = "position_tab"

    private var _binding: FragmentNewsListBinding? = null
    /**
     * Throws if read while _binding is null, so it is only valid after onCreateView has inflated
     * the layout.
     */
    private val binding get() = _binding!!

    /**
     * Holds only the most recently fetched page, not the whole list; the adapter keeps the
     * accumulated items.
     */
    var mNews: List<NewsData> = mutableListOf()
    /**
     * Page offset, increased by limit on each bottom scroll and reset to 0 when the site source
     * reports no more news.
     */
    private var start = 0
    private var mNewsSettings: NewsSettings? = NewsSettings(-1, "")
    /**
     * null means not yet queried and 0 means exhausted; these three fields decide whether
     * getCompanyNews and getZhkhNews call their source again.
     */
    private var lastCountFromCompanyNewsSite: Int? = null
    private var lastCountFromCompanyNewsService: Int? = null
    private var lastCountFromNewsService: Int? = null
    private val limit = 20
    private var position: Int? = null
    /**
     * Set after the first re-login on error code 104 and never cleared here, so later 104
     * responses are only logged.
     */
    private var refreshToken: Boolean = false
    var adapter: NewsAdapter? = null

    /**
     * Stores the tab position in the arguments under keyPositionTab, which onCreate reads back.
     */
    fun newInstance(position: Int): NewsListFragment {
        val fragment = NewsListFragment()
        val args = Bundle()
        args.putInt(keyPositionTab, position)
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getNewsByMode uses this value only when the settings mode is 1.
            position = it.getInt(keyPositionTab)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsListBinding.inflate(inflater, container, false)

        getNewsOnCreateView()

        // load the next page once the list is scrolled to the bottom
        binding.newsScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                // The bottom check fires when scrollY equals content height minus viewport height,
                // e.g. 3000 - 1000 = 2000; an empty last page stops further loading.
                if (mNews.isNotEmpty()) {
                    start += limit
                    // Cleared so the fetchers see an empty page; the site fetch only fills mNews
                    // while it is empty.
                    mNews = mutableListOf()
                    binding.progressBarNews.visibility = View.VISIBLE
                    getNewsOnPagination()
                }
            }
        })
        return binding.root
    }

    private fun getNewsOnCreateView() {
        if (context == null) return
        val accountId = PreferencesUtils.getInstance(context).currentAccountId
        binding.progressBarNewsList.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val newsSettings = DBOperations(context).getNewsSettings(accountId)
                // Keeps the default settings when the account has none stored.
                if (newsSettings != null) mNewsSettings = newsSettings
                getNewsByMode(accountId)

                withContext(Dispatchers.Main) {
                    binding.progressBarNewsList.visibility = View.GONE
                    if (mNews.isEmpty()) {
                        binding.newsScrollView.visibility = View.GONE
                        binding.progressBarNews.visibility = View.GONE
                        binding.newsEmpty.visibility = View.VISIBLE
                    } else {
                        setRecyclerViewAdapter()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setRecyclerViewAdapter() {
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter gets the first page; later pages are added through addNews.
        adapter = NewsAdapter(mNews, mNewsSettings)
        binding.recyclerView.adapter = adapter
    }

    private fun getNewsOnPagination() {
        CoroutineScope(Dispatchers.IO).launch {
            val accountId = PreferencesUtils.getInstance(context).currentAccountId
            getNewsByMode(accountId)
            withContext(Dispatchers.Main) {
                if (mNews.isNotEmpty()) {
                    // Appends only the newly fetched page, since mNews was cleared before this
                    // load.
                    adapter?.addNews(mNews)
                }
                binding.progressBarNews.visibility = View.INVISIBLE
            }
        }
    }

    // mode 1: the tab position selects company or ZhKH news; -1: ZhKH news only; 0: company news only
    private fun getNewsByMode(accountId: String) {
        if (mNewsSettings != null) {
            // Any mode other than 1, -1 or 0 loads nothing.
            when (mNewsSettings?.mode) {
                1 -> if (position != null) {
                    when (position) {
                        0 -> getCompanyNews(accountId)
                        1 -> getZhkhNews(accountId)
                    }
                }

                -1 -> getZhkhNews(accountId)

                0 -> getCompanyNews(accountId)
            }
        }
    }

    private fun getCompanyNews(accountId: String) {
        // Falls back to the service once the site count is 0. Example: the site returns count 7,
        // below limit 20, so the count becomes 0 and start resets to 0; the service is then called
        // in the same pass and its items are appended after the seven site items.
        if (lastCountFromCompanyNewsSite != 0) {
            lastCountFromCompanyNewsSite = getNewsCompanyFromSite()
        }
        if (lastCountFromCompanyNewsSite == 0 && lastCountFromCompanyNewsService != 0) {
            lastCountFromCompanyNewsService = getNewsFromService(accountId, 0)
        }
    }

    private fun getZhkhNews(accountId: String) {
        // Stops requesting once the service has reported a count of 0.
        if (lastCountFromNewsService != 0) {
            lastCountFromNewsService = getNewsFromService(accountId, -1)
        }
    }

    private fun getNewsCompanyFromSite(): Int {
        var totalCount = 0
        try {
            // With an empty site URL no request is made, the count stays 0 and company news go
            // straight to the service.
            if (mNewsSettings!!.siteUrl.isNotEmpty()) {
                val newsApi = ApiFactory.newsApi(mNewsSettings!!.getFullNewsUrl())
                val accessKey = ServerOperations.getInstance(context).accessKey
                val newsCall =
                    newsApi.getNewsFromSiteUrl(
                        "news",
                        accessKey,
                        limit.toString(),
                        start.toString()
                    )
                // A blocking call, which is acceptable only because every caller runs on
                // Dispatchers.IO.
                val response = newsCall.execute()
                VdgbLogger.d(TAG, response.raw().toString())
                VdgbLogger.d(TAG, "${response.body()}")

                if (response.body()?.success == true) {
                    totalCount = response.body()!!.data!!.count?.toInt() ?: 0
                    // The site page is only taken when nothing is loaded yet for this pass.
                    if (response.body()!!.error == null && totalCount != 0 && mNews.isEmpty()) {
                        mNews = response.body()!!.data?.news!!
                        // A count below limit marks the site as exhausted even though its news
                        // were just taken.
                        if (totalCount < limit) totalCount = 0
                    }
                } else if (response.body()!!.error?.code == "104") {
                    if (!refreshToken) {
                        VdgbLogger.d(TAG, response.body()!!.error!!.message)
                        ServerOperations.getInstance(context)
                            .loginIntoAccount(PreferencesUtils.getInstance(context).currentAccountId)
                        refreshToken = true
                        totalCount = getNewsCompanyFromSite()
                    } else {
                        VdgbLogger.d(TAG, response.body()!!.error!!.message)
                    }
                } else VdgbLogger.d(TAG, response.body()!!.error!!.message)
            }
            // Resets paging so the next source, the service, starts from its first page; not
            // reached if an exception is thrown first.
            if (totalCount == 0) start = 0
        } catch (e: Exception) {
            e.printStackTrace()
            VdgbLogger.w(TAG, "error:${e.printStackTrace()}")
        }
        return totalCount
    }

    private fun getNewsFromService(accountId: String, mode: Int): Int {
        var totalCount = 0
        try {
            val response =
                ServerOperations.getInstance(context).getNewsByMode(accountId, mode, limit, start + 1)
            if (!response.isError) {
                totalCount = response.optIntValue("count", 0)
                if (mNews.isEmpty()) {
                    mNews = getNewsDataFromService(response)
                } else {
                    // Appends to site items already loaded in the same pass, building a new list.
                    mNews += getNewsDataFromService(response)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            VdgbLogger.d(TAG, "error:${e.printStackTrace()}")
        }
        return totalCount
    }

    private fun getNewsDataFromService(response: ServerResponse): ArrayList<NewsData> {
        val list = ArrayList<NewsData>()
        try {
            val jsonArray = response.optJSONArray("news")
            val len = jsonArray.length()
            for (i in 0 until len) {
                val jsonObject = jsonArray.getJSONObject(i)
                val newsData = NewsData(jsonObject.getString("id"))
                newsData.title = jsonObject.getString("title")
                // The field holds seconds; multiplying by 1000 gives milliseconds.
                newsData.setDate(jsonObject.getLong("news_date_uts") * 1000)
                newsData.imageUrl = jsonObject.getString("img")
                // Missing type defaults to 1; every other field is required and a missing one
                // throws.
                newsData.type = jsonObject.optInt("type", 1)
                newsData.newsDate = jsonObject.getString("news_date")
                newsData.mobileUrl = jsonObject.getString("mobile_url")

                list.add(newsData)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            VdgbLogger.d(TAG, "error:${e.printStackTrace()}")
        }
        return list
    }

}
