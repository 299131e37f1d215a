package ru.tordarix.zhkh.domain.usecase.authorization

import java.net.ConnectException
import org.json.JSONArray
import ru.tordarix.monetapay.data.AuthParams
import ru.tordarix.payment.domain.repository.AuthorizationRepository

private const val ARRAY_RESPONSE = "auth_parameters"

/**
 * Данный класс описывает бизнес-логика настроек компании.
 * */
class GetCompanySettingsUseCase(private val repository: AuthorizationRepository) {

    /**
     * Получить настройки для авторизации.
     *
     * @param companyId - Идентификатор организации.
     * @param onSuccess - Возвращает полученный список [AuthParams] с параметрами для авторизации.
     * @param onFailure - Возвращает сообщение об ошибке.
     * */
    suspend fun execute(
        companyId: String,
        onSuccess: (List<AuthParams>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        try {
            val response = repository.getSettingsCompany(companyId)
            // optJSONArray gives null when the key is missing or is not an array; the conversion
            // then throws and the generic catch reports it.
            val jArrAuthParam = response.optJSONArray(ARRAY_RESPONSE)
            onSuccess(getAuthParamsList(jArrAuthParam))
        } catch (e: ConnectException) {
            // Both catch branches send the same text, so a parse error also reaches the caller as
            // a connection message.
            onFailure("Нет соединения с сервером")
        } catch (e: Exception) {
            onFailure("Нет соединения с сервером")
        }
    }

    /**
     * Конвертирует [JSONArray] в [ArrayList] объектов [AuthParams].
     *
     * @param authParameters - [JSONArray] с параметрами для авторизации в организации.
     * @return Возвращает [ArrayList] объектов [AuthParams].
     * */
    private fun getAuthParamsList(authParameters: JSONArray): List<AuthParams> {
        val authParamsList = mutableListOf<AuthParams>()

        for (i in 0 until authParameters.length()) {
            // An element that is not an object throws here and aborts the whole list, not just
            // that entry.
            val authParametr = authParameters.getJSONObject(i)

            // Missing keys fall back to defaults; for example, {"param":"ls"} gives name "",
            // typeField "", error "" and minLength 0.
            authParamsList.add(
                AuthParams(
                    param = authParametr.optString("param"),
                    name = authParametr.optString("name"),
                    typeField = authParametr.optString("type_field"),
                    minLength = authParametr.optInt("min_length"),
                    error = authParametr.optString("error")
                )
            )
        }
        return authParamsList
    }
}
