package ru.tordarix.payment.models

internal sealed class Screen : ScreenState()
