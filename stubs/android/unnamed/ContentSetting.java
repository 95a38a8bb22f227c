// Stands in for the watch SDK's ContentSetting (a message pushed to the watch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class ContentSetting {
    public int type;
    public String title;
    public String content;

    public ContentSetting() {
    }

    public ContentSetting(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

