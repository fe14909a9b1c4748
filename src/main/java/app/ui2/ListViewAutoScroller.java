/*
 * Turns drags near a list's edges into an auto-scroll speed, and starts a scroll runnable while
 * the list can still move that way. onTouch takes each down or move event and asks
 * computeTargetVelocity for an X and a Y speed. That method uses computeEdgeValue to measure how
 * deep the pointer sits inside an edge zone. Both speeds are stored in the shared AutoScrollState.
 * canScroll then checks the first and last visible rows against the Y direction, and the
 * AutoScrollRunnable is either run at once or posted after a delay. Up and cancel events go to
 * updateAnimation, which refreshes the state's timing.
 */
package app.ui2;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.appcompat.widget.t0_2;
import androidx.core.view.Y_2;

import java.util.WeakHashMap;

import scroll.AutoScrollRunnable;

public final class ListViewAutoScroller implements View.OnTouchListener {

    /**
     * Copied into mDelay, so the first scroll of a gesture is posted this long after the event
     * instead of running at once.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public boolean mActivated;
    public boolean mAnimating;
    /**
     * Fraction of the touched view's size, per axis (index 0 is X, 1 is Y), that forms each edge
     * zone; 0.2 gives a 200 px zone on a 1000 px tall view.
     */
    public final float[] mRelativeVelocity;
    public final float[] mMaximumRelativeVelocity;
    /**
     * Per-axis factor on the target list's size that turns an interpolated edge strength into a
     * speed before min/max clamping.
     */
    public final float[] mAcceleration;
    public final float[] mMinimumVelocity;
    public final float[] mMaximumVelocity;
    public boolean mEnabled;
    public final AccelerateInterpolator mInterpolator;
    public boolean mStopRequested;
    /**
     * Selects the edge rule in computeEdgeValue; the constructor fixes it at 1.
     */
    public final int mEdgeType;
    public final ListView mTargetView;
    /**
     * Holds the same constructor argument as mTargetView, used for item counts and child rows
     * rather than sizes and posting.
     */
    public final t0_2 mList;
    public final AutoScrollState mAnimationState;
    public AutoScrollRunnable mRunnable;
    public final int mDelay;
    public boolean mScrollStarted;

