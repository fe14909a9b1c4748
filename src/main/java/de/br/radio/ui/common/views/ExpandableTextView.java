/*
 * Shows a text cut to an ellipsis plus the readMore string and, on click, swaps in the full text
 * followed by the readLess string. setText stores the raw text and builds both versions, and
 * setExpanded pushes the one matching the expanded flag through super.setText. When no trim length
 * is given (-1), onDraw finds the longest prefix that fits one view width together with the
 * suffix. The first expand installs an animated LayoutTransition on the parent.
 */
package de.br.radio.ui.common.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import de.br.radio.R;

public class ExpandableTextView extends AppCompatTextView {

  public CharSequence originalText;
  public CharSequence collapsedText;
  public CharSequence expandedText;

  public boolean expanded = false;
  /**
   * Field initialisers run after the superclass constructor, so a setText call made from that
   * constructor sees false here and shows the text untrimmed.
   */
  public boolean trimEnabled = true;

  /**
   * The trimmed version keeps trimLength - 1 characters, and -1 means onDraw measures the length.
   */
  public int trimLength;

  public TextView.BufferType bufferType;

  public LayoutTransition parentTransition;
  public final ExpandableTextTransitionListener transitionListener;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    transitionListener = new ExpandableTextTransitionListener(this);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    trimLength = attributes.getInt(0, -1);
    attributes.recycle();

