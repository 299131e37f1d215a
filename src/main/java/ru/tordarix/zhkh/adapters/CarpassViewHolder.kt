package ru.tordarix.zhkh.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.databinding.ViewCarpassItemBinding

/**
 * One row of the car pass list; the adapter reaches its views through the binding.
 */
class CarpassViewHolder(val binding: ViewCarpassItemBinding) : RecyclerView.ViewHolder(binding.root)
