/*
 * Contract for an object that can close its own view.
 */
package com.app.view;

public interface Finishable {
    void finishView();
}
