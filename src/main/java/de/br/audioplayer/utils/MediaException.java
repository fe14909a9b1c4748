/*
 * A checked wrapper for a media3 PlaybackException that keeps its message, cause and numeric error
 * code.
 */
package de.br.audioplayer.utils;

import androidx.media3.common.PlaybackException;

public class MediaException extends Exception
{
	private final int errorCode;
	private final String message;
	private final Throwable cause;

	/**
	 * The super constructor receives nothing, so getMessage and getCause are overridden to return
	 * these copies.
	 */
	public MediaException(PlaybackException e)
	{
		message = e.getMessage();
		cause = e.getCause();
		errorCode = e.errorCode;
	}

	@Override
	public Throwable getCause()
	{
		return cause;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
