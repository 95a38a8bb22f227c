/*
 * Logs one screen per record call and saves a PNG of it. record walks the activity's decor view
 * for the texts a user could read, prints them after the activity's class name and the caller's
 * label, then draws the same view into a bitmap and writes it into the folder.
 */
package com.yf.ymyk.tour;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Prints what a screen shows (its activity and the texts on screen) and saves a screenshot of it. */
final class ScreenRecorder {
    private final File folder;
    /**
     * Counts this recorder's screenshots. It is pre-incremented, so the first file is
     * 01-<label>.png and the files sort in the order they were taken.
     */
    private int count;

    ScreenRecorder(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    void record(Activity activity, String label) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + label + ")");
        System.out.println("   " + String.join(" | ", texts));
        // Bitmap.createBitmap rejects a zero width or height, so a view that is not yet laid out
        // still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(folder, String.format("%02d-%s.png", ++count, label));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
