package de.eldenex.musement.rest;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;

/**
 * {@link Volley} {@link Request} class that returns a {@link Uri} of the image uploaded.
 * Prepares the compression of the {@link Bitmap} and has a similar architecture to {@link RestRequest}.
 */
public class UploadBitmapRequest extends RestRequest<Uri> {
    /**
     * The {@link Bitmap} to be uploaded
     */
    private final Bitmap mBitmap;
    /**
     * The integer value of the compression's quality
     */
    private final int mQuality;
    /**
     * Internal flag to inform whether the request was successful or could not compress the {@link Bitmap} input.
     */
    private boolean mIsError;
    
    /**
     * Constructor requiring a url of where the image should be uploaded to.
     *
     * @param bitmap   the {@link Bitmap} to be compressed and uploaded to a remote url
     * @param quality  the compression ratio
     * @param callback image upload callback
     */
    public UploadBitmapRequest(Bitmap bitmap, String url, int quality, ResponseListener<Uri> callback) {
        // method 2 is PUT
        super(Method.PUT, url, null, callback, Uri.class);
        mBitmap = bitmap;
        mQuality = quality;
    }
    
    /**
     * Function to parse the response expected from the server, if the server was not responding, does not provide a
     * proper response
     *
     * @param response The volley response bundle
     * @return A volley response giving either a {@link Uri} of the upload or a volley error.
     */
    @Override
    public Response<Uri> parseNetworkResponse(NetworkResponse response) {
        return mIsError ? Response.error(new VolleyError(response)) : Response.success(Uri.parse(getUrl()),null);
    }
    
    /**
     * <b>Binary</b> type of content to be sent to the server when uploading an image file.
     */
    @Override
    public String getBodyContentType() {
        return "image/jpg";
    }
    
    /**
     * @return {@linkplain ByteArrayOutputStream#toByteArray()} of the image uploaded
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mIsError = !mBitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, stream);
        return stream.toByteArray();
    }
}
