/*
 * Callback with an update hook, a start hook taking an exception, and a value getter.
 */
package unnamed;

public interface KeyframeListener {



        void onUpdate(CacheResource<?> prev, DataSource dataSource);


         void onStart(GlideException exception);


        Object getValue();


}
