package com.telrotro.bytes;

import java.nio.charset.Charset;

final class ByteUtils {

  public static void throwUnchecked(Throwable throwable) {
    sneakyThrow(throwable);
  }

  /**
   * Reverses byte order: 0x11223344 becomes 0x44332211.
   */
  public static int swapIntBytes(int i) {
    return (
      (((i >>> 0) & 0xff) << 24)
        | (((i >>> 8) & 0xff) << 16)
        | (((i >>> 16) & 0xff) << 8)
        | (((i >>> 24) & 0xff)));
  }

  public static short swapShortBytes(short s) {
    // Masking to 16 bits keeps the sign extension of a negative short out of the shifted high
    // byte.
    int it = s & 0xffff;
    return (short) ((((it >>> 0) & 0xff) << 8) | ((it >>> 8) & 0xff));
  }

  /** Sneaky throw exceptions in Java (to not wrap with RuntimeException). */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /** Compares the given byte array ranges for equality. */
  public static boolean rangeEquals(
      byte[] a, int apos, byte[] b, int bpos, int count) {
    for (int i = 0; i < count; i++) {
      if (a[i + apos] != b[i + bpos]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Throws if {@code offset} and {@code byteCount} do not describe a range inside {@code length}.
   *
   * @throws ArrayIndexOutOfBoundsException if the range is negative or out of bounds
   */
  public static void checkOffsetAndCount(
      long length, long offset, long byteCount) {
    // The OR is negative whenever either value is; length - offset is compared instead of adding
    // offset + byteCount, which could overflow.
    if ((offset | byteCount) < 0 || offset > length || length - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", length, offset, byteCount));
    }
  }
}
