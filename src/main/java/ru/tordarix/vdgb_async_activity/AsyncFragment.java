/*
 * A deprecated concrete fragment that wraps each background result as a plain Response built from
 * its error id and message.
 */
package ru.tordarix.vdgb_async_activity;

import androidx.annotation.Nullable;

import ru.tordarix.vdgb_baseobjects.Response;

@Deprecated
public class AsyncFragment
		extends AsyncParamFragment<Object, Object, Response>
{
	@Nullable
	@Override
	protected Response createResponse(int errorId, String message)
	{
		return Response.newInstance(errorId, message);
	}
}
