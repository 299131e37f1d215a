package ru.tordarix.zhkh.domain.usecase.authorization

import java.net.ConnectException
import ru.tordarix.payment.domain.repository.AuthorizationRepository

private const val ID_MEMBER = "id_member"

/**
 * Данный класс содержит в себе бизнес-логику получения идентификатора пользователя при авторизации.
 * */
class GetIdMemberUseCase(private val repository: AuthorizationRepository) {

    /**
     * Авторизоваться в организации.
     *
     * @param listParams - Список параметров для авторизации.
     * @param onSuccess - Возвращает полученный [String] идентификатор пользователя.
     * @param onFailure - Возвращает сообщение об ошибке.
     * */
    suspend fun execute(
        listParams: Map<String, String>,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        try {
            val response = repository.getIdMember(listParams)
            when {
                // Error codes 17 and 6 do not go to onFailure; they take the same path as a
                // success and read id_member.
                response.isError && response.getError() != 17 && response.getError() != 6 -> {
                    onFailure(response.message)
                }

                else -> {
                    // If id_member is absent, the !! throws and the generic catch reports the
                    // connection message instead of onSuccess.
                    val idMember = response.getValue(ID_MEMBER)!!
                    onSuccess(idMember)
                }
            }
        } catch (e: ConnectException) {
            onFailure("Нет соединения с сервером")
        } catch (e: Exception) {
            // Every exception, not only ConnectException, ends up as the same connection message.
            onFailure("Нет соединения с сервером")
        }
    }
}
