/*
 * Builds Android intents from an optional flag word, an optional Bundle and a sequence of cv4
 * entries, then either returns the intent or starts an activity with it from an Activity, a
 * Context or a Fragment, optionally for a result. Every method follows one path: check the
 * receiver, gather the entries into one list, create a fresh intent on the receiver's context, set
 * the flags, copy the bundle in, then add each entry through the putExtra overload picked by the
 * value's runtime type. The $default variants read a bitmask that nulls out the omitted parameters
 * and then run that same path. No state is kept between calls, and the Fragment forms do nothing
 * when the fragment has no host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static methods and no fields, so each call works on an intent it creates itself and
 * nothing carries over from one call to the next.
 */
public final class IntentExtrasKt {
   /**
    * Returns the built intent without starting it. Flags, bundle and the entry list are each
    * optional, and a null for any of them only skips that step; unlike the start methods, entries
    * arrive here as one List with no separate single entry.
    */
   @NotNull
   public static final <T extends Context> Intent getIntent(@NotNull Context $this$getIntent, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable List<? extends cv4<String, ? extends Object>> extra) {
      // Throws at once when the receiver is null; the string is the parameter name put into the
      // failure message, and nothing else is touched on that path.
      Intrinsics.checkNotNullParameter($this$getIntent, "$this$getIntent");
      Intrinsics.reifiedOperationMarker(4, "T");
      // A new intent is created on every call, so a caller may change the returned one freely
      // without affecting the intent of any other call.
      Intent intent = new Intent($this$getIntent, Context.class);
      // setFlags replaces the whole flag word instead of OR-ing into it, so the caller must pass
      // every wanted flag already combined, for example FLAG_ACTIVITY_NEW_TASK |
      // FLAG_ACTIVITY_CLEAR_TOP as one value. A null leaves the new intent's flags at 0.
      if (flags != null) {
         // Unboxing happens only inside the null check, so a null Integer can never throw here.
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      // The bundle is copied in before any entry is added, so an entry whose key is already in the
      // bundle replaces the bundle's value: bundle {"mode": 1} plus entry ("mode", 2) ends with
      // mode = 2.
      if (bundle != null) {
         intent.putExtras(bundle);
      }

      // A null list adds nothing and an empty list loops zero times; either way the intent keeps
      // only its flags and the bundle's contents.
      if (extra != null) {
         Iterator iterator = extra.iterator();

         while(iterator.hasNext()) {
            // Null elements are skipped rather than failing, while an element that is not a cv4
            // throws ClassCastException on this cast.
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               // The key from vve() is cast to String, so a non-null key of any other type throws
               // here. An entry repeating an earlier key overwrites it, since putExtra replaces
               // the mapping for that key.
               String it = (String)pair.vve();
               // A null value fails every instanceof test below and reaches the final else, so
               // that key is left out of the intent instead of being stored as null.
               Object value = pair.vvf();
               // The tests run top to bottom and the first match wins, so branch order decides
               // which putExtra overload is used and therefore which getter reads the value back.
               // Each boxed number is unboxed to its own width: Integer 7 becomes int 7, read with
               // getIntExtra.
               if (value instanceof Integer) {
                  // putExtra hands back the same intent; the check fails only if it returned null,
                  // and the returned value is otherwise ignored.
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
               } else {
                  // A value matched by no branch, such as a plain Object, adds no extra; this
                  // branch only reads nw4.vva, and the entry is dropped without an error.
                  nw4 unit = nw4.vva;
               }
            }
         }
      }

      // The caller still has to start the returned intent; nothing in this method launches it.
      Intent result = intent;
      return result;
   }

