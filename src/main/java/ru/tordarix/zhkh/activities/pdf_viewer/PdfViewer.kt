/*
 * Shows a PDF fetched from a URL passed as an intent extra. startActivity builds that intent.
 * onCreate asks PdfViewerViewModel to download the file, shows a progress bar and observes
 * pdfState. A Load state hands the bytes to the PDF view, which fits pages to width as they render
 * and hides the progress bar once loaded. An Error state, or a failure to open the bytes, shows a
 * toast and closes the screen.
 */
package ru.tordarix.zhkh.activities.pdf_viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.monetapay.activities.PayCompatActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityPdfViewerBinding

class PdfViewer : PayCompatActivity() {

    private val viewModel: PdfViewerViewModel by viewModel()

    companion object {

        private const val ARG_DATA = "url"

        // Takes the document URL and stores it under ARG_DATA, the key onCreate reads back.
        fun startActivity(
            context: Context,
            data: String,
        ) {
            with(Intent(context, PdfViewer::class.java)) {
                putExtra(ARG_DATA, data)
                context.startActivity(this)
            }
        }
    }

    override fun getScreenName(): String {
        return "Экран просмотра_документов_android"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.title_pdf_viewer))

        // A missing extra becomes an empty URL, which is still passed on; what happens then is up
        // to LoadFileUseCase.
        val url = intent.getStringExtra(ARG_DATA).orEmpty()
        // Runs on every onCreate, including recreation. LiveData hands the new observer the last
        // stored state as well.
        viewModel.downloadPdf(url)
        binding.progressBar.visibility = View.VISIBLE

        // The observer is bound to this activity's lifecycle, so states arrive only while it is
        // started.
        viewModel.pdfState.observe(this) { pdf ->
            when (pdf) {
                is LoadStatePdf.Error -> {
                    // The message can be empty when the use case reported no text.
                    Toast.makeText(baseContext, pdf.message, Toast.LENGTH_SHORT).show()
                    finish()
                }
                is LoadStatePdf.Load -> {
                    binding.pdfView
                        .fromBytes(pdf.bytes)
                        .onRender { _, _, _ ->
                            binding.pdfView.fitToWidth()
                        }
                        .onLoad {
                            binding.progressBar.visibility = View.GONE
                        }
                        .onError {
                            Toast.makeText(
                                baseContext,
                                getString(R.string.error_open_pdf),
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        .load()
                }
            }
        }
    }
}
