/*
 * Four-method callback; b and d each receive a long animation time.
 */
package me.saket.inboxrecyclerview.page;

public interface e_2 {

    void a();

    void b(long animationTime);

    void c();

    void d(long animationTime);
}
