package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * Codec for key/value pairs.
 */
public final class PairCodec {
  public boolean encrypted;
  public String key;

  /**
   * Each instance gets a random 24-character key, so a codec can only decrypt values encrypted by
   * the same instance.
   */
  public PairCodec(boolean encrypted) {
    this.encrypted = encrypted;
    key = RandomStrings.randomString(24);
  }

  /**
   * Get length, as string occupies 5 bytes.
   *
   * @param value string with length
   * @return parsed length
   */
  public static int parseLength(String value) {
    return Integer.parseInt(value);
  }

  /**
   * Format the length for writing.
   *
   * @param length length of bytes
   * @return literal representation of the byte length
   */
  public static String formatLength(int length) {
    // Zero-padded to five digits, e.g. 42 becomes "00042"; lengths above 99999 produce more digits
    // and break the fixed-width prefix read by decode.
    return String.format(Locale.ROOT, "%05d", length);
  }

  /**
   * Derive the secure key with password and salt.
   *
   * @param password passphrase to derive the key
   * @param salt     the salt
   * @return the symmetric key
   */
  public static byte[] deriveKey(String password, String salt) {
    return KeyDerivation.derive(password, salt);
  }

  /**
   * Encrypt raw bytes
   *
   * @param password passphrase to derive the key
   * @param bytes    bytes to encrypt
   * @param salt     the salt
   * @return the encrypted bytes
   */
  public static byte[] encrypt(String password, byte[] bytes, String salt) {
    return CipherUtil.encryptBytes(password, bytes, salt);
  }

  /**
   * Pack the buffers into a data buffer, each in format [length][buffer]
   *
   * @param buffers buffers to write with proper length format in front
   * @return the bytes for contents
   */
  public static byte[] pack(byte[]... buffers) {
    // No buffers yields null rather than an empty array.
    if (buffers == null || buffers.length == 0) return null;

    DataOutputStream dos = null;
    ByteArrayOutputStream baos = null;

    byte[] result = null;
    try {
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);

      for (byte[] buf : buffers) {
        // The prefix is ASCII digits, so 5 bytes for lengths up to 99999.
        dos.write(formatLength(buf.length).getBytes());
        dos.write(buf);
      }

      dos.flush();
      result = baos.toByteArray();
    } catch (Exception e) {
      // On a write failure the error is logged and null is returned.
      ErrorLogger.log(e);
    } finally {
      if (baos != null) {
        try {
          baos.close();

        } catch (Exception ignored) {
        }
      }

      if (dos != null) {
        try {
          dos.close();

        } catch (Exception ignored) {
        }
      }
    }

    return result;
  }

  /**
   * Decrypt raw bytes
   *
   * @param password passphrase to derive the key
   * @param bytes    bytes to decrypt
   * @param salt     the salt
   * @return the decrypted bytes
   */
  public static byte[] decrypt(String password, byte[] bytes, String salt) {
    return CipherUtil.decryptBytes(password, bytes, salt);
  }

  /**
   * Decode the content into a key/value pair.
   *
   * @param content content to decode
   * @param salt    the salt used for decryption
   * @return the key/value pair
   */
  public KeyValue decode(EncodedRecord content, String salt) {
    String key = null;
    String value = null;

    ByteArrayInputStream bais = null;
    try {
      bais = new ByteArrayInputStream(content.getBytes());

      // Read key
      byte[] keyLenBuf = new byte[5];
      bais.read(keyLenBuf);
      // The length prefix is always 5 ASCII digits, matching formatLength; a short or non-numeric
      // prefix throws and decode returns null.
      int keyLen = parseLength(new String(keyLenBuf));

      byte[] k = new byte[keyLen];
      bais.read(k);

      key = new String(k);

      // Encrypted records carry the derived key before the ciphertext; it is skipped.
      if (encrypted) {
        byte[] derivedLenBuf = new byte[5];
        bais.read(derivedLenBuf);
        bais.skip(parseLength(new String(derivedLenBuf)));
      }

      // Read value
      byte[] valueLenBuf = new byte[5];
      bais.read(valueLenBuf);
      int valueLen = parseLength(new String(valueLenBuf));

      // A zero value length leaves value null, so a pair with only a key still decodes.
      if (valueLen > 0) {
        byte[] v = new byte[valueLen];
        bais.read(v);

        // Decryption runs before decompression, the reverse of encode, which compresses before
        // encrypting.
        if (encrypted) {
          v = decrypt(this.key, v, salt);
        }

        if (content.isCompressed()) {
          v = Compressor.decompress(v);
        }

        value = new String(v);
      }

    } catch (Exception e) {
      ErrorLogger.log(e);
    } finally {
      if (bais != null) {
        try {
          bais.close();

        } catch (Exception ignored) {
        }
      }
    }

    // Returns null only when neither key nor value could be read.
    if (key != null || value != null) {
      return new KeyValue(key, value);
    }

    return null;
  }

  /**
   * Encode a key/value pair.
   *
   * @param kv          the key/value pair
   * @param compress    whether to compress the pair
   * @param salt        the salt used for encryption
   *
   * @return the encoded record
   */
  public EncodedRecord encode(KeyValue kv, boolean compress, String salt) {

    if (kv == null) {
      return null;
    }

    byte[] keyBuf = kv.getKey().getBytes();
    byte[] valueBuf = kv.getValue() == null ? new byte[0] : kv.getValue().getBytes();

    if (compress) {
      try {
        valueBuf = Compressor.compress(valueBuf);
      } catch (Exception e) {
        // If compression fails the raw value is kept and the record is marked uncompressed, so
        // decode will not try to decompress it.
        compress = false;
      }
    }

    byte[] encodedBytes;
    // Encrypted records pack three buffers, key, derived key, ciphertext; decode skips the
    // derived key.
    if (encrypted)
      encodedBytes = pack(keyBuf, deriveKey(this.key, Constants.SALT), encrypt(this.key, valueBuf, salt));
    else
      encodedBytes = pack(keyBuf, valueBuf);
    return new EncodedRecord(compress, encodedBytes);
  }
}
