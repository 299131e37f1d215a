package ru.tordarix.payment.models

internal sealed class ScreenEvent : ScreenState()
