package de.eldenex.musement;

public final class R$xml
{

    /**
     * Resource ids of the XML files, which code refers to by these names.
     */
    public static final int file_paths = 0x7f050000;
    public static final int google_analytics = 0x7f050001;

    public R$xml()
    {
    }
}
