/*
 * Immutable value type of insurance terms keyed by externalId, holding several Sum amounts,
 * document URLs and a company external id. Only the last two URL fields have defaults, so the rest
 * must be passed explicitly, though each may be null.
 */
package ru.tordarix.zhkh.data.insurance

import ru.tordarix.vdgb_baseobjects.Sum

data class InsuranceConditions(val externalId: String?,
                                       val paymentSum: Sum?,
                                       val payoutSum: Sum?,
                                       val constructionSum: Sum?,
                                       val personalEstateSum: Sum?,
                                       val responsibilitySum: Sum?,
                                       val conditionsUrl: String?,
                                       val companyExternalId: String?,
                                       val ofertaUtl: String? = "",
                                       val infoDocUrl: String? = "")
