package de.eldenex.musement;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import de.eldenex.musement.server.MockServer;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the replacement server and the app, prints the first screen's texts, writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @BeforeClass
    public static void server() throws Exception {
        MockServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Frames are paused (ShadowEndlessValueAnimator): the clock moves on with real time until the
        // loading overlay is gone, then by some frames more, so the answers are shown and the lists lay out.
        AppTestBase.waitFor("the first answers", () -> !AppTestBase.busy(activity));
        for (int i = 0; i < 25; i++) AppTestBase.frame();
        View decor = activity.getWindow().getDecorView();
        print(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) print(dialog.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
