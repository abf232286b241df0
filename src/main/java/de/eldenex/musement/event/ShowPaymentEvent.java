package de.eldenex.musement.event;

/**
 * Dispatch this event to show payment fragment.
 */
public class ShowPaymentEvent {
}
