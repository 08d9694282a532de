/*
 * Launches MainActivity once with external storage set to the folder named by the storage system
 * property, or to a fresh temp folder when the property is missing or empty. It then taps
 * bt_system, lays out the window, prints each visible row's name to standard output and renders
 * the window into a PNG. NATIVE graphics mode makes Robolectric draw with real graphics, so the
 * saved image holds the drawn screen.
 */
package com.gallanex.filemanager.macosfilemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallanex.filemanager.macosfilemanager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here (the README's start command): main storage is
 * the folder that -Dstorage names, bt_system is tapped, the list is printed and the window saved to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String storage = System.getProperty("storage");
        // Set before buildActivity, so the app lists the chosen folder from its first start.
        ShadowEnvironment.setExternalStorageDirectory(storage != null && !storage.isEmpty()
                ? new File(storage).toPath() : Files.createTempDirectory("storage"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bt_system).performClick();
        // Runs the click's posted work before the window is laid out.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // A measure and layout pass makes RecyclerView create its rows; only rows that fit in the
        // window exist to be printed.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        RecyclerView list = activity.findViewById(R.id.rv_file);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }

        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // FileOutputStream doesn't create missing folders, so target must already exist under the
        // working directory or this throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so Android ignores the quality of 100.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
