/*
 * Abstract data-binding base for a rating dialog layout that holds five views: an image, a
 * message, a title, and a negative and a positive button. The constructor only stores these
 * references. Subclasses fill the views in executeBindings.
 */
package app.rating.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RatingDialogBaseBinding extends ViewDataBinding
{
	public final AppCompatImageView imageView;
	public final AppCompatTextView messageView;
	public final AppCompatButton negativeButton;
	public final AppCompatButton positiveButton;
	public final AppCompatTextView titleView;
	
	public RatingDialogBaseBinding(DataBindingComponent component, View view, AppCompatImageView imageView, AppCompatTextView messageView,
	                               AppCompatButton negativeButton, AppCompatButton positiveButton, AppCompatTextView titleView)
	{
		// The 0 tells ViewDataBinding that no observable local fields are tracked, which matches a
		// subclass whose onFieldChange always returns false.
		super(component, view, 0);
		this.imageView = imageView;
		this.messageView = messageView;
		this.negativeButton = negativeButton;
		this.positiveButton = positiveButton;
		this.titleView = titleView;
	}
}
