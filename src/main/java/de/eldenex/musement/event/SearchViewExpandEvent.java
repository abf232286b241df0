/*
 * Fieldless marker class; only its type carries meaning to receivers.
 */
package de.eldenex.musement.event;

public class SearchViewExpandEvent {
}
