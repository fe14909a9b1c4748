/*
 * Fills the thumbs rating dialog from an AppRating. setVariable stores the rating and marks bit 1,
 * invalidateAll marks bit 2, and each requests a rebind. executeBindings takes the flags under the
 * lock and, if either bit was set, reads six texts from the rating and shows or hides each text
 * view depending on whether its text is empty. It labels the two buttons with the rating's texts
 * or the resource defaults and uses the thumb alt texts as the thumb buttons' content
 * descriptions.
 */
package app.rating.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import de.br.br24.rating.AppRating;
import de.br.br24.rating.R;

public final class RatingDialogThumbsBindingImpl extends RatingDialogThumbsBinding
{
	/**
	 * Bit 1 means the rating was assigned and bit 2 that a full rebind was requested. Higher bits
	 * are only set locally in executeBindings().
	 */
	public long pendingDirtyFlags;
	
	public RatingDialogThumbsBindingImpl(DataBindingComponent component, View view, AppCompatTextView infoView, AppCompatButton negativeButton,
	                                     AppCompatButton positiveButton, AppCompatImageButton thumbDownButton, AppCompatTextView thumbDownAltView,
	                                     AppCompatImageButton thumbUpButton, AppCompatTextView thumbUpAltView, AppCompatTextView titleView)
	{
		super(component, view, infoView, negativeButton, positiveButton, thumbDownButton, thumbDownAltView, thumbUpButton, thumbUpAltView, titleView);
	}
	
	@Override
	public final void executeBindings()
	{
		long dirtyFlags;
		boolean titleEmpty;
		boolean thumbDownAltEmpty;
		boolean thumbUpAltEmpty;
		String titleText;
		String thumbDownAltText;
		String thumbUpAltText;
		String infoText;
		String negativeButtonText;
		String positiveButtonText;
		boolean hasNegativeButtonText;
		boolean hasPositiveButtonText;
		boolean infoEmpty;
		int titleViewVisibility;
		int thumbDownAltViewVisibility;
		int thumbUpAltViewVisibility;
		int infoViewVisibility;
		AppRating rating;
		synchronized (this)
		{
			// Copying and clearing under the lock lets a concurrent setVariable add bit 1 for a
			// following pass without it being lost.
			dirtyFlags = this.pendingDirtyFlags;
			this.pendingDirtyFlags = 0;
		}
		// Read once so that the whole pass works from a single rating reference.
		rating = this.rating;
		hasNegativeButtonText = false;
		hasPositiveButtonText = false;
		titleText = null;
		thumbDownAltText = null;
		thumbUpAltText = null;
		infoText = null;
		negativeButtonText = null;
		positiveButtonText = null;
		// Mask 3 tests bit 1 and bit 2 together; with neither set, no view is touched.
		if ((dirtyFlags & 3) != 0)
		{
			// With a null rating, all six texts stay null: every text view is hidden and both
			// buttons fall back to the resource labels.
			if (rating != null)
			{
				titleText = rating.getTitleText();
				thumbDownAltText = rating.getThumbDownAltText();
				thumbUpAltText = rating.getThumbUpAltText();
				negativeButtonText = rating.getRatingNegativeButtonText();
				positiveButtonText = rating.getRatingPositiveButtonText();
				infoText = rating.getInfoText();
			}
			titleEmpty = TextUtils.isEmpty(titleText);
			thumbDownAltEmpty = TextUtils.isEmpty(thumbDownAltText);
			thumbUpAltEmpty = TextUtils.isEmpty(thumbUpAltText);
			// Button texts are tested against null, not emptiness, so a non-null "" is used as the
			// label rather than replaced by the default.
			hasNegativeButtonText = negativeButtonText != null;
			hasPositiveButtonText = positiveButtonText != null;
			infoEmpty = TextUtils.isEmpty(infoText);
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= titleEmpty ? 8 : 4;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= thumbDownAltEmpty ? 8192 : 4096;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= thumbUpAltEmpty ? 2048 : 1024;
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
			// 8 is View.GONE and 0 is View.VISIBLE; for example, a thumb-up alt text of "Yes" is
			// not empty and gives 0.
			titleViewVisibility = titleEmpty ? 8 : 0;
			thumbDownAltViewVisibility = thumbDownAltEmpty ? 8 : 0;
			thumbUpAltViewVisibility = thumbUpAltEmpty ? 8 : 0;
			infoViewVisibility = infoEmpty ? 8 : 0;
		}
		else
		{
			titleViewVisibility = 0;
			thumbDownAltViewVisibility = 0;
			thumbUpAltViewVisibility = 0;
			infoViewVisibility = 0;
		}
		String negativeLabel = null;
		String positiveLabel = null;
		if ((dirtyFlags & 3) != 0)
		{
			// The string resource is looked up through the button's own Resources only when the
			// rating gave no text.
			positiveLabel = !hasPositiveButtonText ? this.positiveButton3.getResources().getString(R.string.rating_dialog_positive_button) : positiveButtonText;
			negativeLabel = !hasNegativeButtonText ? this.negativeButton3.getResources().getString(R.string.rating_dialog_negative_button) : negativeButtonText;
		}
		if ((dirtyFlags & 3) != 0)
		{
			TextBindingAdapter.setText(this.infoView, infoText);
			this.infoView.setVisibility(infoViewVisibility);
			TextBindingAdapter.setText(this.negativeButton3, negativeLabel);
			TextBindingAdapter.setText(this.positiveButton3, positiveLabel);
			// Each alt-text view shows its text only when that text is non-empty, using the
			// visibility computed above.
			TextBindingAdapter.setText(this.thumbDownAltView, thumbDownAltText);
			this.thumbDownAltView.setVisibility(thumbDownAltViewVisibility);
			TextBindingAdapter.setText(this.thumbUpAltView, thumbUpAltText);
			this.thumbUpAltView.setVisibility(thumbUpAltViewVisibility);
			TextBindingAdapter.setText(this.titleView, titleText);
			this.titleView.setVisibility(titleViewVisibility);
			// Content descriptions are set only when ViewDataBinding.SDK_INT is at least 4; otherwise the buttons
			// keep their previous descriptions.
			if (ViewDataBinding.SDK_INT >= 4)
			{
				this.thumbDownButton.setContentDescription(thumbDownAltText);
				this.thumbUpButton.setContentDescription(thumbUpAltText);
			}
		}
	}
	
	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// True from setVariable or invalidateAll until executeBindings takes the flags.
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
			// Assignment replaces a pending bit 1; both lie within mask 3, so the next pass still
			// rereads the rating.
			this.pendingDirtyFlags = 2;
		}
		requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int fieldId)
	{
		// No observable fields are registered, so no change is ever reported.
		return false;
	}
	
	@Override
	public final boolean setVariable(int variableId, Object value)
	{
		// Any id other than 12 returns false and leaves the rating unchanged.
		if (12 != variableId)
		{
			return false;
		}
		// The cast throws ClassCastException for a non-AppRating value; null is accepted.
		this.rating = (AppRating) value;
		synchronized (this)
		{
			this.pendingDirtyFlags |= 1;
		}
		notifyPropertyChanged(12);
		requestRebind();
		return true;
	}
}
