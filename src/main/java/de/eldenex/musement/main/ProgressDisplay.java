/*
 * Shows progress messages keyed by tag; removing a tag drops its message.
 */
package de.eldenex.musement.main;

public interface ProgressDisplay {
  void addProgressMessage(String pMessage, String pTag);

  void removeProgressMessage(String pTag);
}
