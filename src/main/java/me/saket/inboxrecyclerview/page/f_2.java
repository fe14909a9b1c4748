/*
 * Two callbacks: one takes x and y deltas, the other a drag-state flag.
 */
package me.saket.inboxrecyclerview.page;

public interface f_2 {

    void a(float deltaX, float deltaY);

    void b(boolean isStartOrCurrentlyDrag);
}
