/*
 * Downloads the body of a GET URL into a cache file and delivers that file's Uri as the response.
 * The file is named after the URL's last path segment and placed in a subdirectory of the external
 * cache when external storage is mounted, else of the internal cache, exposed through a
 * FileProvider. A failure to create the directory or write the file becomes an error response
 * instead of an exception.
 */
package de.eldenex.musement.rest;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.eldenex.musement.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request for downloading files from a URL
 *
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted"})
public class DownloadRequest extends RestRequest<Uri> {

    private final Context mContext;

    private final String mStorageDir;

    public static Uri getFileUri(Context context, String storageDir, String fileName) throws IOException {

        // Stays null when external storage is not mounted, which selects the internal-cache branch
        // below.
        File mediaStorageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //  get the External Cache Directory
            mediaStorageDir = new File(context.getExternalCacheDir(), storageDir);
        }

        Uri uri;

        if (mediaStorageDir != null) {
            // exists() is tested first, so an existing directory never reaches mkdirs(); only a
            // failed creation throws.
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                throw new IOException("Cannot create dir: " + mediaStorageDir);
            }
            uri = Uri.fromFile(new File(mediaStorageDir, fileName));
        } else {
            //fall back to the internal cache directory, shared through the FileProvider
            mediaStorageDir = new File(context.getCacheDir(), storageDir);

            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                throw new IOException("Cannot create dir: " + mediaStorageDir);
            }

            // Internal cache files are private to the app, so a content Uri from the FileProvider
            // registered under this authority string is returned instead of a file Uri.
            uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities),
                    new File(mediaStorageDir, fileName));
        }


        return uri;
    }

    public DownloadRequest(Context context, String storageDir, String url, ResponseListener<Uri> listener) {
        super(Method.GET, url, null, listener, Uri.class);
        this.mContext = context;
        mStorageDir = storageDir;
    }

    @Override
    public Response<Uri> parseNetworkResponse(NetworkResponse response) {

        Response<Uri> result;
        try {
            // For a URL ending in /docs/map.pdf the file is named map.pdf, so two URLs with the
            // same last segment share one file in this directory.
            String fileName = Uri.parse(getUrl()).getLastPathSegment();

            Uri destFileUri = getDestFileUri(fileName);

            copyDataToFile(response.data, destFileUri);

            result = Response.success(destFileUri, createCacheEntry(response));

        } catch (IOException e) {
            // The received response is wrapped so the error still carries its status and body.
            result = Response.error(new VolleyError(response));
        }

        return result;
    }

    private void copyDataToFile(byte[] data, Uri destFileUri) throws IOException {
        OutputStream outputStream = null;

        try {
            outputStream = mContext.getContentResolver().openOutputStream(destFileUri);
            outputStream.write(data);

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
    }

    private Uri getDestFileUri(String fileName) throws IOException {
        return getFileUri(mContext, mStorageDir, fileName);
    }

}