    public ListViewAutoScroller(t0_2 v) {
        mAnimationState = new AutoScrollState();
        mAnimationState.startTime = Long.MIN_VALUE;
        mAnimationState.lastUpdateTime = -1L;
        mAnimationState.stopTime = 0L;
        mInterpolator = new AccelerateInterpolator();
        mRelativeVelocity = new float[]{0.0f, 0.0f};
        mMaximumRelativeVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        mAcceleration = new float[]{0.0f, 0.0f};
        mMinimumVelocity = new float[]{0.0f, 0.0f};
        mMaximumVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        mTargetView = v;

        final float displayDensity = Resources.getSystem().getDisplayMetrics().density;

        // The speed limits are density-scaled, rounded to an int and divided by 1000; at density
        // 2.0 the maximum becomes (int) 3150.5 = 3150, i.e. 3.15, and the minimum below becomes
        // 630, i.e. 0.63.
        final float maxVel = 1575 * displayDensity + 0.5f;
        final int maxVelInt = (int) maxVel;
        mMaximumVelocity[0] = maxVelInt / 1000.0f;
        mMaximumVelocity[1] = maxVelInt / 1000.0f;

        final float minVel = 315 * displayDensity + 0.5f;
        final int minVelInt = (int) minVel;
        mMinimumVelocity[0] = minVelInt / 1000.0f;
        mMinimumVelocity[1] = minVelInt / 1000.0f;

        mEdgeType = 1;
        mMaximumRelativeVelocity[0] = Float.MAX_VALUE;
        mMaximumRelativeVelocity[1] = Float.MAX_VALUE;
        mRelativeVelocity[0] = 0.200000002980232238769531250f;
        mRelativeVelocity[1] = 0.200000002980232238769531250f;
        mAcceleration[0] = 0.001f;
        mAcceleration[1] = 0.001f;
        mDelay = TAP_TIMEOUT;
        mAnimationState.rampUpDuration = 500;
        mAnimationState.maxDuration = 500;
        mList = v;
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Maps a coordinate on one axis to a signed speed: positive near the far edge, negative near
     * the near edge, 0 in between. delta is the coordinate, leadingBorder the touched view's size
     * and listSize the target's size.
     */
    public final float computeTargetVelocity(float delta, float leadingBorder, float listSize, int direction) {
        float maximumRelativeVelocity = clamp(mRelativeVelocity[direction] * leadingBorder, 0.0f, mMaximumRelativeVelocity[direction]);
        float leading = computeEdgeValue(delta, maximumRelativeVelocity);
        // Distance from the far edge, so trailing measures closeness to the bottom or right side.
        float trailing = computeEdgeValue(leadingBorder - delta, maximumRelativeVelocity);
        AccelerateInterpolator interpolator = mInterpolator;
        // On a 1000 px tall view with a 200 px zone, y = 950 gives leading 0 and trailing 1 -
        // 50/200 = 0.75, so target is 0.75.
        float target = trailing - leading;
        if (target < 0.0f) {
            // The interpolator is applied to the magnitude only so the sign survives; with its
            // default factor it squares, turning 0.75 into 0.5625.
            target = clamp(-interpolator.getInterpolation(-target), -1.0f, 1.0f);
        } else if (!(target > 0.0f)) {
            target = 0.0f;
        } else {
            target = clamp(interpolator.getInterpolation(target), -1.0f, 1.0f);
        }
        if (target == 0.0f) {
            return 0.0f;
        }
        // The speed is strength times acceleration times list size, clamped in magnitude: 0.5625 *
        // 0.001 * 1000 = 0.5625, which rises to the 0.63 minimum at density 2.0, so any nonzero
        // strength yields at least the minimum.
        return target > 0.0f ? clamp(target * (mAcceleration[direction] * listSize),
                mMinimumVelocity[direction], mMaximumVelocity[direction])
                : -clamp((-target) * (mAcceleration[direction] * listSize),
                mMinimumVelocity[direction], mMaximumVelocity[direction]);
    }


    /**
     * Returns how deep delta lies inside an edge zone of size leadingBorder, from 1 at the edge
     * down to 0 at the zone's inner side; a zero zone size gives 0.
     */
    public final float computeEdgeValue(float delta, float leadingBorder) {
        if (leadingBorder == 0.0f) {
            return 0.0f;
        }
        int t = mEdgeType;
        if (t == 0 || t == 1) {
            if (delta < leadingBorder) {
                // A negative delta means the pointer is outside the view; edge type 1 keeps full
                // strength there only while already animating, so dragging past the edge keeps
                // scrolling.
                return delta >= 0.0f ? 1.0f - delta / leadingBorder : (!mAnimating || t != 1 ? 0.0f : 1.0f);
            }
            return 0.0f;
        }
        // Type 2 reacts only to positions beyond the edge, growing linearly with the distance.
        if (t != 2 || delta >= 0.0f) {
            return 0.0f;
        }
        return delta / -leadingBorder;
    }

    /**
     * Refreshes the shared state's elapsed time, value and last update time unless a stop was
     * requested; in that case it only clears mAnimating.
     */
    public final void updateAnimation() {
        if (mStopRequested) {
            mAnimating = false;
            return;
        }
        AutoScrollState state = mAnimationState;
        long time = AnimationUtils.currentAnimationTimeMillis();
        int duration = (int) (time - state.startTime);
        int maxDuration = state.maxDuration;
        // Elapsed time is kept within [0, maxDuration], so with maxDuration 500 an 800 ms run
        // stores 500.
        if (duration > maxDuration) {
            duration = maxDuration;
        } else if (duration < 0) {
            duration = 0;
        }
        state.elapsed = duration;
        state.value = state.computeValue(time);
        state.lastUpdateTime = time;
    }

    /**
     * Reports whether the list can still move in the direction of the stored Y speed; the X speed
     * plays no part.
     */
    public final boolean canScroll() {
        AutoScrollState accessAnimationState = mAnimationState;
        // Sign of the Y speed; a zero speed gives 0/0 = NaN, which casts to 0 and returns false
        // below.
        int direction = (int) (accessAnimationState.relativeVelocityY / Math.abs(accessAnimationState.relativeVelocityY));
        Math.abs(accessAnimationState.relativeVelocityX);

        if (direction == 0) {
            return false;
        }

        t0_2 lv = mList;
        int total = lv.getCount();
        if (total == 0) {
            return false;
        }
        int listViewChildCount = lv.getChildCount();
        int first = lv.getFirstVisiblePosition();
        int lastIndexOfListView = first + listViewChildCount;

        // Going down with the last item attached, the list can move only while its last child's
        // bottom is below the list's height; going up with item 0 shown, only while the first
        // child's top is above 0.
        if (direction > 0) {
            if (lastIndexOfListView >= total) {
                final int lastViewToBottom = lv.getChildAt(listViewChildCount - 1).getBottom();
                return lastViewToBottom > lv.getHeight();
            }
        } else {
            if (first <= 0) {
                final int firstViewTop = lv.getChildAt(0).getTop();
                return firstViewTop < 0;
            }
        }
        // Otherwise more rows lie beyond the visible ones in that direction.
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!mEnabled) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            // The codes are MotionEvent actions: 0 down, 1 up, 2 move and 3 cancel. A down clears
            // mScrollStarted so that the next start is delayed again.
            case 0:
                mActivated = true;
                mScrollStarted = false;
                break;
            case 1:
            case 3:
                updateAnimation();
                return false;
            case 2:
                break;
            default:
                return false;
        }

        // Edge zones come from the touched view's size, while the speed scales with the target
        // list's size.
        float deltaX = computeTargetVelocity(motionEvent.getX(), view.getWidth(), mTargetView.getWidth(), 0);
        float deltaY = computeTargetVelocity(motionEvent.getY(), view.getHeight(), mTargetView.getHeight(), 1);

        AutoScrollState accessAnimationState = mAnimationState;
        accessAnimationState.relativeVelocityX = deltaX;
        accessAnimationState.relativeVelocityY = deltaY;

        // While animating, later moves only update the stored speeds.
        if (mAnimating) {
            return false;
        }

        if (!canScroll()) {
            return false;
        }

        if (mRunnable == null) {
            mRunnable = new AutoScrollRunnable(this, 1);
        }
        mAnimating = true;
        mStopRequested = true;
        // The first start of a gesture is posted after mDelay; later starts in the same gesture
        // run immediately.
        if (mScrollStarted || mDelay <= 0) {
            mRunnable.run();
        } else {
            WeakHashMap viewMap = Y_2.a;
            mTargetView.postOnAnimationDelayed(mRunnable, mDelay);
        }
        mScrollStarted = true;
        return false;
    }
}
