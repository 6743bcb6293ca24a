/*
 * Marker event with no fields; receivers tell it apart by its type alone.
 */
package com.drateza.twisthk.event;

public class ToRegisterEvent {
}
