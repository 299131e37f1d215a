package ru.tordarix.vdgb_async_activity;

import ru.tordarix.vdgb_baseobjects.Response;

/**
 * Приемник результата ассинхронной операции с результатом {@link Response}.
 */
public interface AsyncResponse extends AsyncParamResponse<Response> {
}
