/*
 * Single-method action contract, run through execute with no arguments or result.
 */
package com.app.view;

public interface Executable {
    public void execute();
}
