/*
 * Action bar icon that draws a fixed base image, and over it a second bitmap whose scale can be
 * animated to pulse.
 */
package de.eldenex.musement.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import de.eldenex.musement.R;
import de.eldenex.musement.util.ProxyDrawable;

final class HeartDrawable extends ProxyDrawable {
  private final Matrix mMatrix;
  private final Paint mPaint;
  private final Bitmap mImgAnim;

  HeartDrawable(final Context pContext) {
    super(pContext.getResources().getDrawable(R.drawable.mr_ic_media_route_on_holo_dark));

    mImgAnim = BitmapFactory.decodeResource(pContext.getResources(),
      R.drawable.mr_ic_media_route_disabled_holo_dark);
    mMatrix = new Matrix();
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    mPaint.setColor(Color.WHITE);
  }

  @Override
  public void draw(final Canvas pCanvas) {
    // The base image is drawn first, so the scaled bitmap is painted on top of it.
    super.draw(pCanvas);
    pCanvas.drawBitmap(mImgAnim, mMatrix, mPaint);
  }

  public void setScale(final float pScale) {
    mMatrix.reset();

    // Scales about the centre of the intrinsic bounds. For example, a 48-pixel icon at scale 1.4
    // pivots at 24,24 and grows 9.6 pixels past each edge.
    mMatrix.postScale(pScale, pScale, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);

    invalidateSelf();
  }
}
