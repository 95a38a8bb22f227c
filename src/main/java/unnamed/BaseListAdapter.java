/*
 * Gives AbstractListAdapter subclasses empty hooks for header, footer, child-id and empty-view
 * binding, so each subclass overrides only what it needs.
 */
package unnamed;

import android.view.View;

import java.util.List;

public abstract class BaseListAdapter<T> extends AbstractListAdapter<T> {
   public BaseListAdapter(int layoutResId, List<T> data) {
      super(layoutResId, data);
   }

   public void onHeaderBound(View headerView, View footerView) {
   }

   public void onFooterBound(View footerView) {
   }

   public void onChildIdsBound(List<Integer> childIds, int laid) {
   }

   public void onEmptyViewAttached(View emptyView) {
   }

   public void onDataChanged() {
      // Copied to a local so the null check and the call use the same reference; with no listener
      // set, a data change does nothing.
      DataChangeListener listener = this.dataChangeListener;
      if (listener != null) {
         listener.notifyChanged();
      }

   }
}
