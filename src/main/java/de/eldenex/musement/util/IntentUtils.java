/*
 * Helpers around Android intents: choosing or capturing an image and decoding it to a bitmap,
 * opening a PDF, sharing text or an event, and showing a location on a map. pickImage and
 * getImageBitmap work as a pair: both derive the same file Uri from imageUrl and format, the
 * camera writes there, and the decoder later looks for that file. Decoding reads the EXIF
 * orientation first, then shrinks and turns the image so its pixel count stays near byteLimit.
 * Results reach the caller through BitmapListener, with a flag telling local sources from
 * downloads.
 */
package de.eldenex.musement.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.rest.DownloadRequest;
import de.eldenex.musement.rest.ResponseListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class IntentUtils
{

    /**
     * Keys are the EXIF orientation codes as strings, because ExifInterface.getAttribute returns a
     * string. Codes not listed here, such as flips or normal, fall back to no rotation.
     */
    private final static HashMap<String, Rotation> ROTATION_FIX_MAP = new HashMap<String, Rotation>(3);

    static
    {
        ROTATION_FIX_MAP.put(String.valueOf(ExifInterface.ORIENTATION_ROTATE_90), Rotation.DEGREES_90);
        ROTATION_FIX_MAP.put(String.valueOf(ExifInterface.ORIENTATION_ROTATE_270), Rotation.DEGREES_270);
        ROTATION_FIX_MAP.put(String.valueOf(ExifInterface.ORIENTATION_ROTATE_180), Rotation.DEGREES_180);
    }

    public static void getImageBitmap(
            final Context context,
            String imageUrl,
            String format,
            Intent data,
            final int byteLimit,
            final BitmapListener listener)
    {
        // With a null listener nothing happens at all: no file lookup, no download.
        if (listener != null)
        {

            // The Uri returned by a picker app wins. Without it, the file the camera was told to
            // write is used, but only if it exists, is readable and is not empty. An IOException
            // while building that Uri just leaves temp null.
            Uri temp = data != null ? data.getData() : null;
            if (temp == null)
            {
                try
                {
                    Uri potentialFile = DownloadRequest.getFileUri(context, imageUrl, format);
                    File file = new File(potentialFile.getPath());
                    if (file.exists() && file.canRead() && file.length() > 0)
                        temp = potentialFile;
                }
                catch (IOException e)
                {

                }
            }
            final Uri uri = temp;

            if (uri == null)
            {
                // Without any Uri, the only source left is a bitmap in the result's "data" extra.
                // With no bitmap there either, the listener gets null.
                Bitmap bitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                if (bitmap == null)
                    listener.onDecodedBitmap(null, true);
                else if (byteLimit > 0)
                {
                    // The scaled copy is handed out and the original recycled. Any caller holding
                    // the original must not draw it afterwards.
                    listener.onDecodedBitmap(getScaledBitmap(bitmap, Rotation.DEGREES_0, byteLimit), true);
                    bitmap.recycle();
                }
                else
                    listener.onDecodedBitmap(bitmap, true);
            }
            else if (uri.getScheme().startsWith("http"))
            {
                // An http or https Uri is downloaded through the app's REST client first, then
                // decoded from the Uri it reports. Both outcomes report local as false.
                App.getRestClient().doDownload(uri.toString(), imageUrl, new ResponseListener<Uri>()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        listener.onDecodedBitmap(null, false);
                    }

                    @Override
                    public void onRestResponse(Uri response, boolean isCached)
                    {
                        Bitmap bitmap = loadFromFile(context, response, byteLimit);
                        listener.onDecodedBitmap(bitmap, false);
                    }
                });
            }
            else
                listener.onDecodedBitmap(loadFromFile(context, uri, byteLimit), true);
        }
    }

    /**
     * Builds a viewer intent for a PDF. No-history keeps the viewer off the back stack, and the
     * read grant lets the viewer open a content Uri.
     */
    public static Intent openPDF(Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Returns an intent offering gallery pick and camera capture, or null when no app handles
     * either, so callers must check for null.
     */
    public static Intent pickImage(Context context, String imageUrl, String format, CharSequence title)
    {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            // Deleting an old file here matters because getImageBitmap accepts any existing
            // non-empty file at this Uri as the new photo.
            Uri uri = DownloadRequest.getFileUri(context, imageUrl, format);
            File file = new File(uri.getPath());
            file.delete(); // delete if there are leftovers from last time
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        catch (IOException e)
        {
            // capture still works without an output file
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> captureApps = pm.queryIntentActivities(capture, 0);
        List<ResolveInfo> pickApps = pm.queryIntentActivities(pick, 0);

        Intent intent;
        // With both kinds of app: a chooser over pick apps, with the camera added as an extra
        // entry. With only one kind: that intent directly if exactly one app handles it, else a
        // chooser over it.
        if (!pickApps.isEmpty())
        {
            if (!captureApps.isEmpty())
            {
                intent = Intent.createChooser(pick, title);
                Intent extras[] = new Intent[]{capture};
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extras);
            }
            else if (pickApps.size() == 1)
                intent = pick;
            else
                intent = Intent.createChooser(pick, title);
        }
        else if (captureApps.isEmpty())
            intent = null;
        else if (captureApps.size() == 1)
            intent = capture;
        else
            intent = Intent.createChooser(capture, title);
        return intent;
    }

    /**
     * The share_text format string receives title, city, city, title and the event URL in that
     * order, so its placeholders must follow that order.
     */
    public static void shareEvent(Event event, Context context)
    {
        String title = event.getTitle();
        String city = event.getVenue().getCity();
        sharePlainText(title,
                String.format(context.getString(R.string.share_text),
                        title, city, city, title, event.getUrl()
                ), context);
    }

    /**
     * Sets title, body and an email subject on one plain-text send intent, then always shows a
     * chooser titled with share_with.
     */
    public static void sharePlainText(String title, String text, Context context)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TITLE, title);
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_email_subject));
        i.setType("text/plain");
        context.startActivity(Intent.createChooser(i, context.getString(R.string.share_with)));
    }

    /**
     * Builds a geo URI at the coordinates, with a q parameter of "lat,lng(venue)" so map apps can
     * show a labelled pin. For example, 48.1 and 11.5 give q=48.1,11.5(venue).
     */
    public static void viewGeolocation(Context context, double latitude, double longitude, String venue)
    {
        Uri.Builder builder = Uri.parse("geo:" + latitude + "," + longitude).buildUpon();
        builder.appendQueryParameter("q", latitude + "," + longitude + "(" + venue + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.view_location_with)));
    }

    private static Rotation getRotationFix(ContentResolver cr, Uri uri) throws IOException
    {
        // Read through the resolver, so a gallery's content URI works as well as a file. Before
        // API 24 EXIF data can only be read from a file path.
        ExifInterface exif;
        if (Build.VERSION.SDK_INT >= 24)
        {
            InputStream in = cr.openInputStream(uri);
            exif = new ExifInterface(in);
            in.close();
        }
        else
            exif = new ExifInterface(uri.getPath());
        String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

        // A missing orientation tag gives a null string, which also falls back to no rotation.
        Rotation rotation = ROTATION_FIX_MAP.get(orientation);
        if (rotation == null)
            rotation = Rotation.DEGREES_0;
        return rotation;
    }

    /**
     * byteLimit is used here as a pixel count: each side is scaled by sqrt(limit / pixels). For
     * example, 2000x1000 with a limit of 500000 gives a ratio of 0.5, so the result is 1000x500. A
     * smaller image gives a ratio above 1 and is enlarged.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, Rotation rotation, int byteLimit)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        double ratio = Math.sqrt(byteLimit / (double) (width * height));
        width = (int) Math.floor(width * ratio);
        height = (int) Math.floor(height * ratio);

        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (rotation != Rotation.DEGREES_0)
        {
            final Matrix matrix = new Matrix();
            matrix.setRotate(rotation.getDegrees());
            // The turn is about the origin: the image is moved back so its corner sits at 0,0.
            final RectF bounds = new RectF(0, 0, width, height);
            matrix.mapRect(bounds);
            // For 90 degrees the rectangle 0,0,w,h maps to -h,0,0,w, so the shift is h to the
            // right.
            matrix.postTranslate(-bounds.left, -bounds.top);

            Bitmap temp;
            // A half turn keeps the scaled width and height; a quarter or three-quarter turn swaps
            // them for the target bitmap.
            if (rotation == Rotation.DEGREES_180)
                temp = Bitmap.createBitmap(width, height, bitmap.getConfig());
            else
                temp = Bitmap.createBitmap(height, width, bitmap.getConfig());
            Canvas canvas = new Canvas(temp);
            canvas.drawBitmap(bitmap, matrix, null);
            bitmap.recycle();
            bitmap = temp;
        }

        return bitmap;
    }

    /**
     * Decodes an image Uri to a bitmap, turned upright by EXIF and limited to about byteLimit
     * pixels when byteLimit is positive. Any IOException, including one from reading EXIF, gives
     * null.
     */
    static Bitmap loadFromFile(Context context, Uri uri, final int byteLimit)
    {
        Bitmap bitmap;
        try
        {
            Rotation rotation = getRotationFix(context.getContentResolver(), uri);
            ContentResolver cr = context.getContentResolver();
            InputStream is = cr.openInputStream(uri);

            if (byteLimit > 0)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The bounds-only pass reads the stream, so it is closed and reopened before the
                // real decode.
                BitmapFactory.decodeStream(is, null, options);
                is.close();

                int scale;
                int bytes;
                // Each step quarters the pixel count and adds one to scale. For example, 4000x3000
                // is 12000000; with a limit of 1000000 it goes 12000000, then 3000000, then
                // 750000, and ends with scale 3. That makes the sample size 2, and getScaledBitmap
                // trims the rest.
                for (scale = 1, bytes = options.outWidth * options.outHeight; bytes > byteLimit; scale++)
                    bytes >>= 2;
                is = cr.openInputStream(uri);

                if (scale > 1)
                {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = scale - 1;

                    Bitmap temp = BitmapFactory.decodeStream(is, null, options);
                    bitmap = getScaledBitmap(temp, rotation, byteLimit);
                    temp.recycle();
                }
                else if (rotation != Rotation.DEGREES_0)
                {
                    options.inJustDecodeBounds = false;
                    Bitmap temp = BitmapFactory.decodeStream(is, null, options);
                    // Here bytes still equals the image's pixel count, because the loop never ran.
                    // The ratio is therefore 1, and only the rotation is applied.
                    bitmap = getScaledBitmap(temp, rotation, bytes);
                    temp.recycle();
                }
                else //no rotation needed, no resize needed
                    bitmap = BitmapFactory.decodeStream(is);

            }
            else
                bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * local is true when the bitmap came from the result intent or a local Uri, and false when it
     * came from a download, whether that succeeded or failed.
     */
    public interface BitmapListener
    {
        public void onDecodedBitmap(Bitmap bitmap, boolean local);
    }

    /**
     * The angles are in degrees and are passed to Matrix.setRotate.
     */
    enum Rotation
    {
        DEGREES_0(0.0f),
        DEGREES_90(90.0f),
        DEGREES_180(180.0f),
        DEGREES_270(270.0f);

        private final float mDegrees;

        Rotation(float degrees)
        {
            mDegrees = degrees;
        }

        public float getDegrees()
        {
            return mDegrees;
        }
    }

}
