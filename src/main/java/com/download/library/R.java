package com.download.library;

public final class R {

    public static final class xml {

        public static final int download_files_public = 2132082688;
    }

    public static final class string {
        public static final int download_current_downloaded_length = 2131886468;
        public static final int download_current_downloading_progress = 2131886469;
        public static final int download_download_fail = 2131886470;
        public static final int download_paused = 2131886473;
        public static final int download_file_download = 2131886472;
        public static final int download_tips = 2131886474;
        public static final int download_coming_soon_download = 2131886467;
        public static final int download_trickter = 2131886475;
        public static final int download_click_open = 2131886466;
    }
}
