package de.eldenex.musement;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.eldenex.musement";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodApi";
  public static final int VERSION_CODE = 10508;
  public static final String VERSION_NAME = "1.5.6";
}
