/*
 * Binds the base rating dialog layout without any data. Whenever bit 1 or bit 2 of
 * pendingDirtyFlags is set, executeBindings hides the image, sets the title and message texts to
 * null and hides both views, and puts the default resource strings on the two buttons. setVariable
 * for id 12 and invalidateAll only set a bit and request a rebind, so every pass gives the same
 * result.
 */
package app.rating.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import de.br.br24.rating.R;

public final class RatingDialogStaticBinding extends RatingDialogBaseBinding
{
	/**
	 * Bit 1 is set when variable 12 is assigned and bit 2 by invalidateAll(). executeBindings() acts when either bit is
	 * present, i.e. mask 3.
	 */
	public long pendingDirtyFlags;
	
	public RatingDialogStaticBinding(DataBindingComponent component, View view, AppCompatImageView imageView, AppCompatTextView messageView,
	                                 AppCompatButton negativeButton, AppCompatButton positiveButton, AppCompatTextView titleView)
	{
		super(component, view, imageView, messageView, negativeButton, positiveButton, titleView);
	}
	
	@Override
	public final void executeBindings()
	{
		long dirtyFlags;
		int messageViewVisibility;
		int titleViewVisibility;
		synchronized (this)
		{
			// Copying and zeroing under the lock ensures a bit set during a pass leads to one more
			// pass.
			dirtyFlags = this.pendingDirtyFlags;
			this.pendingDirtyFlags = 0;
		}
		if ((dirtyFlags & 3) != 0)
		{
			// This layout binds no texts, so both checks see null.
			boolean titleEmpty = TextUtils.isEmpty(null);
			boolean messageEmpty = TextUtils.isEmpty(null);
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= 512;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= 64;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= titleEmpty ? 8 : 4;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= 1024;
			}
			if ((dirtyFlags & 3) != 0)
			{
				dirtyFlags |= messageEmpty ? 32 : 16;
			}
			// Both emptiness checks are true, so both views always get 8, which is View.GONE.
			messageViewVisibility = messageEmpty ? 8 : 0;
			titleViewVisibility = titleEmpty ? 8 : 0;
		}
		else
		{
			messageViewVisibility = 0;
			titleViewVisibility = 0;
		}
		// 8 is View.GONE, so the image view is hidden in every pass.
		int visibility = 8;
		String negativeButtonText = null;
		String positiveButtonText = null;
		if ((dirtyFlags & 3) != 0)
		{
			// Button labels come only from the two string resources here, looked up through each
			// button's own Resources.
			negativeButtonText = this.negativeButton.getResources().getString(R.string.rating_dialog_negative_button);
			positiveButtonText = this.positiveButton.getResources().getString(R.string.rating_dialog_positive_button);
		}
		if ((dirtyFlags & 3) != 0)
		{
			this.imageView.setVisibility(visibility);
			TextBindingAdapter.setText(this.messageView, null);
			this.messageView.setVisibility(messageViewVisibility);
			TextBindingAdapter.setText(this.negativeButton, negativeButtonText);
			TextBindingAdapter.setText(this.positiveButton, positiveButtonText);
			// The title text is set before its visibility, matching the order used for the message
			// view above.
			TextBindingAdapter.setText(this.titleView, null);
			this.titleView.setVisibility(titleViewVisibility);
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
			// Assignment replaces a pending bit 1; both lie within mask 3, so the next pass runs
			// the same way.
			this.pendingDirtyFlags = 2;
		}
		requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int fieldId)
	{
		// No observable fields are registered, so no change is reported.
		return false;
	}
	
	@Override
	public final boolean setVariable(int variableId, Object value)
	{
		// Any id other than 12 returns false so the caller knows the variable is not part of this
		// layout.
		if (12 != variableId)
		{
			return false;
		}
		// The value is never stored. Setting it only marks bit 1 and requests
		// a rebind.
		synchronized (this)
		{
			this.pendingDirtyFlags |= 1;
		}
		// Observers of property 12 are still notified even though no value is kept.
		notifyPropertyChanged(12);
		requestRebind();
		return true;
	}
}
