/*
 * Loads and sends the messages of one ticket through the messages API on behalf of a token and
 * participant. getData creates a fresh LiveData and starts a chain of page requests in
 * viewModelScope: each page is saved to the database, and the next page is requested with the
 * cursor the server returned. sendMessage posts one message on an IO coroutine and reports success
 * or error through a LiveData made for that call, which is also kept in sendMessageResponse.
 * firstPack is shared between getData and the fetch chain and decides whether a page is published.
 */
package ru.tordarix.zhkh.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

import ru.tordarix.zhkh.data.FilterMessageData
import ru.tordarix.zhkh.data.GetTicketMessageBody
import ru.tordarix.zhkh.data.Resource
import ru.tordarix.zhkh.data.TicketMessage
import ru.tordarix.zhkh.data.TicketMessageAdditionalData
import ru.tordarix.zhkh.data.TicketMessageBody
import ru.tordarix.zhkh.data.TicketMessageDataBody
import ru.tordarix.zhkh.data.TicketMessageResponse
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.service.ApiFactory

class ChatViewModel(
    private val token: String,
    private val participant: String,
    private val ticketId: String,
    private val db: DBOperations
) : ViewModel() {

    /**
     * Replaced on every getData call, so observers of an earlier LiveData receive nothing from
     * later loads.
     */
    private var messages: MutableLiveData<Resource<List<TicketMessage>>>? = null
    internal var sendMessageResponse: MutableLiveData<Resource<Boolean>>? = null
    private var firstPack = true
    /**
     * Page size, sent as the limit in each request.
     */
    private val LIMIT_MESSAGES = 20

    fun getData(): MutableLiveData<Resource<List<TicketMessage>>>? {
        messages = MutableLiveData()
        firstPack = true
        // An empty requestId asks for the first page; later pages use the requestId from the
        // previous response.
        loadData("")
        return messages
    }

    fun getToken(): String{
        return token
    }

    fun getParticipant(): String{
        return participant
    }

    fun sendMessage(newMessage: TicketMessage): MutableLiveData<Resource<Boolean>>? {
        val result = MutableLiveData<Resource<Boolean>>()
        sendMessageResponse = result
        uploadMessage(newMessage, result)
        return result
    }

    // Loads messages page by page until an empty page arrives; every page is stored
    // in the database, but only the first one is published to observers.
    private fun loadData(requestId: String?) {

        val body =
            GetTicketMessageBody(
                token,
                participant,
                LIMIT_MESSAGES,
                requestId,
                TicketMessageAdditionalData(
                    FilterMessageData(
                        ticketId
                    )
                )
            )
        // Each page starts its own coroutine in viewModelScope, so the chain stops when the
        // ViewModel is cleared.
        viewModelScope.launch {
            try {
            val response =
                withContext(Dispatchers.IO) {
                    ApiFactory.messagesApi.getMessages(body)
                }
                if (response.isSuccessful) {
                    // A successful response with null data posts nothing and ends the chain.
                    if (response.body()?.success == true) {
                        if (response.body()?.data != null) {
                            if (response.body()?.data?.messages?.isNotEmpty() == true) {
                                db.saveTicketMessages(
                                    response.body()?.data?.messages!!
                                )
                                if (firstPack) {
                                    messages?.value = Resource.success(response.body()?.data?.messages)
                                }
                                firstPack = false
                                // The next page is requested only after this page's save call
                                // returns; for example, 45 messages arrive as pages of 20, 20 and
                                // 5, and then an empty page ends the chain.
                                loadData(response.body()?.data?.requestId)
                            } else {
                                messages?.value = Resource.success(arrayListOf())
                            }
                        }
                    } else {
                        messages?.value =
                            Resource.error(response.message(), arrayListOf())
                    }
                } else {
                    messages?.value = Resource.error(response.message(), arrayListOf())
                }
            } catch (e: Exception) {
                // Errors from the request or the save are only printed, and observers receive no
                // value.
                e.printStackTrace()
            }
        }
    }

    // The answer goes to this send's own LiveData, even when another send has started since.
    private fun uploadMessage(newMessage: TicketMessage, result: MutableLiveData<Resource<Boolean>>) {
        val messagesData = TicketMessageDataBody(listOf(newMessage))

        // Runs in its own scope rather than viewModelScope, so the send is not cancelled when the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<TicketMessageResponse>

            try {
                response =
                    ApiFactory.messagesApi.createMessages(
                        TicketMessageBody(token, participant, messagesData)
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the request throws, the LiveData receives an error value.
                result.postValue(Resource.error(e.toString(), false))
                return@launch
            }
            // The outcome is set through value, which needs the main thread, so the work switches
            // back to Main.
            withContext(Dispatchers.Main) {
                try {
                    if (response.isSuccessful) {
                        // A 2xx response whose body lacks success == true still counts as an error
                        // and is reported with the HTTP message.
                        if (response.body()?.success == true) {
                            result.value = Resource.success(true)
                        } else {
                            result.value =
                                Resource.error(response.message(), false)
                        }
                    } else {
                        result.value =
                            Resource.error(response.message(), false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
