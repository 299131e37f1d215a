/*
 * Holds the insurance block's display state: by default a transparent indicator, progress 100 and
 * a hidden button (View.GONE).
 */
package ru.tordarix.zhkh.domain.models

import android.view.View
import ru.tordarix.zhkh.R

data class InsuranceMainPageData(
    val status: String,
    val statusColor: Int,
    var indicatorColorId: Int = R.color.zxing_transparent,
    var trackProgress: Int = 100,
    val description: String,
    var visibleInsuranceButton: Int = View.GONE,
    var insuranceButtonText: String = ""
)
