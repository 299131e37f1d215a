package ru.tordarix.zhkh.service

import android.content.Context

import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.logic.PreferencesUtils

object ApiFactory {

    /**
     * Built once, when ApiFactory is first touched, on the stored moneta_url and pay_url, which
     * default to UrlRepository's constants.
     */
    val monetaApi: MonetaPayApi = RetrofitFactory.monetaRetrofit(PreferencesUtils.getInstance(App.app()).monetaURL).create(MonetaPayApi::class.java)
    val payApi: PayApi = RetrofitFactory.payRetrofit(PreferencesUtils.getInstance(App.app()).payURL).create(PayApi::class.java)



    /**
     * Each call below builds a new Retrofit client for the given base URL.
     */
    fun yandexApi(url :String): YandexApi = RetrofitFactory.yandexRetrofit(url).create(YandexApi::class.java)

    fun carpassApi(url :String): CarpassApi = RetrofitFactory.carpassRetrofit(url).create(CarpassApi::class.java)

    fun newsApi(url :String): NewsApi = RetrofitFactory.newsRetrofit(url).create(NewsApi::class.java)

    /**
     * A URL stored under sbp_url replaces the given one.
     */
    fun sbpApi(url :String): SBPApi = RetrofitFactory.sbpRetrofit(PreferencesUtils.getInstance(App.app()).getSbpURL(url)).create(SBPApi::class.java)

    fun ticketsApi(context:Context) : TicketApi {
        // Tickets, works and settings all use the stored ticket URL as their base.
        val url: String = PreferencesUtils.getInstance(context).getTicketURL()
       return RetrofitFactory.ticketRetrofit(url).create(TicketApi::class.java)
    }

    fun worksApi(context: Context) : WorksApi {
        val url: String = PreferencesUtils.getInstance(context).getTicketURL()
        return RetrofitFactory.worksRetrofit(url).create(WorksApi::class.java)
    }

    fun settingsApi(context: Context):SettingsApi {
        val url: String = PreferencesUtils.getInstance(context).getTicketURL()
        return RetrofitFactory.settingsRetrofit(url).create(SettingsApi::class.java)
    }

    /**
     * The ticket chat lives on the tickets server; the stored ticket URL is read on each use.
     */
    val messagesApi: MessagesApi
        get() = RetrofitFactory.ticketRetrofit(PreferencesUtils.getInstance(App.app()).getTicketURL())
            .create(MessagesApi::class.java)

    /**
     * Statistics go to the ads server, the stored ticket URL, read on each call.
     */
    fun updateStats(): UpdateStatsApi =
        RetrofitFactory.ticketRetrofit(PreferencesUtils.getInstance(App.app()).getTicketURL())
            .create(UpdateStatsApi::class.java)
}
