/*
 * Lets a handler claim a back press: returning true means it handled it there.
 */
package de.eldenex.musement.main;

public interface BackNavigatable {
  boolean consumeBackNav();
}
