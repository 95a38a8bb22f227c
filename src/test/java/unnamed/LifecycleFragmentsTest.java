/*
 * Tests that the lifecycle bases end a bound stream at the right event. A PublishSubject is
 * composed with the fragment's binding transformer. One item is sent before the lifecycle event
 * and one after, and only the first may arrive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The lifecycle bases end the streams bound to them at the fragment's matching event. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleFragmentsTest {
    /**
     * Empty subclasses give the test a concrete type of each base class to add to the activity.
     */
    public static class Page extends BaseLifecycleFragment {
    }

    public static class Dialog extends RxDialogFragment {
    }

    @Test
    public void aStreamBoundWhileResumedEndsAtPause() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Page page = new Page();
        controller.get().getFragmentManager().beginTransaction().add(page, "page").commit();
        // Runs the add now, so the fragment is attached and resumed along with the activity before
        // the stream is bound.
        controller.get().getFragmentManager().executePendingTransactions();
        PublishSubject<String> events = PublishSubject.create();
        List<String> got = new ArrayList<>();
        // Because the stream is bound while the fragment is resumed, bindToLifecycle ties it to
        // the pause event.
        events.compose(page.<String>bindToLifecycle()).subscribe(got::add);

        events.onNext("a");
        // Pausing the activity pauses the fragment too, which ends the stream before b is sent.
        controller.pause();
        events.onNext("b");
        assertEquals(Arrays.asList("a"), got);
    }

    @Test
    public void aDialogsStreamEndsWhenTheDialogIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog();
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        PublishSubject<String> events = PublishSubject.create();
        List<String> got = new ArrayList<>();
        // Here the end event is named explicitly as DESTROY.
        events.compose(dialog.<String>bindUntilEvent(LifecycleEvent.DESTROY)).subscribe(got::add);

        events.onNext("a");
        dialog.dismiss();
        // Running the pending transaction removes the dismissed dialog at once, so it is destroyed
        // before b is sent.
        activity.getFragmentManager().executePendingTransactions();
        events.onNext("b");
        assertEquals(Arrays.asList("a"), got);
    }
}
