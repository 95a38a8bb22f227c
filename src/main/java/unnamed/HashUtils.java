/*
 * Computes MD5 digests of files or byte arrays and renders them as lowercase hex or Base64
 * strings, plus standalone Base64 helpers built on android.util.Base64. The Hex and Base64
 * variants get the raw 16-byte digest from fileMd5 or bytesMd5, then pass it to toHex or
 * base64Encode.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	/**
	 * 文件的md5码
	 */
	public static String fileMd5Base64(String filePath) throws IOException {
		byte[] res = fileMd5(filePath);
		return base64Encode(res);
	}
	public static String bytesMd5Base64(byte[] data) {
		byte[] res = bytesMd5(data);
		return base64Encode(res);
	}
	/**
	 * 文件的md5码
	 */
	public static byte[] fileMd5(String filePath) throws IOException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			int BUFFER_SIZE = 4096;
			byte[] buffer = new byte[BUFFER_SIZE];
			int readed = 0;
			FileInputStream inputStream = new FileInputStream(new File(filePath));
			// Reads in 4096-byte chunks so the whole file is not held in memory, and feeds only
			// the bytes actually read into the digest.
			while ((readed = inputStream.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, readed);
			}
			inputStream.close();
			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 algorithm not found.");
		}
	}
	/**
	 * 字节数组的md5码
	 */
	public static byte[] bytesMd5(byte[] data) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 algorithm not found.");
		}
	}
	/**
	 * 文件的md5码
	 */
	public static String fileMd5Hex(String filePath) throws IOException {
		byte[] res = fileMd5(filePath);
		return toHex(res);
	}
	/**
	 * 字节数组的md5码
	 */
	public static String bytesMd5Hex(byte[] data) {
		byte[] res = bytesMd5(data);
		return toHex(res);
	}


	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		final StringBuilder buf = new StringBuilder();

		for (int i = 0; i < bytes.length; i++) {
			// For a byte argument, %02x prints its unsigned value as two lowercase digits, so -1
			// becomes "ff" and a 16-byte MD5 gives 32 characters.
			buf.append(String.format("%02x", bytes[i]));
		}
		return buf.toString();
	}
	/**
	 * Base64解码
	 */
	public static byte[] base64Decode(String base64) {
		return Base64.decode(base64, Base64.DEFAULT);
	}
	/**
	 * Base64编码
	 */
	public static String base64Encode(byte[] bytes) {
		// Base64.DEFAULT wraps lines, so the returned string ends with a newline.
		return new String(Base64.encode(bytes, Base64.DEFAULT));
	}
}
