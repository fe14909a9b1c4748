/*
 * Implements every e_2 method as a no-op, so subclasses override only those they need.
 */
package me.saket.inboxrecyclerview.page;

public abstract class h implements e_2 {

    @Override
    public void a() {

    }

    @Override
    public void b(long animationTime) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d(long animationTime) {

    }
}
