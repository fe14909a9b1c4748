/*
 * Abstract binding for a thumbs rating dialog. It holds the title and info views, two alt-text
 * views, two thumb image buttons, two action buttons, and the AppRating that supplies their texts.
 * The Impl subclass assigns rating through setVariable and copies its texts into these views. The
 * constructor stores each view in the field of the same role and passes 0 observed fields to
 * ViewDataBinding.
 */
package app.rating.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.br24.rating.AppRating;

public abstract class RatingDialogThumbsBinding extends ViewDataBinding
{
	/**
	 * Null until setVariable assigns it; while null, executeBindings sets every text to null,
	 * hides the text views and uses the resource labels for the buttons.
	 */
	public AppRating rating;
	
	public final AppCompatTextView infoView;
	public final AppCompatButton negativeButton3;
	public final AppCompatButton positiveButton3;
	public final AppCompatImageButton thumbDownButton;
	public final AppCompatTextView thumbDownAltView;
	public final AppCompatImageButton thumbUpButton;
	public final AppCompatTextView thumbUpAltView;
	public final AppCompatTextView titleView;
	
	public RatingDialogThumbsBinding(DataBindingComponent component, View view, AppCompatTextView infoView,
	                                 AppCompatButton negativeButton, AppCompatButton positiveButton,
	                                 AppCompatImageButton thumbDownButton, AppCompatTextView thumbDownAltView, AppCompatImageButton thumbUpButton, AppCompatTextView thumbUpAltView,
	                                 AppCompatTextView titleView)
	{
		super(component, view, 0);
		this.infoView = infoView;
		this.negativeButton3 = negativeButton;
		this.positiveButton3 = positiveButton;
		this.thumbDownButton = thumbDownButton;
		this.thumbDownAltView = thumbDownAltView;
		this.thumbUpButton = thumbUpButton;
		this.thumbUpAltView = thumbUpAltView;
		this.titleView = titleView;
	}
}
