package ru.tordarix.zhkh.domain.models

// Избранные разделы
data class FavouriteElementsSections(
    var visibleCounters: Int, // счетчики
    val visibleTickets: Int, // обращения
    val visibleCarPass: Int, // автомобили
    var visibleList: Int = 0, // гости
    var visibleScanQr: Int = 0  // сканирование QR-кода
)
