/*
 * Abstract binding for a rating-bar dialog layout that keeps a title view, an info view, two
 * buttons, a star bar and the AppRating whose texts fill them. The Impl subclass assigns rating
 * through setVariable and reads it in executeBindings. The constructor stores each incoming view
 * in the field with the suffix 2.
 */
package app.rating.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.br24.rating.AppRating;

public abstract class RatingDialogRatingBarBinding extends ViewDataBinding
{
	/**
	 * Null until setVariable assigns it; while null, executeBindings leaves every text null and
	 * sets the star bar to 0.
	 */
	public AppRating rating;
	
	public final AppCompatButton negativeButton2;
	public final AppCompatButton positiveButton2;
	public final AppCompatRatingBar ratingBar;
	public final AppCompatTextView infoView;
	public final AppCompatTextView titleView2;
	
	public RatingDialogRatingBarBinding(DataBindingComponent component, View view, AppCompatTextView titleView, AppCompatButton negativeButton,
	                                    AppCompatButton positiveButton, AppCompatRatingBar ratingBar, AppCompatTextView infoView)
	{
		super(component, view, 0);
		this.titleView2 = titleView;
		this.negativeButton2 = negativeButton;
		this.positiveButton2 = positiveButton;
		this.ratingBar = ratingBar;
		this.infoView = infoView;
	}
}
