/*
 * Builds an application/x-www-form-urlencoded request body from parallel lists of encoded names
 * and values. The Builder encodes each pair as it is added, and build passes its lists to a new
 * FormBody. writeTo and contentLength share one routine that lays the pairs out as name=value
 * joined by '&'. That routine writes either into the sink's buffer or into a scratch buffer used
 * only for counting.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import kotlin.ReplaceWith;
import kotlin.jvm.JvmName;
import kotlin.jvm.JvmOverloads;

import okhttp3.internal.Util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FormBody extends RequestBody {
   @NotNull
   public static final FormBody.Companion Companion = new FormBody.Companion(null);
   @NotNull
   public static final MediaType FORM_CONTENT_TYPE;
   /**
    * Indexed in step with encodedValues: entry i of each list forms one pair.
    */
   public final List<String> encodedNames;
   public final List<String> encodedValues;

   static {
      FORM_CONTENT_TYPE = MediaType.Companion.vvc("application/x-www-form-urlencoded");
   }

   public FormBody(@NotNull List<String> encodedNames, @NotNull List<String> encodedValues) {
      Intrinsics.vvq(encodedNames, "encodedNames");
      Intrinsics.vvq(encodedValues, "encodedValues");
      this.encodedNames = Util.toImmutableList(encodedNames);
      this.encodedValues = Util.toImmutableList(encodedValues);
   }

   /**
    * For names ["a","b"] and values ["1","2"], the bytes laid out are a=1&b=2. In counting mode no
    * sink is touched and the count comes from the scratch buffer. In writing mode the return value
    * is always 0.
    */
   private final long writeOrCountBytes(BufferedSink sink, boolean countBytes) {
      Buffer buffer;
      // Counting mode needs no sink, which is why contentLength passes null.
      if (countBytes) {
         buffer = new Buffer();
      } else {
         if (sink == null) {
            Intrinsics.l();
         }

         buffer = sink.getBuffer();
      }

      int size = this.encodedNames.size();

      // An empty form writes nothing. The separator is written only before the second and later
      // pairs.
      for(int i = 0; i < size; ++i) {
         if (i > 0) {
            // '&'
            buffer.writeByte(38);
         }

         buffer.writeUtf8(this.encodedNames.get(i));
         // '='
         buffer.writeByte(61);
         // Values are read by the names' index, so the values list must be at least as long as the
         // names list.
         buffer.writeUtf8(this.encodedValues.get(i));
      }

      long byteCount;
      if (countBytes) {
         byteCount = buffer.v0();
         buffer.vvd();
      } else {
         byteCount = 0L;
      }

      return byteCount;
   }

   @Override
   public long contentLength() {
      // The whole body is laid out again on every call; no length is cached.
      return this.writeOrCountBytes(null, true);
   }

   @Override
   @NotNull
   public MediaType contentType() {
      return FORM_CONTENT_TYPE;
   }

   @NotNull
   public final String encodedName(int index) {
      return this.encodedNames.get(index);
   }

   @NotNull
   public final String encodedValue(int index) {
      return this.encodedValues.get(index);
   }

   @kotlin.Deprecated(
      level = DeprecationLevel.ERROR,
      message = "moved to val",
      replaceWith = @ReplaceWith(
   expression = "size",
   imports = {}
)
   )
   @JvmName(
      name = "-deprecated_size"
   )
   public final int deprecatedSize() {
      return this.size();
   }

   @NotNull
   public final String name(int index) {
      // The stored encoded name goes through a HttpUrl.Companion helper before it is returned;
      // encodedName returns the stored form unchanged.
      return HttpUrl.Companion.vvq(HttpUrl.Companion, this.encodedName(index), 0, 0, true, 3, null);
   }

   @JvmName(
      name = "size"
   )
   public final int size() {
      // Counts names only; the values list is expected to have the same length.
      return this.encodedNames.size();
   }

   @NotNull
   public final String value(int index) {
      return HttpUrl.Companion.vvq(HttpUrl.Companion, this.encodedValue(index), 0, 0, true, 3, null);
   }

   @Override
   public void writeTo(@NotNull BufferedSink sink) throws IOException {
      Intrinsics.vvq(sink, "sink");
      // Writing mode appends directly to the sink's buffer.
      this.writeOrCountBytes(sink, false);
   }

   public static final class Builder {
      @Nullable
      public final Charset charset;
      @NotNull
      public final List<String> names;
      @NotNull
      public final List<String> values;

      @JvmOverloads
      public Builder(@Nullable Charset charset) {
         this.charset = charset;
         this.names = new ArrayList<>();
         this.values = new ArrayList<>();
      }

      public Builder(Charset charset, int mask, DefaultConstructorMarker marker) {
         // Bit 1 of mask selects the default, a null charset; otherwise the given charset is kept.
         this((mask & 1) != 0 ? null : charset);
      }

      @JvmOverloads
      public Builder() {
         // Passing mask 1 with a null argument gives a Builder with no charset.
         this(null, 1, null);
      }

      @NotNull
      public final FormBody.Builder add(@NotNull String name, @NotNull String value) {
         Intrinsics.vvq(name, "name");
         Intrinsics.vvq(value, "value");
         // add and addEncoded pass the same reserved-character set and charset to the helper. They
         // differ only in one boolean flag and the trailing mask value.
         this.names.add(HttpUrl.Companion.vvg(HttpUrl.Companion, name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, this.charset, 91, null));
         this.values.add(HttpUrl.Companion.vvg(HttpUrl.Companion, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, this.charset, 91, null));
         return this;
      }

      @NotNull
      public final FormBody.Builder addEncoded(@NotNull String name, @NotNull String value) {
         Intrinsics.vvq(name, "name");
         Intrinsics.vvq(value, "value");
         this.names.add(HttpUrl.Companion.vvg(HttpUrl.Companion, name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, false, this.charset, 83, null));
         this.values.add(HttpUrl.Companion.vvg(HttpUrl.Companion, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, false, this.charset, 83, null));
         return this;
      }

      @NotNull
      public final FormBody build() {
         // add and addEncoded always append to names and values together, so their lengths match
         // here.
         return new FormBody(this.names, this.values);
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
