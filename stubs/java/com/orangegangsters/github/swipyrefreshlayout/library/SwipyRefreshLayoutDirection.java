/*
 * Stand-in for the SwipyRefreshLayout library (not served on Maven Central): the edge(s) from which
 * a pull starts a refresh. Own code, written from the app's callers.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
