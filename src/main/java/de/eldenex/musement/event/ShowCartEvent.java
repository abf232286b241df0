package de.eldenex.musement.event;

/**
 * Dispatch this event to show the cart.
 */
public class ShowCartEvent {
}
