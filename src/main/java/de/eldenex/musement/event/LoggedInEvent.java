/*
 * Immutable holder of the Token passed at construction, which getToken returns unchanged.
 */
package de.eldenex.musement.event;

import de.eldenex.musement.data.model.Token;

public class LoggedInEvent {

    private final Token mToken;

    public LoggedInEvent(Token token) {

        mToken = token;
    }

    public Token getToken() {

        return mToken;
    }
}
