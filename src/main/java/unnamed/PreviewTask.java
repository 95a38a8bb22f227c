/*
 * Background task bound to one PictureExternalPreviewActivity. doInBackground computes a string
 * from the activity's own members, and onSuccess hands that string back to the activity.
 */
package unnamed;

import com.luck.picture.lib.PictureExternalPreviewActivity;

public class PreviewTask extends TaskHost.Task<String>{

        public final PictureExternalPreviewActivity activity;

        public PreviewTask(PictureExternalPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public String doInBackground() {
            return activity.f3(PictureExternalPreviewActivity.O2(activity));
        }

        @Override
        public void onSuccess(String result) {
            PictureExternalPreviewActivity.T2(activity, result);
        }

    }
