// Stand-in for com.tf.common.util.md4.MD4Util of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util.md4;

import java.util.Arrays;

/** The MD4 message digest (RFC 1320). */
public class MD4Util {
  public static byte[] digest(byte[] data) {
    int n = data.length, len = ((n + 8) / 64 + 1) * 64;
    byte[] m = Arrays.copyOf(data, len);
    m[n] = (byte) 0x80;
    for (int i = 0; i < 8; i++) m[len - 8 + i] = (byte) (((long) n << 3) >>> (8 * i));
    int[] h = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    int[] x = new int[16];
    for (int off = 0; off < len; off += 64) {
      for (int i = 0; i < 16; i++) {
        int p = off + 4 * i;
        x[i] = (m[p] & 0xff) | (m[p + 1] & 0xff) << 8 | (m[p + 2] & 0xff) << 16 | (m[p + 3] & 0xff) << 24;
      }
      int a = h[0], b = h[1], c = h[2], d = h[3];
      for (int i = 0; i < 16; i += 4) {
        a = Integer.rotateLeft(a + ((b & c) | (~b & d)) + x[i], 3);
        d = Integer.rotateLeft(d + ((a & b) | (~a & c)) + x[i + 1], 7);
        c = Integer.rotateLeft(c + ((d & a) | (~d & b)) + x[i + 2], 11);
        b = Integer.rotateLeft(b + ((c & d) | (~c & a)) + x[i + 3], 19);
      }
      for (int i = 0; i < 4; i++) {
        a = Integer.rotateLeft(a + maj(b, c, d) + x[i] + 0x5a827999, 3);
        d = Integer.rotateLeft(d + maj(a, b, c) + x[i + 4] + 0x5a827999, 5);
        c = Integer.rotateLeft(c + maj(d, a, b) + x[i + 8] + 0x5a827999, 9);
        b = Integer.rotateLeft(b + maj(c, d, a) + x[i + 12] + 0x5a827999, 13);
      }
      for (int i : new int[] {0, 2, 1, 3}) {
        a = Integer.rotateLeft(a + (b ^ c ^ d) + x[i] + 0x6ed9eba1, 3);
        d = Integer.rotateLeft(d + (a ^ b ^ c) + x[i + 8] + 0x6ed9eba1, 9);
        c = Integer.rotateLeft(c + (d ^ a ^ b) + x[i + 4] + 0x6ed9eba1, 11);
        b = Integer.rotateLeft(b + (c ^ d ^ a) + x[i + 12] + 0x6ed9eba1, 15);
      }
      h[0] += a; h[1] += b; h[2] += c; h[3] += d;
    }
    byte[] out = new byte[16];
    for (int i = 0; i < 16; i++) out[i] = (byte) (h[i / 4] >>> (8 * (i % 4)));
    return out;
  }

  private static int maj(int x, int y, int z) {
    return (x & y) | (x & z) | (y & z);
  }
}
