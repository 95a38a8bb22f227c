/*
 * Helpers that ask for external-storage read and write permission through RxPermissions and then
 * open a picture-selector screen or run caller code. Each call builds a fresh RxPermissions for
 * the Activity or Fragment and subscribes a Boolean consumer. On true it calls
 * PictureSelectorHelper, directly, after a Handler delay or through the TakePhoto* callbacks; on
 * false it shows a denial toast or runs the caller's block. Subscription errors are only printed
 * by StackTraceErrorLogger or StackTracePrinter. The Activity overloads cast to FragmentActivity,
 * so any other Activity fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PhotoPermissionUtils {
   /**
    * Opens photo selection with request code 188 and the given count once the storage permissions
    * are granted.
    */
   public static final void onlySelectPhoto(@NotNull Activity activity, int count) {
      Intrinsics.vvp(activity, "$this$onlySelectPhoto");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      final Activity context = activity;
      // The denial handler is a Function0 so the consumer can call it; it shows a fixed toast
      // using the captured activity and returns Unit.
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               PictureSelectorHelper.onlySelectPhoto$default(PictureSelectorHelper.INSTANCE, activity, 188, count, 0, 8, (Object)null);
            } else {
               onDenied.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * Same flow as onlySelectPhoto, but it calls PictureSelectorHelper.onlyTakePhoto with request
    * code 909.
    */
   public static final void onlyTakePhoto(@NotNull Activity activity, int count) {
      Intrinsics.vvp(activity, "$this$onlyTakePhoto");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      final Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               PictureSelectorHelper.onlyTakePhoto$default(PictureSelectorHelper.INSTANCE, activity, 909, count, 0, 8, (Object)null);
            } else {
               onDenied.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * Runs blockY when the Boolean is true and blockN when it is false; the returned Disposable
    * lets the caller dispose the subscription.
    */
   public static final Disposable requestPermission(@NotNull String[] permissions, @NotNull Fragment context, @NotNull Function0<Unit> blockY, @NotNull Function0<Unit> blockN) {
      Intrinsics.vvp(permissions, "$this$requestPermission");
      Intrinsics.vvp(context, "context");
      Intrinsics.vvp(blockY, "blockY");
      Intrinsics.vvp(blockN, "blockN");
      return (new RxPermissions(context)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               blockY.invoke();
            } else {
               blockN.invoke();
            }

         }
      }, (Consumer)StackTracePrinter.INSTANCE);
   }

   /**
    * Same as the Fragment overload but bound to an activity, with errors printed by
    * StackTraceErrorLogger instead.
    */
   public static final Disposable requestPermission(@NotNull String[] permissions, @NotNull FragmentActivity context, @NotNull Function0<Unit> blockY, @NotNull Function0<Unit> blockN) {
      Intrinsics.vvp(permissions, "$this$requestPermission");
      Intrinsics.vvp(context, "context");
      Intrinsics.vvp(blockY, "blockY");
      Intrinsics.vvp(blockN, "blockN");
      return (new RxPermissions((FragmentActivity)context)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               blockY.invoke();
            } else {
               blockN.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * Opens selection with code 188 and the fixed arguments 9, 1 and false. The list comes from
    * SelectedMediaStore.getSelected() when permission is granted, not when selectPhoto is called.
    */
   public static final void selectPhoto(@NotNull Activity activity) {
      Intrinsics.vvp(activity, "$this$selectPhoto");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      final Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               PictureSelectorHelper.INSTANCE.selectPhoto(activity, 188, 9, 1, false, SelectedMediaStore.getSelected());
            } else {
               onDenied.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * The grant path goes to TakePhotoCallback, which carries requestCode and delays the camera
    * screen by 200 ms.
    */
   public static final void takePhoto(@NotNull Activity activity, int requestCode) {
      Intrinsics.vvp(activity, "$this$takePhoto");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new TakePhotoCallback(onDenied, activity, requestCode), (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * When bit 1 of mask is set, requestCode becomes 1, so takePhoto$default(a, 7, 1, null) calls
    * takePhoto(a, 1) while mask 0 keeps 7; other bits are ignored.
    */
   public static void takePhoto$default(Activity activity, int requestCode, int mask, Object unused) {
      if ((mask & 1) != 0) {
         requestCode = 1;
      }

      takePhoto(activity, requestCode);
   }

   /**
    * Hands data by reference to TakePhotoDataCallback, so changes to the list before the delayed
    * runnable runs are seen by the picker.
    */
   public static final void takePhoto(@NotNull Activity activity, @NotNull List<? extends LocalMedia> data) {
      Intrinsics.vvp(activity, "$this$takePhoto");
      Intrinsics.vvp(data, "data");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new TakePhotoDataCallback(onDenied, activity, data), (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * Fragment variant: RxPermissions is built from the fragment itself, and the toast goes through
    * ToastUtils.showFragmentToast.
    */
   public static final void takePhoto(@NotNull Fragment fragment, int requestCode) {
      Intrinsics.vvp(fragment, "$this$takePhoto");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      Fragment owner = fragment;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showFragmentToast(owner, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions(fragment)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new TakePhotoFragmentCallback(onDenied, fragment, requestCode), (Consumer)StackTracePrinter.INSTANCE);
   }

   /**
    * Same mask rule as the Activity bridge, resolving to takePhoto(fragment, 1) when bit 1 is set.
    */
   public static void takePhoto$default(Fragment fragment, int requestCode, int mask, Object unused) {
      if ((mask & 1) != 0) {
         requestCode = 1;
      }

      takePhoto(fragment, requestCode);
   }

   /**
    * On grant, posts the combined photo-and-video screen 100 ms later.
    */
   public static final void takePhotoAndVideo(@NotNull Activity activity) {
      Intrinsics.vvp(activity, "$this$takePhotoAndVideo");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      final Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               (new Handler()).postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                     PictureSelectorHelper.INSTANCE.takePhotoAndVideo(activity, 188, 9, 1, false, SelectedMediaStore.getSelected()).show();
                  }
               }, 100L);
            } else {
               onDenied.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }

   /**
    * Opens the video screen on grant without any Handler delay, using the same fixed arguments and
    * current selection as selectPhoto.
    */
   public static final void takeVideo(@NotNull Activity activity) {
      Intrinsics.vvp(activity, "$this$takeVideo");
      String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
      final Activity context = activity;
      Function0 onDenied = (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.show();
            return Unit.vva;
         }

         public final void show() {
            ToastUtils.showToast(context, "权限被拒绝，功能可能无法使用");
         }
      });
      (new RxPermissions((FragmentActivity)activity)).vvq(Arrays.copyOf(permissions, permissions.length)).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean granted) {
            Intrinsics.vvo(granted, "permission");
            if (granted) {
               PictureSelectorHelper.INSTANCE.takeVideo(activity, 188, 9, 1, false, SelectedMediaStore.getSelected());
            } else {
               onDenied.invoke();
            }

         }
      }, (Consumer)StackTraceErrorLogger.INSTANCE);
   }
}
