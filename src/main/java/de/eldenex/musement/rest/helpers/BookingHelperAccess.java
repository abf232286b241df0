/*
 * Declares an empty package-private class with no members or behavior.
 */
package de.eldenex.musement.rest.helpers;

class BookingHelperAccess {}
