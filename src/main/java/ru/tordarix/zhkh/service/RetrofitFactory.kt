/*
 * Builds Retrofit instances for each backend, most of them over one shared OkHttpClient. They
 * differ in how JSON dates are read, in lenient parsing, and in whether Deferred return types
 * work. Every instance registers the scalars converter before Moshi, so String and primitive
 * bodies pass through as raw text and only other types go through Moshi. moshi and moshi2 are
 * built once, while payRetrofit, monetaRetrofit and ticketRetrofit build a new Moshi on each call.
 */
package ru.tordarix.zhkh.service

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitFactory {
    private val loggingInterceptor = HttpLoggingInterceptor()
            .apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

    /**
     * callTimeout caps the whole call, body reading included, at two minutes, while the connect,
     * read and write limits apply to each step. The last three factories skip this client and get
     * OkHttp's defaults.
     */
    private val client = OkHttpClient().newBuilder()
            .callTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * This instance reads dates as Unix seconds and also registers VisitorTypeAdapter. moshi2
     * reads dates in ISO form instead. Each Moshi here ends with KotlinJsonAdapterFactory, which
     * reads the Kotlin models and their @Json names; the date adapters before it take precedence.
     */
    private val moshi = Moshi.Builder()
            .add(DateAdapter())
            .add(VisitorTypeAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()

    private val moshi2 = Moshi.Builder()
            .add(ISODateAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()

    /**
     * Here dates are read as yyyy-MM-d HH:mm:ss text. The coroutine adapter lets interfaces built
     * from this instance return Deferred.
     */
    fun payRetrofit(baseUrl: String): Retrofit {
        val moshiDate = Moshi.Builder()
            .add(PayDateAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshiDate).asLenient())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    /**
     * Uses a Moshi with no date adapter. Unlike every other factory here, it parses strictly, so
     * malformed JSON fails instead of being tolerated.
     */
    fun monetaRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * Neither this factory nor any below adds a call adapter factory, so their interfaces can use
     * Call or suspend functions but not Deferred.
     */
    fun carpassRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .build()
    }

    /**
     * Builds a Moshi equal to moshi2 on each call, so dates are read as ISO text.
     */
    fun ticketRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(
                    Moshi.Builder()
                            .add(ISODateAdapter())
                            .add(KotlinJsonAdapterFactory())
                            .build()).asLenient())
                .build()
    }

    /**
     * worksRetrofit and settingsRetrofit are configured identically, and both share moshi2.
     */
    fun worksRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi2).asLenient())
                .build()
    }

    fun settingsRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi2).asLenient())
                .build()
    }

    /**
     * Without .client, Retrofit creates its own OkHttpClient for each instance, with OkHttp's
     * default timeouts and none of the shared settings. Dates are read as Unix seconds.
     */
    fun newsRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .build()
    }

    /**
     * Same setup as newsRetrofit.
     */
    fun sbpRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
    }

    /**
     * Same setup as newsRetrofit and sbpRetrofit.
     */
    fun yandexRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
    }
}
