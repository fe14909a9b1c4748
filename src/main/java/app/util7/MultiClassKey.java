/*
 * Key of up to three classes with value equality. equals requires exactly this runtime class and
 * equal first and second, and compares third through StationSortAdapter.objectsEqual. hashCode
 * combines the three so that equal keys hash alike. The fields are mutable, and the no-argument
 * constructor leaves them null.
 */
package app.util7;

public final class MultiClassKey
{
	public Class first;
	public Class second;
	public Class third;
	
	public MultiClassKey(Class first, Class second, Class third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	public MultiClassKey()
	{
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		
		if (obj != null)
		{
			Class c = obj.getClass();
			
			// Comparing classes exactly rather than using instanceof keeps equals symmetric.
			if (MultiClassKey.class == c)
			{
				MultiClassKey mult = (MultiClassKey) obj;
				
				// first and second must be non-null here, or a NullPointerException is thrown; the
				// same holds in hashCode.
				if (!this.first.equals(mult.first))
				{
					return false;
				}
				
				if (!this.second.equals(mult.second))
				{
					return false;
				}
				
				if (!StationSortAdapter.objectsEqual(this.third, mult.third))
				{
					return false;
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		int result = this.first.hashCode();
		result = 31 * result + this.second.hashCode();
		
		Class c = this.third;
		// The result is (31·h(first) + h(second))·31 + h(third), with a null third counting as 0.
		result = 31 * result + (c != null ? c.hashCode() : 0);
		
		return result;
	}
	
	@Override
	public final String toString()
	{
		// third is not included in the text.
		return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
	}
}
