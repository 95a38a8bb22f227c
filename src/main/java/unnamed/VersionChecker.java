/*
 * Loading this class checks that the search version equals the base version, throwing SdkException
 * on mismatch, before registering the search module.
 */
package unnamed;

public class VersionChecker
{
    static
    {
        if (!BaseVersion.getVersion().equals(SearchVersion.getVersion())) {
            throw new SdkException("the version of search is not match with base");
        }
        ModuleManager.getInstance().register(SearchVersion.getModuleName());
    }
}
