/*
 * Declares a boolean flag, readable and settable, marking an object as cached offline.
 */
package de.eldenex.musement.data;

public interface OfflineCacheable {

    boolean isOfflineCached();

    void setOfflineCached(boolean offlineCachedFlag);
}
