/*
 * Marker event with no fields; only its class identifies the signal.
 */
package com.drateza.twisthk.event;

public class CloseStoresDetailFragmentEvent {
}
