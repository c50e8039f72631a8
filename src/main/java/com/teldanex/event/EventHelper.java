/*
 * Declares an empty public class EventHelper with no fields or methods.
 */
package com.teldanex.event;

public class EventHelper {

}