    setOnClickListener(view -> toggleExpanded((ExpandableTextView) view));
  }

  public static void toggleExpanded(ExpandableTextView view) {
    // Only texts longer than trimLength toggle, and with trimLength -1 any non-null text passes.
    if (view.originalText != null && view.originalText.length() > view.trimLength) {
      view.setExpanded(!view.expanded);
    }
  }

  private void setExpanded(boolean expanded) {
    if (!trimEnabled) {
      return;
    }

    CharSequence buffer;
    if (expanded) {
      // Parent animation is set up only on a collapsed-to-expanded change, not when setText or
      // onDraw reapply a state that is already expanded.
      if (!this.expanded) {
        setParentChangeAnimationEnabled(true);
      }
      buffer = expandedText;
      this.expanded = true;
    } else {
      buffer = collapsedText;
      this.expanded = false;
    }
    // super.setText skips the override below, which would match this text as a generated version
    // and call setExpanded again, recursing.
    super.setText(buffer, bufferType);
    setMovementMethod(LinkMovementMethod.getInstance());
    setHighlightColor(0);
  }

  private void setParentChangeAnimationEnabled(boolean enabled) {
    if (!(getParent() instanceof ViewGroup)) {
      return;
    }

    ViewGroup parent = (ViewGroup) getParent();

    if (!enabled) {
      return;
    }

    // A later expand reinstalls the same object, which the listener removed from the parent when a
    // transition ended.
    if (parentTransition == null) {
      parentTransition = parent.getLayoutTransition() != null
          ? parent.getLayoutTransition()
          : new LayoutTransition();

      parentTransition.enableTransitionType(LayoutTransition.CHANGING);
      parentTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
      parentTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
      parentTransition.enableTransitionType(LayoutTransition.DISAPPEARING);

      parentTransition.setInterpolator(LayoutTransition.CHANGING,
          new FastOutSlowInInterpolator());

      parentTransition.setDuration(500);
      parentTransition.addTransitionListener(transitionListener);

      parent.setLayoutTransition(parentTransition);
    } else {
      parent.setLayoutTransition(parentTransition);
    }
  }

  private CharSequence getClickableTrimmedText() {
    if (!trimEnabled) {
      return originalText;
    }
    if (trimLength == -1) {
      return null;
    }
    String readMore = getResources().getString(2132017542);
    // Short texts come back unchanged, without a label, and past this point trimLength must be at
    // least 1 for the slice below.
    if (originalText.length() <= trimLength) {
      return originalText;
    }

    // Keeps trimLength - 1 characters, so trimLength 10 on abcdefghijklmno gives abcdefghi, then
    // "... " and the label, with the span over just the label.
    SpannableStringBuilder clickableTrimmedText =
        new SpannableStringBuilder(originalText, 0, trimLength - 1)
            .append("...")
            .append(" ")
            .append(readMore);

    clickableTrimmedText.setSpan(new LinkSpan(), clickableTrimmedText.length() - readMore.length(),
        clickableTrimmedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return clickableTrimmedText;
  }

  public CharSequence getClickableOriginalText() {
    if (trimLength == -1) {
      return null;
    }
    String readLess = getResources().getString(2132017541);

    SpannableStringBuilder clickableOriginalText =
        new SpannableStringBuilder(originalText)
            .append("  ")
            .append(readLess);

    clickableOriginalText.setSpan(new LinkSpan(), clickableOriginalText.length() - readLess.length(),
        clickableOriginalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return clickableOriginalText;
  }

  public final boolean fitsInWidth(String text) {
    float viewWith = getMeasuredWidth();
    float textWidth = getPaint().measureText(text);

    String readMore = getResources().getString(2132017542);
    float readMoreWidth = getPaint().measureText("... " + readMore);

    return textWidth + readMoreWidth < viewWith;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (getParent() != null) {
      ((ViewGroup) getParent()).setLayoutTransition(null);
    }
    if (parentTransition != null) {
      parentTransition.removeTransitionListener(transitionListener);
    }
    parentTransition = null;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Runs only while trimLength is -1 and there is text, and once a length is stored later draws
    // skip the search.
    if (trimLength == -1 && !TextUtils.isEmpty(originalText)) {
      String text = originalText.toString();
      // Text that fits whole needs no trim; trimLength stays -1 so later texts are measured anew.
      if (getPaint().measureText(text) <= getMeasuredWidth()) {
        // The identity check stops each redraw from setting the text again, since setting text
        // triggers another draw.
        if (collapsedText != originalText) {
          collapsedText = originalText;
          expandedText = originalText;
          setExpanded(expanded);
        }
        return;
      }
      // Example: 100 characters where prefixes of up to 30 fit with the suffix. Halving tests 50
      // (prefix 49, no), then 25 (prefix 24, yes), which doubles to 50. Stepping down then stops
      // at 31, whose 30-character prefix fits, so trimLength is 31.
      int measuringEnd = text.length();

      boolean fitFound = false;
      // halve the length until a prefix fits into the view, then continue from twice that length
      do {
        measuringEnd = measuringEnd / 2;
        // Reaching 0 means even an empty prefix plus the suffix does not fit, so the full length
        // is used. The step-down loop also ends there, and getClickableTrimmedText then returns
        // the text unchanged.
        if (measuringEnd == 0) {
          measuringEnd = text.length();
        } else if (fitsInWidth(text.substring(0, measuringEnd - 1))) {
          measuringEnd = measuringEnd * 2;
        } else {
          continue;
        }
        fitFound = true;
      } while (!fitFound);

      // step down one character at a time until the trimmed text fits into the view
      do {
        measuringEnd -= 1;
        if (measuringEnd == 0) {
          measuringEnd = text.length();
          break;
        }
        if (fitsInWidth(text.substring(0, measuringEnd - 1))) {
          break;
        }
      } while (true);

      trimLength = measuringEnd;
      collapsedText = getClickableTrimmedText();
      expandedText = getClickableOriginalText();

      setExpanded(expanded);
    }
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    boolean initiallyExpanded = this.expanded;

    if (trimEnabled) {
      // Text that matches a generated version is only displayed, so originalText keeps the raw
      // text and a shown copy is never trimmed again.
      if (text != null && expandedText != null && expandedText.toString().equals(text.toString())) {
        super.setText(text, type);
      } else if (text != null && collapsedText != null && collapsedText.toString().equals(text.toString())) {
        super.setText(text, type);
      } else if (!TextUtils.isEmpty(text) && trimLength != -1) {
        originalText = text;
        bufferType = type;
        collapsedText = getClickableTrimmedText();
        expandedText = getClickableOriginalText();
      } else {
        super.setText(text, type);
        originalText = text;
        bufferType = type;
        collapsedText = null;
        expandedText = null;
      }
    } else {
      super.setText(text, type);
    }

    // Retain the expanded/collapsed state across text change
    setExpanded(initiallyExpanded);

  }

  public void setTrimEnabled(boolean trimEnabled) {
    this.trimEnabled = trimEnabled;
    // Turning trimming off shows originalText as it is, and turning it on again changes nothing
    // shown until the next setText or toggle.
    if (!trimEnabled) {
      super.setText(originalText, bufferType);
    }
  }

  public void setTrimLength(int mTrimLength) {
    trimLength = mTrimLength;
    // Rebuilds both versions and shows the collapsed one, leaving the expanded flag as it was.
    if (originalText != null) {
      collapsedText = getClickableTrimmedText();
      expandedText = getClickableOriginalText();
      super.setText(collapsedText, bufferType);
    }
  }

  public void setOnExpandedCollapsedListener(ExpandedCollapsedListener onExpandedCollapsedListener) {
  }
}
