/*
 * Creates a new ReportSession for each report passed in.
 */
package unnamed;

public class SessionFactory implements SessionProvider.Factory {
    @Override
    public Session create(Report report) {
        return new ReportSession(report);
    }
}
