/*
 * Binds one ProgramDetailLink to a card with title, subtitle and time lines. setProgram stores the
 * program, sets dirty bit 4 and schedules a pass, and invalidateAll sets bit 8. executeBindings
 * takes and clears the bits under the lock and, when bit 4 or 8 is set, picks visibilities and the
 * title's top padding from isLive, fills the texts and points a reused click handler at the
 * program. onFieldChange can set bits 1 and 2 for two observable slots, but the binding pass tests
 * only bits 4 and 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public final class ProgramDetailBindingImpl extends ProgramItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public ClickHandler mClickHandler;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 8.
     */
    public long dirtyFlags = -1L;
    public final CardView mboundView0;

    static {
        sViewsWithIds.put(2131362296, 5);
        sViewsWithIds.put(2131362237, 6);
    }

    public ProgramDetailBindingImpl(View root) {
        // Seven binding slots are mapped; sViewsWithIds supplies the two views found by id, which
        // land at indexes 5 and 6.
        this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private ProgramDetailBindingImpl(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[1]);
        AppCompatImageView podcastButton = (AppCompatImageView) bindings[6];
        AppCompatImageView divider = (AppCompatImageView) bindings[5];
        this.mboundView0 = (CardView) bindings[2];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setProgram(ProgramDetailLink program) {
        this.mProgram = program;
        synchronized (this) {
            // Bit 4 marks a new program and lies inside the 0xc mask that executeBindings tests.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    /**
     * Called from onFieldChange for slot 0; field id 0 sets bit 1 and returns true, any other
     * field id returns false.
     */
    public final boolean onChangePageData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgramDetailLink program = this.mProgram;
        // 0xc is bits 4 and 8, a new program or a full invalidation; for example after setProgram
        // alone the value is 4, 4 & 0xc = 4, and the views are rebound.
        long programDirty = dirtyFlags & 0xcL;
        String programTitle = null;
        ClickHandler clickListener = null;
        String programUrl;
        int liveTitleVisibility;
        float paddingTopDimension;
        int titleVisibility;
        int containerVisibility;
        if (programDirty != 0L) {
            boolean isLive;
            if (program != null) {
                programTitle = program.title;
                programUrl = program.url;
                isLive = program.isLive;
                clickListener = mClickHandler;
                if (clickListener == null) {
                    // Created once with argument 4 and reused; each pass only moves its target to
                    // the current program.
                    clickListener = new ClickHandler(4);
                    mClickHandler = clickListener;
                }
                clickListener.target = program;
            } else {
                programUrl = null;
                clickListener = null;
                // A null program counts as not live and leaves a null listener, so the card stops
                // reacting to clicks.
                isLive = false;
            }
            if (programDirty != 0L) {
                dirtyFlags |= isLive ? 2208L : 1104L;
            }
            boolean hasProgram = program != null;
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasProgram ? 512L : 256L;
            }
            // 0 is VISIBLE and 8 is GONE. Live programs show timeText and hide subtitleText;
            // other programs do the reverse.
            liveTitleVisibility = isLive ? 0 : 8;
            // The top padding of titleText switches between two dimension resources depending on
            // isLive.
            paddingTopDimension = titleText.getResources().getDimension(isLive ? 2131166156 : 2131165358);
            titleVisibility = isLive ? 8 : 0;
            // The container is shown only when there is a program; a null program hides it with 8.
            containerVisibility = hasProgram ? 0 : 8;
        } else {
            // These defaults are never written to views, because the updates below run only under
            // the same 0xc test.
            paddingTopDimension = 0.0F;
            programTitle = null;
            programUrl = null;
            liveTitleVisibility = 0;
            titleVisibility = 0;
            containerVisibility = 0;
        }
        if ((0xcL & dirtyFlags) != 0L) {
            mboundView0.setOnClickListener(clickListener);
            container.setVisibility(containerVisibility);
            View view = titleText;
            // round to the nearest pixel, but keep non-zero sizes at least one pixel
            int paddingTop = (int) (0.5F + paddingTopDimension);
            // For example 10.4 gives (int) 10.9 = 10, while 0.3 gives 0 and is raised to 1, and
            // -0.3 gives 0 and becomes -1; the cast truncates toward zero.
            if (paddingTop == 0) {
                if (paddingTopDimension == 0.0F) {
                    paddingTop = 0;
                } else if (paddingTopDimension > 0.0F) {
                    paddingTop = 1;
                } else {
                    paddingTop = -1;
                }
            }
            // Only the top padding changes; left, right and bottom are read back from the view so
            // they survive each rebind.
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
            TextBindingAdapter.setText(titleText, programUrl);
            // subtitleText and timeText both receive the program title; their visibilities decide
            // which one is seen.
            TextBindingAdapter.setText(subtitleText, programTitle);
            subtitleText.setVisibility(titleVisibility);
            TextBindingAdapter.setText(timeText, programTitle);
            timeText.setVisibility(liveTitleVisibility);
        }
        // Bit 8 is set only by invalidateAll, so the card is forced visible on the first pass and
        // after each full invalidation, not on a plain program change.
        if ((dirtyFlags & 8L) != 0L) {
            mboundView0.setVisibility(0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 8 rather than adding to them.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the page data (bit 1) and slot 1 a second MutableLiveData value (bit 2). Any other slot
        // reports no change.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData viewModel = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData pageData = (androidx.lifecycle.MutableLiveData) object;
        return onChangePageData(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            androidx.lifecycle.MutableLiveData pageData = (androidx.lifecycle.MutableLiveData) variable;
        } else if (10 == variableId) {
            setProgram((ProgramDetailLink) variable);
        } else {
            // Any id other than 19, 10 and 2 is rejected with false.
            if (2 != variableId) {
                return false;
            }
            androidx.lifecycle.MutableLiveData viewModel = (androidx.lifecycle.MutableLiveData) variable;
        }
        return true;
    }
}
