/*
 * Subclass of f_2 that memoises hashCode. Each overridden method other than hashCode zeroes
 * cachedHash before delegating to the superclass, and hashCode recomputes through the superclass
 * only while the cache is 0.
 */
package app.util7;

import androidx.collection.f_2;

public final class HashCachingArrayMap extends f_2
{
	// Cached hash code; every change resets it to 0.
	public int cachedHash;
	
	public HashCachingArrayMap(int startSize)
	{
		super(startSize);
	}
	
	@Override
	public final void clear()
	{
		cachedHash = 0;
		super.clear();
	}
	
	@Override
	public final void g(f_2 map)
	{
		cachedHash = 0;
		super.g(map);
	}
	
	@Override
	public final Object h(int index)
	{
		cachedHash = 0;
		return super.h(index);
	}
	
	@Override
	public final int hashCode()
	{
		// A real hash of 0 cannot be told apart from "not cached", so a map whose hash is 0 is
		// recomputed on every call.
		if (cachedHash == 0)
		{
			cachedHash = super.hashCode();
		}
		
		return cachedHash;
	}
	
	@Override
	public final Object i(int index, Object value)
	{
		cachedHash = 0;
		return super.i(index, value);
	}
	
	@Override
	public final Object put(Object key, Object value)
	{
		cachedHash = 0;
		return super.put(key, value);
	}
}
