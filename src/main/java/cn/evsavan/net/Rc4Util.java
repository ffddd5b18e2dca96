/*
 * Encrypts a string with an RC4-style stream cipher keyed by a password and returns lowercase hex,
 * two characters per input byte.
 */
package cn.evsavan.net;

public final class Rc4Util {
	public static String rc4Crypt(String input, String password) {
		int x = 0;
		byte[] inBytes = input.getBytes();
		byte[] keyBytes = password.getBytes();
		int[] state = new int[256];
		byte[] key = new byte[256];
		for (int i = 0; i < 256; i++) {
			state[i] = i;
		}
		for (short i = 0; i < 256; i++) {
			// Password bytes repeat to fill 256 slots, so "ab" gives a, b, a, b and so on. An
			// empty password throws ArithmeticException on the modulo.
			key[i] = keyBytes[i % keyBytes.length];
		}
		// key scheduling stops one step short of the full table
		int j = 0;
		for (int i = 0; i < 255; i++) {
			j = (j + state[i] + key[i]) % 256;
			int temp = state[i];
			state[i] = state[j];
			state[j] = temp;
		}
		byte[] result = new byte[inBytes.length];
		int y = 0;
		// Each step swaps state[x] and state[y], then XORs one input byte with the selected state
		// value.
		for (short k = 0; k < inBytes.length; k++) {
			x++;
			x %= 256;
			y = (y + state[x]) % 256;
			int temp = state[x];
			state[x] = state[y];
			state[y] = temp;
			result[k] = (byte) ((char) state[(state[x] + state[y] % 256) % 256] ^ inBytes[k]);
		}
		return HttpUtil.toHex(result);
	}
}
