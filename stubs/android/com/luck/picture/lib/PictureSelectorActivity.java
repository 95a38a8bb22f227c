/*
 * Stand-in for PictureSelector's gallery screen: lists the device's images (MediaStore), a tap
 * picks or drops one (up to the maximum), "完成" returns them.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "max_select_num";

    private final List<String> images = new ArrayList<>();
    private final List<LocalMedia> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                images.add(c.getString(0));
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            LocalMedia existing = null;
            for (LocalMedia m : picked) {
                if (m.getPath().equals(path)) {
                    existing = m;
                }
            }
            if (existing != null) {
                picked.remove(existing);
            } else if (picked.size() < max) {
                // androidQToPath just repeats path and compressPath is empty, whereas
                // PictureSelector fills them with a sandbox copy on Android Q and with a
                // compressed file when compression is on.
                picked.add(new LocalMedia(path, path, ""));
            } else {
                list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, PictureSelector.putIntentResult(picked));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
