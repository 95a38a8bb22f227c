// Stands in for the watch SDK's ILanguageListener (watch language read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ILanguageListener {
    void onLanguageData(LanguageType language);
}

