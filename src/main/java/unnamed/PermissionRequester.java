package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions and reports one {@link Permission} per name: permissions already
 * held are reported at once, the others after the user has answered the system prompt (through a
 * headless fragment that receives the answer).
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> pending = new ArrayList<>();
                for (String name : permissions) {
                    if (isGranted(name)) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        pending.add(name);
                    }
                }
                if (pending.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(pending.toArray(new String[0]), emitter);
            }
        });
    }

    private boolean isGranted(String name) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof RequestFragment) {
            return (RequestFragment) fragment;
        }
        RequestFragment created = new RequestFragment();
        manager.beginTransaction().add(created, TAG).commitNow();
        return created;
    }

    /**
     * Headless fragment that holds the open requests until the system prompt answers them.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<String[]> names = new ArrayList<>();
        private final List<ObservableEmitter<Permission>> emitters = new ArrayList<>();

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            names.add(permissions);
            emitters.add(emitter);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || emitters.isEmpty()) {
                return;
            }
            names.remove(0);
            ObservableEmitter<Permission> emitter = emitters.remove(0);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
