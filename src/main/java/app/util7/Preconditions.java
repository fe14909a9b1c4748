/*
 * Static checks that throw IllegalArgumentException or NullPointerException with a message when a
 * condition fails, plus two shared ContactFabBinding constants created with 1 and 2.
 */
package app.util7;

import app.restore.ContactFabBinding;

public abstract class Preconditions
{
	public static final ContactFabBinding PRIMARY_LIMITER = new ContactFabBinding(1);
	public static final ContactFabBinding SECONDARY_LIMITER = new ContactFabBinding(2);
	
	public static void checkArgument(boolean expression, String errorMessage)
	{
		if (!expression)
		{
			throw new IllegalArgumentException(errorMessage);
		}
	}
	
	public static void checkNotNull(Object reference)
	{
		// Delegates with a fixed default message, so both null checks throw the same exception
		// type.
		checkNotNullWithMessage(reference, "Argument must not be null");
	}
	
	public static void checkNotNullWithMessage(Object reference, String message)
	{
		if (reference == null)
		{
			throw new NullPointerException(message);
		}
	}
}
