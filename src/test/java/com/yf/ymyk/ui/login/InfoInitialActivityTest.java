/*
 * Checks that the first-login profile form uploads a chosen photo and saves the profile with the
 * uploaded path as the user's avatar. The test feeds a picker result straight into the activity,
 * waits for the upload dialog to close, fills the required fields and submits.
 */
package com.yf.ymyk.ui.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.Store;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoInitialActivityTest {
    @Test
    public void theProfileIsSavedWithTheUploadedAvatar() throws Exception {
        Store.User user = TestBackend.signIn("13612000001");
        // Clears the avatar, so the final assertion can pass only if this submit stored a new one.
        user.picUrl = "";
        InfoInitialActivity info = Robolectric.buildActivity(InfoInitialActivity.class).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // The file only needs to exist and hold a few bytes for the upload to send.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Hands the activity the result intent that PictureSelector would return for one chosen
        // photo, without opening the picker.
        info.onActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(List.of(new LocalMedia(photo.getPath(), photo.getPath(), photo.getPath()))));
        // The upload runs while a dialog is showing. Waiting until the latest dialog closes
        // ensures the upload has finished before submit reads its result.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) info.findViewById(R.id.nameEdit)).setText("李华");
        ((EditText) info.findViewById(R.id.birthdayEdit)).setText("1992-03-04");
        ((EditText) info.findViewById(R.id.heightEdit)).setText("168");
        ((EditText) info.findViewById(R.id.weightEdit)).setText("55");
        info.findViewById(R.id.submitButton).performClick();
        TestBackend.waitFor(info::isFinishing);
        // The stored path is passed as the assertion message, so a failure shows what was saved.
        assertTrue(user.picUrl, user.picUrl.startsWith("upload/"));
    }
}
