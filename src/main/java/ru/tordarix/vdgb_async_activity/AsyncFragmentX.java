/*
 * A concrete AsyncParamFragmentX that builds each background result as a plain Response from the
 * error id and text.
 */
package ru.tordarix.vdgb_async_activity;

import androidx.annotation.Nullable;

import ru.tordarix.vdgb_baseobjects.Response;

public class AsyncFragmentX
		extends AsyncParamFragmentX<Object, Object, Response>
{
	@Nullable
	@Override
	protected Response createResponse(int errorId, String message)
	{
		return Response.newInstance(errorId, message);
	}
}
