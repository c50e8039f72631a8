/*
 * Marker subtype of DataView that declares no further methods.
 */
package com.app.view;

public  interface NetworkView extends DataView {
}
