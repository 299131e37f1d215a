/*
 * Downloads a file through LoadFileUseCase inside viewModelScope and publishes the outcome as a
 * LoadStatePdf on pdfState, which PdfViewer observes.
 */
package ru.tordarix.zhkh.activities.pdf_viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.usecase.LoadFileUseCase

class PdfViewerViewModel(
    private val loadFileUseCase: LoadFileUseCase,
) : ViewModel() {

    /**
     * Written only by the callbacks in downloadPdf; outside code sees the read-only pdfState.
     */
    private val _pdfState = MutableLiveData<LoadStatePdf>()
    val pdfState: LiveData<LoadStatePdf> = _pdfState

    fun downloadPdf(url: String) {
        viewModelScope.launch {
            // Because it is launched in viewModelScope, the download is cancelled when the view
            // model is cleared.
            loadFileUseCase.execute(
                url = url,
                onLoad = { data -> _pdfState.value = LoadStatePdf.Load(data) },
                onFailure = { message -> _pdfState.value = LoadStatePdf.Error(message.orEmpty()) },
            )
        }
    }
}
