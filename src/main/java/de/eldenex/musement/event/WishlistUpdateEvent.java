/*
 * Marker class with no fields; receiving an instance is the entire message.
 */
package de.eldenex.musement.event;

public class WishlistUpdateEvent {
}
