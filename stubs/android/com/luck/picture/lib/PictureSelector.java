/*
 * Stand-in for PictureSelector (com.luck.picture.lib): opens the gallery picker for a result and
 * reads the picked items back from the result Intent.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private PictureSelector() {
    }

    /** Opens the picker; up to maxSelectNum images come back to onActivityResult under requestCode. */
    public static void openGallery(Activity activity, int maxSelectNum, int requestCode) {
        activity.startActivityForResult(pickerIntent(activity, maxSelectNum), requestCode);
    }

    public static void openGallery(Fragment fragment, int maxSelectNum, int requestCode) {
        fragment.startActivityForResult(pickerIntent(fragment.requireContext(), maxSelectNum), requestCode);
    }

    private static Intent pickerIntent(android.content.Context context, int maxSelectNum) {
        return new Intent(context, PictureSelectorActivity.class).putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
    }

    /** The result Intent for the picked items. */
    public static Intent putIntentResult(List<LocalMedia> media) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(media));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list != null) {
                return (List<LocalMedia>) list;
            }
        }
        return new ArrayList<>();
    }
}
