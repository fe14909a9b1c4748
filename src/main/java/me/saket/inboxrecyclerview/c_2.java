/*
 * Callback interface of six methods; only h takes an argument, a boolean.
 */
package me.saket.inboxrecyclerview;

public interface c_2 {

    void a();

    void f();

    void g();

    void h(boolean dimmed);

    void j();

    void l();
}
