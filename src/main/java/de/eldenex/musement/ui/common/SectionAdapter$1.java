/*
 * Declares an empty package-private class with no members.
 */
package de.eldenex.musement.ui.common;

class SectionAdapter$1
{
}
