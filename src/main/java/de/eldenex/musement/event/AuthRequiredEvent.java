package de.eldenex.musement.event;

/**
 * Invoked when a user enters a flow that requires logged in state, without
 * the same being logged-in.
 */
public class AuthRequiredEvent {
}