   // Applies the defaults for the parameters whose bits are set in mask.
   public static Intent getIntent$default(Context context, Integer flags, Bundle bundle, List extra, int mask, Object marker) {
      // Bit 1 covers flags, bit 2 the bundle and bit 4 the entry list; mask 5 (binary 101) nulls
      // flags and the list but keeps the bundle passed in. The final marker argument is not read.
      if ((mask & 1) != 0) {
         flags = null;
      }

      if ((mask & 2) != 0) {
         bundle = null;
      }

      // With bit 4 set the list becomes null even when the caller passed a non-null one in that
      // slot, so the mask, not the argument, decides what is used.
      if ((mask & 4) != 0) {
         extra = null;
      }

      // From here on the body repeats getIntent step for step, so a change to one of the two needs
      // the same change in the other to keep both ways of calling alike.
      Intrinsics.checkNotNullParameter(context, "$this$getIntent");
      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent(context, Context.class);
      // A masked-off flags argument arrives here as null, so the intent keeps flags 0.
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      // Bundle contents again go in ahead of the entries, so entries overwrite any bundle keys
      // they share.
      if (bundle != null) {
         intent.putExtras(bundle);
      }

      if (extra != null) {
         Iterator iterator = extra.iterator();

         while(iterator.hasNext()) {
            // Null elements are skipped here as well; the raw List carries no element type, so
            // only this cast checks for cv4.
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               String it = (String)pair.vve();
               // Routing is the same as in getIntent: a Short 3 reaches the Short branch and has
               // to be read with getShortExtra.
               Object value = pair.vvf();
               if (value instanceof Integer) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
               } else {
                  // Unmatched value types fall through here too and leave no trace in the intent.
                  nw4 unit = nw4.vva;
               }
            }
         }
      }

      // The intent goes back unstarted, with the same contents the non-default form would build
      // for the same resolved arguments.
      Intent result = intent;
      return result;
   }

   /**
    * Starts the built intent from this activity instead of returning it. A single entry and a
    * collection of entries may both be given; they are merged into one list below before anything
    * is added to the intent.
    */
   public static final <T extends Activity> void startExtActivity(@NotNull Activity $this$startExtActivity, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable cv4<String, ? extends Object> extra, @Nullable Collection<? extends cv4<String, ? extends Object>> extras) {
      Intrinsics.checkNotNullParameter($this$startExtActivity, "$this$startExtActivity");
      // The single entry is added before the collection, so when both use one key the collection's
      // value is applied later and wins: extra ("id", 7) with extras [("id", 9)] leaves id = 9.
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      // addAll follows the collection's own iteration order, so for an unordered collection such
      // as a HashSet, which of two same-key entries wins depends on that order.
      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent($this$startExtActivity, Context.class);
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         // Bundle contents go in first, so any merged entry with the same key replaces them.
         intent.putExtras(bundle);
      }

      // Unlike getIntent, this list is built locally and is never null, so with neither extra nor
      // extras given the loop simply runs zero times.
      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         // Null elements inside extras are skipped here; the single extra was already filtered
         // before it was added to the list.
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            // The type chain matches getIntent's exactly, so a value is stored through the same
            // overload whichever method adds it.
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               // Unmatched types again add nothing, and the launch below still goes ahead without
               // that key.
               nw4 unit = nw4.vva;
            }
         }
      }

      // The platform throws ActivityNotFoundException when no activity matches the intent; nothing
      // here catches it, so it reaches the caller.
      $this$startExtActivity.startActivity(intent);
   }

   /**
    * Same steps as the Activity form but for any Context, such as an application context or a
    * service. When the receiver is not an Activity the platform expects FLAG_ACTIVITY_NEW_TASK on
    * the intent, and because setFlags replaces the flag word, the caller has to include that bit
    * in flags itself.
    */
   public static final <T extends Context> void startExtActivity(@NotNull Context $this$startExtActivity, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable cv4<String, ? extends Object> extra, @Nullable Collection<? extends cv4<String, ? extends Object>> extras) {
      Intrinsics.checkNotNullParameter($this$startExtActivity, "$this$startExtActivity");
      // The entry list is built as in the Activity form: single entry first, then the collection,
      // so later values win on shared keys.
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent($this$startExtActivity, Context.class);
      if (flags != null) {
         int flagValue = flags;
         // For a non-activity receiver this is the only place the NEW_TASK bit can come from; no
         // flag is added on the caller's behalf.
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         // Bundle first again, entries after it, so entries override bundle values with the same
         // key.
         intent.putExtras(bundle);
      }

      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            // Entries [("count", 3), ("count", "three")] leave count as the String "three", since
            // the second putExtra replaces the first whatever its type.
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               // Unmatched values are dropped here as in the other methods.
               nw4 unit = nw4.vva;
            }
         }
      }

      // Dispatch goes through the receiver's own startActivity, so an Activity passed in as a
      // plain Context uses the activity's version and then needs no NEW_TASK flag.
      $this$startExtActivity.startActivity(intent);
   }

   /**
    * Starts from a fragment: the host activity serves as the Context for the intent, while the
    * start call itself goes through the fragment.
    */
   public static final <T extends Activity> void startExtActivity(@NotNull Fragment $this$startExtActivity, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable cv4<String, ? extends Object> extra, @Nullable Collection<? extends cv4<String, ? extends Object>> extras) {
      Intrinsics.checkNotNullParameter($this$startExtActivity, "$this$startExtActivity");
      // getActivity() returns null when the fragment has no host, such as after it is detached;
      // the whole method then returns without building or starting anything and gives the caller
      // no sign of it.
      FragmentActivity activity = $this$startExtActivity.getActivity();
      if (activity != null) {
         Context it = (Context)activity;
         // The entry list is built only once a host exists, so a detached fragment causes no work
         // at all.
         List withExtras = (List)(new ArrayList());
         if (extra != null) {
            withExtras.add(extra);
         }

         if (extras != null) {
            withExtras.addAll(extras);
         }

         Intrinsics.checkNotNullExpressionValue(it, "it");
         Intrinsics.reifiedOperationMarker(4, "T");
         // Building on the host gives the same intent the Activity form would make when called on
         // that activity.
         Intent intent = new Intent(it, Context.class);
         if (flags != null) {
            int flagValue = flags;
            intent.setFlags(flagValue);
         }

         if (bundle != null) {
            intent.putExtras(bundle);
         }

         Iterator iterator = withExtras.iterator();

         while(iterator.hasNext()) {
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               // The key is cast to String just as in the other methods; only the local name
               // differs.
               String name = (String)pair.vve();
               Object value = pair.vvf();
               if (value instanceof Integer) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else {
                  nw4 unit = nw4.vva;
               }
            }
         }

         // Fragment.startActivity passes the intent on to its host; the attachment check above
         // keeps this line from running when there is none.
         $this$startExtActivity.startActivity(intent);
      }

   }

   // Applies the defaults for the parameters whose bits are set in mask.
   public static void startExtActivity$default(Activity activity, Integer flags, Bundle bundle, cv4 extra, Collection extras, int mask, Object marker) {
      // Bits 1, 2, 4 and 8 map to flags, bundle, extra and extras in parameter order; mask 12
      // (binary 1100) drops both entry sources and starts the activity with only flags and bundle.
      if ((mask & 1) != 0) {
         flags = null;
      }

      if ((mask & 2) != 0) {
         bundle = null;
      }

      if ((mask & 4) != 0) {
         extra = null;
      }

      if ((mask & 8) != 0) {
         extras = null;
      }

      // Defaults are applied before the receiver check, so a null receiver still throws whatever
      // the mask holds.
      Intrinsics.checkNotNullParameter(activity, "$this$startExtActivity");
      // From here the body repeats the Activity form of startExtActivity, so the two need to
      // change together.
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent(activity, Context.class);
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         intent.putExtras(bundle);
      }

      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         // Null elements in extras are skipped exactly as in the non-default form.
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               // Values of an unmatched type are dropped here without an error.
               nw4 unit = nw4.vva;
            }
         }
      }

      // Started from the activity itself, as in the form without defaults.
      activity.startActivity(intent);
   }

   // Applies the defaults for the parameters whose bits are set in mask.
   public static void startExtActivity$default(Context context, Integer flags, Bundle bundle, cv4 extra, Collection extras, int mask, Object marker) {
      // Same mask layout as the Activity variant: mask 1 drops only flags, which for a
      // non-activity context also means the intent carries no NEW_TASK bit.
      if ((mask & 1) != 0) {
         flags = null;
      }

      if ((mask & 2) != 0) {
         bundle = null;
      }

      if ((mask & 4) != 0) {
         extra = null;
      }

      if ((mask & 8) != 0) {
         extras = null;
      }

      // After the mask is applied the body matches the Context form of startExtActivity, so the
      // two stay in step only if edited together.
      Intrinsics.checkNotNullParameter(context, "$this$startExtActivity");
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent(context, Context.class);
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         intent.putExtras(bundle);
      }

      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            // A Float 1.5f entry would pass Integer through Long unmatched and stop at the Float
            // branch, to be read with getFloatExtra.
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               // Unmatched types leave the intent unchanged for that key.
               nw4 unit = nw4.vva;
            }
         }
      }

      // Goes through the receiver's own startActivity, so the NEW_TASK rule applies only when the
      // context is not an Activity.
      context.startActivity(intent);
   }

   // Applies the defaults for the parameters whose bits are set in mask.
   public static void startExtActivity$default(Fragment fragment, Integer flags, Bundle bundle, cv4 extra, Collection extras, int mask, Object marker) {
      // Same bit layout as the other start variants; mask 15 drops every optional argument and
      // starts a bare intent with flags 0 and no extras.
      if ((mask & 1) != 0) {
         flags = null;
      }

      if ((mask & 2) != 0) {
         bundle = null;
      }

      if ((mask & 4) != 0) {
         extra = null;
      }

      if ((mask & 8) != 0) {
         extras = null;
      }

      // The receiver check runs after defaults and before getActivity, so a null fragment throws
      // rather than being treated as detached.
      Intrinsics.checkNotNullParameter(fragment, "$this$startExtActivity");
      // A detached fragment makes this call a no-op, as in the non-default fragment form.
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
         Context it = (Context)activity;
         List withExtras = (List)(new ArrayList());
         if (extra != null) {
            withExtras.add(extra);
         }

         if (extras != null) {
            withExtras.addAll(extras);
         }

         Intrinsics.checkNotNullExpressionValue(it, "it");
         Intrinsics.reifiedOperationMarker(4, "T");
         Intent intent = new Intent(it, Context.class);
         if (flags != null) {
            int flagValue = flags;
            intent.setFlags(flagValue);
         }

         if (bundle != null) {
            intent.putExtras(bundle);
         }

         Iterator iterator = withExtras.iterator();

         while(iterator.hasNext()) {
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               String name = (String)pair.vve();
               Object value = pair.vvf();
               if (value instanceof Integer) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else {
                  nw4 unit = nw4.vva;
               }
            }
         }

         // Launched through the fragment, which forwards to its host as in the non-default form.
         fragment.startActivity(intent);
      }

   }

   /**
    * Starts the intent so that its result comes back to this activity tagged with requestCode. A
    * negative requestCode makes the platform start it like a plain launch with no result
    * delivered, so callers wanting a result pass 0 or more.
    */
   public static final <T extends Activity> void startExtActivityForResult(@NotNull Activity $this$startExtActivityForResult, int requestCode, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable cv4<String, ? extends Object> extra, @Nullable Collection<? extends cv4<String, ? extends Object>> extras) {
      Intrinsics.checkNotNullParameter($this$startExtActivityForResult, "$this$startExtActivityForResult");
      // Entries are merged as in startExtActivity, single entry first and the collection after it.
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent($this$startExtActivityForResult, Context.class);
      // Flags reach the intent unchanged, so a caller passing FLAG_ACTIVITY_NEW_TASK here can get
      // an immediate cancel result instead of the launched activity's answer.
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         intent.putExtras(bundle);
      }

      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               nw4 unit = nw4.vva;
            }
         }
      }

      // requestCode is passed through unchanged, so matching it in onActivityResult is how the
      // caller tells this launch's result apart from others.
      $this$startExtActivityForResult.startActivityForResult(intent, requestCode);
   }

   /**
    * Fragment form of the result launch; the host activity supplies the context, and the fragment
    * makes the start call.
    */
   public static final <T extends Activity> void startExtActivityForResult(@NotNull Fragment $this$startExtActivityForResult, int requestCode, @Nullable Integer flags, @Nullable Bundle bundle, @Nullable cv4<String, ? extends Object> extra, @Nullable Collection<? extends cv4<String, ? extends Object>> extras) {
      Intrinsics.checkNotNullParameter($this$startExtActivityForResult, "$this$startExtActivityForResult");
      // Without a host nothing is started, so no result will ever arrive for this requestCode.
      FragmentActivity activity = $this$startExtActivityForResult.getActivity();
      if (activity != null) {
         Context it = (Context)activity;
         List withExtras = (List)(new ArrayList());
         if (extra != null) {
            withExtras.add(extra);
         }

         if (extras != null) {
            withExtras.addAll(extras);
         }

         Intrinsics.checkNotNullExpressionValue(it, "it");
         Intrinsics.reifiedOperationMarker(4, "T");
         Intent intent = new Intent(it, Context.class);
         if (flags != null) {
            int flagValue = flags;
            intent.setFlags(flagValue);
         }

         if (bundle != null) {
            intent.putExtras(bundle);
         }

         Iterator iterator = withExtras.iterator();

         while(iterator.hasNext()) {
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               String name = (String)pair.vve();
               Object value = pair.vvf();
               if (value instanceof Integer) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else {
                  nw4 unit = nw4.vva;
               }
            }
         }

         // The fragment's own startActivityForResult is used, so the result is delivered to this
         // fragment's onActivityResult.
         $this$startExtActivityForResult.startActivityForResult(intent, requestCode);
      }

   }

   // Applies the defaults for the parameters whose bits are set in mask; the request code has no default.
   public static void startExtActivityForResult$default(Activity activity, int requestCode, Integer flags, Bundle bundle, cv4 extra, Collection extras, int mask, Object marker) {
      // Bit 1 belongs to requestCode, which has no default and is never tested, so the optional
      // parameters start at bit 2: flags 2, bundle 4, extra 8, extras 16. Mask 6 therefore drops
      // flags and bundle, and mask 1 changes nothing.
      if ((mask & 2) != 0) {
         flags = null;
      }

      if ((mask & 4) != 0) {
         bundle = null;
      }

      if ((mask & 8) != 0) {
         extra = null;
      }

      // With bit 16 set the collection is ignored even if the caller passed one, leaving at most
      // the single entry.
      if ((mask & 16) != 0) {
         extras = null;
      }

      // After the defaults, the body matches the non-default Activity result form step for step.
      Intrinsics.checkNotNullParameter(activity, "$this$startExtActivityForResult");
      List withExtras = (List)(new ArrayList());
      if (extra != null) {
         withExtras.add(extra);
      }

      if (extras != null) {
         withExtras.addAll(extras);
      }

      Intrinsics.reifiedOperationMarker(4, "T");
      Intent intent = new Intent(activity, Context.class);
      if (flags != null) {
         int flagValue = flags;
         intent.setFlags(flagValue);
      }

      if (bundle != null) {
         intent.putExtras(bundle);
      }

      Iterator iterator = withExtras.iterator();

      while(iterator.hasNext()) {
         cv4 pair = (cv4)iterator.next();
         if (pair != null) {
            String it = (String)pair.vve();
            Object value = pair.vvf();
            if (value instanceof Integer) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).intValue()), "putExtra(name, value)");
            } else if (value instanceof Byte) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).byteValue()), "putExtra(name, value)");
            } else if (value instanceof Character) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Character)value).charValue()), "putExtra(name, value)");
            } else if (value instanceof Short) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).shortValue()), "putExtra(name, value)");
            } else if (value instanceof Boolean) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Boolean)value).booleanValue()), "putExtra(name, value)");
            } else if (value instanceof Long) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).longValue()), "putExtra(name, value)");
            } else if (value instanceof Float) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).floatValue()), "putExtra(name, value)");
            } else if (value instanceof Double) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, ((Number)value).doubleValue()), "putExtra(name, value)");
            } else if (value instanceof String) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (String)value), "putExtra(name, value)");
            } else if (value instanceof CharSequence) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (CharSequence)value), "putExtra(name, value)");
            } else if (value instanceof Parcelable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else if (value instanceof Object[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof ArrayList) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof Serializable) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Serializable)value), "putExtra(name, value)");
            } else if (value instanceof boolean[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (boolean[])value), "putExtra(name, value)");
            } else if (value instanceof byte[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (byte[])value), "putExtra(name, value)");
            } else if (value instanceof short[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (short[])value), "putExtra(name, value)");
            } else if (value instanceof char[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (char[])value), "putExtra(name, value)");
            } else if (value instanceof int[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (int[])value), "putExtra(name, value)");
            } else if (value instanceof long[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (long[])value), "putExtra(name, value)");
            } else if (value instanceof float[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (float[])value), "putExtra(name, value)");
            } else if (value instanceof double[]) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (double[])value), "putExtra(name, value)");
            } else if (value instanceof Bundle) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Bundle)value), "putExtra(name, value)");
            } else if (value instanceof Intent) {
               Intrinsics.checkNotNullExpressionValue(intent.putExtra(it, (Parcelable)value), "putExtra(name, value)");
            } else {
               nw4 unit = nw4.vva;
            }
         }
      }

      // requestCode is used exactly as given; the mask never alters it.
      activity.startActivityForResult(intent, requestCode);
   }

   // Applies the defaults for the parameters whose bits are set in mask; the request code has no default.
   public static void startExtActivityForResult$default(Fragment fragment, int requestCode, Integer flags, Bundle bundle, cv4 extra, Collection extras, int mask, Object marker) {
      // Same bit layout as the Activity result variant; mask 24 (binary 11000) drops both entry
      // sources and keeps flags and bundle.
      if ((mask & 2) != 0) {
         flags = null;
      }

      if ((mask & 4) != 0) {
         bundle = null;
      }

      if ((mask & 8) != 0) {
         extra = null;
      }

      if ((mask & 16) != 0) {
         extras = null;
      }

      Intrinsics.checkNotNullParameter(fragment, "$this$startExtActivityForResult");
      // A detached fragment makes this a no-op, so no launch happens and no result is delivered.
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
         Context it = (Context)activity;
         List withExtras = (List)(new ArrayList());
         if (extra != null) {
            withExtras.add(extra);
         }

         if (extras != null) {
            withExtras.addAll(extras);
         }

         Intrinsics.checkNotNullExpressionValue(it, "it");
         Intrinsics.reifiedOperationMarker(4, "T");
         Intent intent = new Intent(it, Context.class);
         if (flags != null) {
            int flagValue = flags;
            intent.setFlags(flagValue);
         }

         if (bundle != null) {
            intent.putExtras(bundle);
         }

         Iterator iterator = withExtras.iterator();

         while(iterator.hasNext()) {
            cv4 pair = (cv4)iterator.next();
            if (pair != null) {
               String name = (String)pair.vve();
               Object value = pair.vvf();
               // A boxed Boolean false is still stored under its key; only a null value or an
               // unmatched type leaves the key out.
               if (value instanceof Integer) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).intValue()), "putExtra(name, value)");
               } else if (value instanceof Byte) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).byteValue()), "putExtra(name, value)");
               } else if (value instanceof Character) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Character)value).charValue()), "putExtra(name, value)");
               } else if (value instanceof Short) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).shortValue()), "putExtra(name, value)");
               } else if (value instanceof Boolean) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Boolean)value).booleanValue()), "putExtra(name, value)");
               } else if (value instanceof Long) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).longValue()), "putExtra(name, value)");
               } else if (value instanceof Float) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).floatValue()), "putExtra(name, value)");
               } else if (value instanceof Double) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, ((Number)value).doubleValue()), "putExtra(name, value)");
               } else if (value instanceof String) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (String)value), "putExtra(name, value)");
               } else if (value instanceof CharSequence) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (CharSequence)value), "putExtra(name, value)");
               } else if (value instanceof Parcelable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else if (value instanceof Object[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof ArrayList) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof Serializable) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Serializable)value), "putExtra(name, value)");
               } else if (value instanceof boolean[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (boolean[])value), "putExtra(name, value)");
               } else if (value instanceof byte[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (byte[])value), "putExtra(name, value)");
               } else if (value instanceof short[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (short[])value), "putExtra(name, value)");
               } else if (value instanceof char[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (char[])value), "putExtra(name, value)");
               } else if (value instanceof int[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (int[])value), "putExtra(name, value)");
               } else if (value instanceof long[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (long[])value), "putExtra(name, value)");
               } else if (value instanceof float[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (float[])value), "putExtra(name, value)");
               } else if (value instanceof double[]) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (double[])value), "putExtra(name, value)");
               } else if (value instanceof Bundle) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Bundle)value), "putExtra(name, value)");
               } else if (value instanceof Intent) {
                  Intrinsics.checkNotNullExpressionValue(intent.putExtra(name, (Parcelable)value), "putExtra(name, value)");
               } else {
                  nw4 unit = nw4.vva;
               }
            }
         }

         // The result goes to this fragment's onActivityResult with the given requestCode, as in
         // the non-default fragment form.
         fragment.startActivityForResult(intent, requestCode);
      }

   }
}
