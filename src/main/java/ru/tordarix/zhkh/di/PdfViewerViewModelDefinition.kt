/*
 * Gives Koin a way to build PdfViewerViewModel, whose only dependency is the file-loading use case
 * looked up in the calling scope.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.LoadFileUseCase
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewerViewModel

internal object PdfViewerViewModelDefinition :
    Function2<Scope, ParametersHolder, PdfViewerViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PdfViewerViewModel =
        PdfViewerViewModel(scope.get<LoadFileUseCase>())
}
