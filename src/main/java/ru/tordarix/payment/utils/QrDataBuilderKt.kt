package ru.tordarix.payment.utils

import com.journeyapps.barcodescanner.ScanOptions

/**
 * Sets these scan options to look for QR codes only, using camera 0 with the torch on, no beep and
 * the barcode image kept, and returns the configured options.
 */
fun ScanOptions.getOptions(): ScanOptions =
    this.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
        .setPrompt("Сканирование QR")
        .setCameraId(0)
        .setTorchEnabled(true)
        .setBeepEnabled(false)
        .setBarcodeImageEnabled(true)
