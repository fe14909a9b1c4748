/*
 * InputStream that forwards every call to the wrapped w_2 stream and, for read and skip, stores
 * any IOException in exception before rethrowing it. release clears both fields and puts this
 * instance into the shared pool, so wrapped must be assigned again before reuse. Any call on a
 * released instance reaches a null wrapped and throws NullPointerException. The pool is guarded by
 * synchronizing on the deque itself.
 */
package app.util7;

import com.bumptech.glide.load.resource.bitmap.w_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class RecyclableInputStream extends InputStream
{
	public static final ArrayDeque pool;
	
	public IOException exception;
	public w_2 wrapped;
	
	static
	{
		// Reads a field of the helper class so that it is initialised first.
		char[] chars = StationSortAdapter.CHARS;
		// The deque starts with no reserved capacity and grows as released streams are offered.
		pool = new ArrayDeque(0);
	}
	
	@Override
	public final int available()
	{
		return this.wrapped.available();
	}
	
	@Override
	public final void close() throws IOException
	{
		this.wrapped.close();
	}
	
	@Override
	public final void mark(int readlimit)
	{
		this.wrapped.mark(readlimit);
	}
	
	@Override
	public final boolean markSupported()
	{
		// The getClass call only forces a NullPointerException when wrapped is null; the result is
		// always true, without asking the wrapped stream.
		this.wrapped.getClass();
		return true;
	}
	
	@Override
	public final int read() throws IOException
	{
		try
		{
			return this.wrapped.read();
		}
		catch (IOException exception)
		{
			// The exception stays recorded until release() clears it, and the original is rethrown
			// unchanged.
			this.exception = exception;
			throw exception;
		}
	}
	
	public final void release()
	{
		this.exception = null;
		this.wrapped = null;
		
		ArrayDeque pool = RecyclableInputStream.pool;
		
		synchronized (pool)
		{
			// offer on an ArrayDeque throws NullPointerException only for a null element, so this
			// always succeeds.
			pool.offer(this);
		}
	}
	
	@Override
	public final synchronized void reset()
	{
		this.wrapped.reset();
	}
	
	@Override
	public final long skip(long n) throws IOException
	{
		try
		{
			return this.wrapped.skip(n);
		}
		catch (IOException exception)
		{
			this.exception = exception;
			throw exception;
		}
	}
	
	@Override
	public final int read(byte[] b) throws IOException
	{
		try
		{
			return this.wrapped.read(b);
		}
		catch (IOException exception)
		{
			this.exception = exception;
			throw exception;
		}
	}
	
	@Override
	public final int read(byte[] b, int off, int len) throws IOException
	{
		try
		{
			return this.wrapped.read(b, off, len);
		}
		catch (IOException exception)
		{
			this.exception = exception;
			throw exception;
		}
	}
}
