package ru.tordarix.zhkh.service

import android.content.Context

import ru.tordarix.zhkh.data.UrlRepository
import ru.tordarix.zhkh.logic.PreferencesUtils

object ApiFactory {

    /**
     * Built once, when ApiFactory is first touched; each line reads its own new UrlRepository.
     */
    val monetaApi: MonetaPayApi = RetrofitFactory.monetaRetrofit(UrlRepository().monetaUrl).create(MonetaPayApi::class.java)
    val payApi: PayApi = RetrofitFactory.payRetrofit(UrlRepository().payUrl).create(PayApi::class.java)



    /**
     * Each call below builds a new Retrofit client for the given base URL.
     */
    fun yandexApi(url :String): YandexApi = RetrofitFactory.yandexRetrofit(url).create(YandexApi::class.java)

    fun carpassApi(url :String): CarpassApi = RetrofitFactory.carpassRetrofit(url).create(CarpassApi::class.java)

    fun newsApi(url :String): NewsApi = RetrofitFactory.newsRetrofit(url).create(NewsApi::class.java)

    fun sbpApi(url :String): SBPApi = RetrofitFactory.sbpRetrofit(url).create(SBPApi::class.java)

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
}
