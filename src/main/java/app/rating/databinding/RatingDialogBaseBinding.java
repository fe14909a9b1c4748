package app.rating.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.f_2;
import androidx.databinding.t_2;

/**
 * Holds the views of the static rating dialog layout. The subclass fills them from resources only.
 */
public abstract class RatingDialogBaseBinding extends t_2
{
	public final AppCompatImageView imageView;
	public final AppCompatTextView messageView;
	public final AppCompatButton negativeButton;
	public final AppCompatButton positiveButton;
	public final AppCompatTextView titleView;
	
	public RatingDialogBaseBinding(f_2 component, View view, AppCompatImageView imageView, AppCompatTextView messageView,
	                               AppCompatButton negativeButton, AppCompatButton positiveButton, AppCompatTextView titleView)
	{
		super(view, 0, component);
		// All views are final and assigned once here; the binding never swaps a view afterwards.
		this.imageView = imageView;
		this.messageView = messageView;
		this.negativeButton = negativeButton;
		this.positiveButton = positiveButton;
		this.titleView = titleView;
	}
}
