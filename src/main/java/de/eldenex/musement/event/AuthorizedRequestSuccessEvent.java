package de.eldenex.musement.event;

/**
 * Dispatched after user performs a network request that requires
 * authorized (logged in) state.
 */
public class AuthorizedRequestSuccessEvent {
}
