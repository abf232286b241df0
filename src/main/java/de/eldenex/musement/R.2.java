package de.eldenex.musement;

public final class R {
}
