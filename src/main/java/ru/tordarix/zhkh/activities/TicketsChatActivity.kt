/*
 * Shows the chat for one ticket. Messages cached in the local database are shown first in a
 * bottom-stacked RecyclerView, then ChatViewModel refreshes them and the list is reread from the
 * database when the server returns data. A typed message is added to the list and adapter at once,
 * posted through the view model, and saved to the database only after a SUCCESS status. The scroll
 * listener uses mMessages, oldMessagesCount and isRefreshed to choose between a refresh at the
 * bottom and inserting older rows at the top. onCreate must run first because it sets every
 * lateinit field.
 */
package ru.tordarix.zhkh.activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.TicketsChatAdapter
import ru.tordarix.zhkh.data.Resource
import ru.tordarix.zhkh.data.TicketMessage
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.databinding.ActivityTicketsChatBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.KeyboardUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.models.AppViewModelFactory
import ru.tordarix.zhkh.models.ChatViewModel

/**
 * Sender number given to every message typed on this screen, passed as the last TicketMessage
 * argument.
 */
private const val CONST_NUMBER_USER: String = "1"

/**
 * Display name given to messages the user sends from here.
 */
private const val CONST_NAME: String = "Вы"

class TicketsChatActivity : AuxiliaryBaseActivity() {
    override fun getScreenName(): String = "Чат по заявке АДС"

