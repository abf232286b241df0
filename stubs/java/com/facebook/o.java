package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (short name o): a failed login.
 */
public class o extends RuntimeException {
    public o(String message) {
        super(message);
    }
}
