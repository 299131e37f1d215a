package ru.tordarix.zhkh.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.databinding.ViewTicketItemNewBinding

/**
 * One row of the tickets list; the adapter reaches its views through the binding.
 */
class AdsViewHolder(val binding: ViewTicketItemNewBinding) : RecyclerView.ViewHolder(binding.root)
