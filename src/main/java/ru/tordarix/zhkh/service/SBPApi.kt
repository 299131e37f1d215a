/*
 * Declares one Retrofit GET that fetches the bank list as SBP, returned as a Call.
 */
package ru.tordarix.zhkh.service

import retrofit2.Call
import retrofit2.http.GET

interface SBPApi {
    @GET("proxyapp/c2bmembers.json")
    fun getSBPBankJSON(): Call<SBP>
}
