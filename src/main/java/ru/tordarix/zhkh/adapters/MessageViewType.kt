package ru.tordarix.zhkh.adapters

/**
 * Ordinals double as RecyclerView view types, so reordering changes those ints.
 */
enum class MessageViewType {
    // отправленное и полученное сообщение
    SENT, RECEIVED
}
