/*
 * Pushes the texts and default star count of an AppRating into the rating-bar dialog views.
 * setVariable stores the rating and sets bit 1 of pendingDirtyFlags, invalidateAll sets bit 2, and
 * both request a rebind. executeBindings later takes and clears the flags under the lock and, if
 * either bit was set, recomputes every view value. Missing button texts fall back to string
 * resources, and an empty title or info text hides the view that shows it.
 */
package app.rating.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import de.br.br24.rating.AppRating;
import de.br.br24.rating.R;

public final class RatingDialogRatingBarBindingImpl extends RatingDialogRatingBarBinding
{
	/**
	 * Bit 1 marks a newly assigned rating and bit 2 a full rebind; it is only read or written
	 * while holding this object's lock.
	 */
	public long pendingDirtyFlags;
	
	public RatingDialogRatingBarBindingImpl(DataBindingComponent component, View view, AppCompatTextView titleView2,
	                                        AppCompatButton negativeButton2, AppCompatButton positiveButton2,
	                                        AppCompatRatingBar ratingBar, AppCompatTextView infoView)
	{
		super(component, view, titleView2, negativeButton2, positiveButton2, ratingBar, infoView);
	}
	
	@Override
	public final void executeBindings()
	{
		long dirtyFlags;
		String titleText;
		float defaultStars;
		String ratingNegativeButtonText;
		String ratingPositiveButtonText;
		String infoText;
		boolean titleEmpty;
		boolean hasNegativeButtonText;
		boolean hasPositiveButtonText;
		boolean infoEmpty;
		int titleViewVisibility;
		int infoViewVisibility;
		AppRating rating;
		synchronized (this)
		{
			// Copying and zeroing under one lock means each change is consumed by exactly one
			// pass.
			dirtyFlags = this.pendingDirtyFlags;
			this.pendingDirtyFlags = 0;
		}
		// Read once, outside the lock. A later setVariable() call sets bit 1 again and triggers another
		// pass.
		rating = this.rating;
		hasNegativeButtonText = false;
		hasPositiveButtonText = false;
		titleText = null;
		defaultStars = 0.0f;
		ratingNegativeButtonText = null;
		ratingPositiveButtonText = null;
		infoText = null;
		// Mask 3 covers bit 1 and bit 2; with neither set, nothing is read and no view is touched.
		if ((dirtyFlags & 3) != 0)
		{
			if (rating != null)
			{
				titleText = rating.getTitleText();
				defaultStars = rating.getDefaultSelectedStars();
				ratingNegativeButtonText = rating.getRatingNegativeButtonText();
				ratingPositiveButtonText = rating.getRatingPositiveButtonText();
				infoText = rating.getInfoText();
			}
			titleEmpty = TextUtils.isEmpty(titleText);
			hasNegativeButtonText = ratingNegativeButtonText != null;
			hasPositiveButtonText = ratingPositiveButtonText != null;
			infoEmpty = TextUtils.isEmpty(infoText);
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= titleEmpty ? 8 : 4;
			}
			
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= hasNegativeButtonText ? 512 : 256;
			}
			
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= hasPositiveButtonText ? 128 : 64;
			}
			
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= infoEmpty ? 32 : 16;
			}
			// 8 is View.GONE and 0 is View.VISIBLE; for example, a title of "" gives titleEmpty
			// true and so 8.
			titleViewVisibility = titleEmpty ? 8 : 0;
			infoViewVisibility = infoEmpty ? 8 : 0;
		}
		else
		{
			titleViewVisibility = 0;
			infoViewVisibility = 0;
		}
		
		long dirtyFlags2 = dirtyFlags & 3;
		String negativeButtonText = null;
		String positiveButtonText = null;
		if (dirtyFlags2 != 0)
		{
			// The fallback applies only when the text is null; a non-null empty string is kept and
			// shows as a blank label, because the test is != null rather than isEmpty.
			positiveButtonText = hasPositiveButtonText ? ratingPositiveButtonText : this.positiveButton2.getResources().getString(R.string.rating_dialog_positive_button);
			negativeButtonText = hasNegativeButtonText ? ratingNegativeButtonText : this.negativeButton2.getResources().getString(R.string.rating_dialog_negative_button);
		}
		
		if (dirtyFlags2 != 0)
		{
			// titleView2 receives the info text and its visibility, while infoView below receives
			// the title text and the title's visibility.
			TextBindingAdapter.setText(this.titleView2, infoText);
			this.titleView2.setVisibility(infoViewVisibility);
			TextBindingAdapter.setText(this.negativeButton2, negativeButtonText);
			TextBindingAdapter.setText(this.positiveButton2, positiveButtonText);
			
			// Comparing first skips setRating when the bar already shows the value, for example
			// when 3.0 is set and 3.0 is already shown.
			if (this.ratingBar.getRating() != defaultStars)
			{
				this.ratingBar.setRating(defaultStars);
			}
			
			TextBindingAdapter.setText(this.infoView, titleText);
			this.infoView.setVisibility(titleViewVisibility);
		}
	}
	
	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// True while any bit is set, that is, from setVariable or invalidateAll until the next
			// executeBindings takes the flags.
			if (this.pendingDirtyFlags != 0)
			{
				return true;
			}
			return false;
		}
	}
	
	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			// Assignment replaces a pending bit 1 rather than adding to it; both bits lie within
			// mask 3, so the next pass still reads the current rating.
			this.pendingDirtyFlags = 2;
		}
		requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int fieldId)
	{
		// No observable fields are registered, so no field change is ever reported.
		return false;
	}
	
	@Override
	public final boolean setVariable(int variableId, Object value)
	{
		// Only variable id 12 is accepted; any other id returns false and leaves the state
		// unchanged.
		if (12 != variableId)
		{
			return false;
		}
		// The cast throws ClassCastException for a value that is not an AppRating; null is
		// accepted and clears the texts on the next pass.
		this.rating = (AppRating) value;
		synchronized (this)
		{
			this.pendingDirtyFlags |= 1;
		}
		// Observers of property 12 are told first, then a rebind is scheduled that will run
		// executeBindings.
		notifyPropertyChanged(12);
		requestRebind();
		return true;
	}
}