    private lateinit var binding: ActivityTicketsChatBinding
    private var ticketsChatAdapter: TicketsChatAdapter? = null
    private lateinit var chatViewModel: ChatViewModel
    /**
     * Working copy of the ticket's messages: replaced by fresh database reads after a refresh or
     * an older-message load, and appended to when the user sends.
     */
    private var mMessages = arrayListOf<TicketMessage>()
    /**
     * Set by addNewMessage and read by sendNewMessage, so the two must run in that order, as the
     * send button does.
     */
    private lateinit var newMessage: TicketMessage
    private lateinit var mTicketSettings: TicketSettings
    private lateinit var mLayoutManager: LinearLayoutManager
    private var isKeyboardVisible = false
    /**
     * Size of mMessages at the last load; showOldMessages compares a new read against it, e.g. 20
     * before and 25 after gives notifyItemRangeInserted(0, 5).
     */
    private var oldMessagesCount = 0
    private var ticketId: String? = null
    private var accountId: String? = null
    private var isRefreshed = false
    /**
     * Set true after a non-empty refresh and false after an empty one; while true, reaching the
     * bottom neither toggles isRefreshed nor refreshes.
     */
    private var isMessagesLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketsChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.tickets_chat)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        accountId = intent.getStringExtra("account_id")
        ticketId = intent.getStringExtra("ticket_id")
        // The participant in these settings and the ticket_id extra must both be non-null, or the
        // !! below throws.
        mTicketSettings = DBOperations(this).getTicketsSetting(accountId)
        chatViewModel = ViewModelProvider(
            this,
            AppViewModelFactory(
                ServerOperations.getInstance(this).accessKey,
                mTicketSettings.participant!!,
                ticketId!!,
                DBOperations(this)
            )
        )[ChatViewModel::class.java]
        // Cached messages are shown before any network call; the cast requires the returned list
        // to be an ArrayList.
        mMessages = DBOperations(this).getTicketMessages(ticketId) as ArrayList<TicketMessage>
        oldMessagesCount = mMessages.size
        ticketsChatAdapter = TicketsChatAdapter(mMessages)
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val mRecyclerView: RecyclerView = binding.recycleView
        mRecyclerView.layoutManager = mLayoutManager
        // Anchors a short list to the bottom of the view, as a chat expects.
        mLayoutManager.stackFromEnd = true
        mRecyclerView.adapter = ticketsChatAdapter
        mRecyclerView.smoothScrollToPosition(mMessages.size)
        binding.actionSendMessage.setOnClickListener {
            val inputMessage = binding.inputMessage.text.toString()
            // Only an exactly empty input is ignored; whitespace-only text is still sent.
            if (inputMessage != "") {
                addNewMessage(inputMessage)
                sendNewMessage()
            }
        }
        binding.recycleView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Edges are checked only while a fling settles, so a slow drag that stops at
                    // an edge loads nothing.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // Despite its name this is the last visible position; it equals itemCount
                        // - 1 when the final message is on screen.
                        val totalItemCount = mLayoutManager.findLastVisibleItemPosition()
                        val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                        // Reaching the bottom reloads new messages, reaching the top shows older ones;
                        // isRefreshed toggles so that only every second fling triggers a reload
                        if (totalItemCount == ticketsChatAdapter!!.itemCount - 1) {
                            if (mMessages.isNotEmpty()
                                && !isMessagesLoading) {
                                isRefreshed =
                                    !isRefreshed
                                if (isRefreshed
                                    && !isKeyboardVisible) {
                                    updateMessages()
                                }
                            }
                        } else if (firstVisibleItemPosition == 0
                            && mMessages.isNotEmpty()
                        ) {
                            isRefreshed =
                                !isRefreshed
                            if (isRefreshed
                                && !isKeyboardVisible) {
                                // The count is taken just before loading, so showOldMessages
                                // inserts only rows that go beyond what is currently shown.
                                oldMessagesCount = mMessages.size
                                showOldMessages()
                            }
                        }
                    }
                }
            })
        // Records whether the keyboard is open, which blocks loads from scrolling, and keeps the
        // newest message in view when it opens.
        KeyboardUtils.addKeyboardToggleListener(
            this
        ) { keyboardVisible ->
            isKeyboardVisible = keyboardVisible
            if (keyboardVisible) {
                binding.recycleView.smoothScrollToPosition(mMessages.size)
            }
        }
        // First network refresh, run after the cached list is already on screen.
        updateMessages()
        AnalyticUtils.sendTicketChatEvent("Переход в раздел с чатом по заявке АДС")
    }

    private fun updateMessages() {
        // The full-screen bar is used when nothing is cached; otherwise a bottom bar shows that
        // newer messages are loading.
        val pr: ProgressBar = if (mMessages.isEmpty()) {
            binding.progressBarMain
        } else {
            binding.progressBarBottom
        }
        pr.visibility = View.VISIBLE
        // If getData returns null, no observer is attached.
        chatViewModel.getData()
            ?.observe(
            this
        ) { messages ->
            when (messages.status) {
                Resource.Status.SUCCESS ->
                    if (!messages.data.isNullOrEmpty()) {
                        // The list is taken from the database, not from messages.data.
                        mMessages = DBOperations(this).getTicketMessages(ticketId) as ArrayList<TicketMessage>
                        pr.visibility = View.GONE
                        ticketsChatAdapter?.setMessages(mMessages)
                        binding.recycleView.adapter?.notifyDataSetChanged()
                        binding.recycleView.smoothScrollToPosition(mMessages.size)
                        isMessagesLoading = true
                        oldMessagesCount = mMessages.size
                    } else {
                        pr.visibility = View.GONE
                        isMessagesLoading = false
                    }
                else -> {
                    pr.visibility = View.GONE
                    Toast.makeText(
                        this,
                        messages.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun showOldMessages() {
        val pr = binding.progressBarTop
        pr.visibility = View.VISIBLE
        // The read is synchronous, so the top bar is shown and hidden within this one call.
        val loaded = DBOperations(this).getTicketMessages(ticketId) as ArrayList<TicketMessage>
        pr.visibility = View.GONE
        // If the database returned no more rows than before, the current list is kept and
        // nothing is inserted.
        if (loaded.size > oldMessagesCount) {
            mMessages = loaded
            ticketsChatAdapter?.setMessages(mMessages)
            binding.recycleView.adapter?.notifyItemRangeInserted(
                0, mMessages.size - oldMessagesCount
            )
        }
    }

    private fun addNewMessage(inputMessage: String) {
        // messageId is recomputed on each access, so each new message gets a fresh random suffix.
        newMessage = TicketMessage(
            ticketId,
            inputMessage,
            messageId,
            Date(System.currentTimeMillis()),
            CONST_NAME,
            CONST_NUMBER_USER
        )
        mMessages.add(newMessage)
        ticketsChatAdapter?.addMessage(newMessage)
        binding.recycleView.smoothScrollToPosition(mMessages.size)
        binding.inputMessage.text?.clear()
    }

    private fun sendNewMessage() {
        // Copied into a local so that the observer saves the message this call sent, even if
        // newMessage is reassigned by a later send.
        val message = newMessage
        chatViewModel.sendMessage(message)
            ?.observe(this) { newTicketMessage ->
            when (newTicketMessage.status) {
                Resource.Status.SUCCESS -> {
                    // Saved only on success; after an ERROR the message stays on screen but is not
                    // stored in the database.
                    DBOperations(this).saveTicketMessages(listOf(message))
                    AnalyticUtils.sendTicketChatEvent("Отправка сообщения пользователем")
                }
                Resource.Status.ERROR -> Toast.makeText(
                    this,
                    newTicketMessage.message,
                    Toast.LENGTH_LONG
                ).show()
                else -> {}
            }
        }
    }

    // Ticket id followed by five random alphanumeric characters
    private val messageId: String
        get() {
            // 26 upper-case, 26 lower-case and 10 digit characters, 62 in all.
            val alphabet: List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            val id = (1..5).map { alphabet.random() }
                .joinToString(separator = "")
            // For ticket "42" the result is like "42aB3xZ"; a null ticketId yields the prefix
            // "null" through Kotlin string concatenation.
            return ticketId + id
        }
}
