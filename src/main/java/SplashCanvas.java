/*
 * Shows a splash image until 2000 ms of frame time is counted, then resets the GameMidlet, which
 * builds and shows the game screen. The image resource is unpacked: SHA-1 over seven header bytes
 * and a 16-byte password keys an RC4 stream that decrypts the rest, and a trailing SHA-1 over
 * header and plaintext is checked before the payload is returned. Each splash frame, nextKey
 * rewrites one entry of the shared keys table that other classes check.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SplashCanvas extends Canvas implements Runnable {
	private int frameDelay;
	private long totalTime;
	private long elapsedTime;
	public static MIDlet midlet;
	private Image splashImage;
	private byte headerTag = 2;
	private final byte[] rc4State = new byte[256];
	private int rc4I;
	private int rc4J;
	private int hash0, hash1, hash2, hash3, hash4;
	private long byteCount;
	private int bufferLen;
	private byte[] block;
	private int[] schedule;
	// each entry is decoded with a rotating five-value XOR key
	private static String[] strings = { xorDecode(""), xorDecode(""), xorDecode("") };
	/**
	 * Rewritten in place by nextKey; the keyCheck fields elsewhere are compared with entries 14 to
	 * 18.
	 */
	public static int[] keys = { 858690867, 1411127036, -701857246, -701857246, -2070854442, 434026644, -1107278479,
			-1081556887, 981766468, 77962747, -371472448, 1763768676, -79097728, -2111690506, -2111690506, -2045657208,
			573110011, 1411127036, -371472448, 1583138694 };
	private int keyIndex = 0;

	private static String xorDecode(String s) {
		char[] chars = s.toCharArray();
		// XOR with a key picked by position modulo 5 is its own inverse; each call also prints a
		// line to standard output.
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 48;
				break;
			case 1:
				k = 105;
				break;
			case 2:
				k = 50;
				break;
			case 3:
				k = 80;
				break;
			default:
				k = 53;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		String result = new String(chars);
		System.out.println("good");
		return result;
	}

	private void rc4Init(byte[] key) {
		for (int i = 0; i < 256; i++) {
			rc4State[i] = (byte) i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++) {
			// Standard RC4 key schedule; the key repeats, so a 20-byte digest is cycled over all
			// 256 positions.
			j = (j + (rc4State[i] & 0xFF) + (key[i % key.length] & 0xFF)) & 0xFF;
			byte temp = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = temp;
		}
		rc4I = 0;
		rc4J = 0;
	}

	private void rc4CryptInPlace(byte[] data, int offset, int len) {
		rc4Crypt(data, offset, data, offset, len);
	}

	private void rc4Crypt(byte[] src, int srcOfs, byte[] dst, int dstOfs, int len) {
		int i = rc4I;
		int j = rc4J;
		// i and j persist in fields, so later calls continue the same keystream; each source byte
		// is read before its target is written, so src and dst may be the same array at the same
		// offset.
		for (int k = 0; k < len; k++) {
			i = (i + 1) & 0xFF;
			j = (j + (rc4State[i] & 0xFF)) & 0xFF;
			byte temp = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = temp;
			dst[dstOfs + k] = (byte) (src[srcOfs + k] ^ rc4State[(rc4State[i] + rc4State[j]) & 0xFF]);
		}
		rc4I = i;
		rc4J = j;
	}

	/**
	 * Each digest needs a fresh reset, since sha1Finish drops block and schedule.
	 */
	private void sha1Reset() {
		hash0 = 1732584193;
		hash1 = -271733879;
		hash2 = -1732584194;
		hash3 = 271733878;
		hash4 = 0;
		// Despite the name this counts bits: sha1Block adds 512 per block and sha1Finish adds the
		// buffered bytes times 8.
		byteCount = 0L;
		bufferLen = 0;
		hash4 = -1009589776;
		block = new byte[64];
		schedule = new int[80];
	}

	private void sha1Update(byte[] data, int offset, int len) {
		// Tops up a partly filled block first; if the data can't fill it, the bytes are only
		// appended. Example: 60 buffered and 10 new hash one block and leave 6 buffered.
		if (bufferLen > 0) {
			int fill = 64 - bufferLen;
			if (len >= fill) {
				System.arraycopy(data, offset, block, bufferLen, fill);
				sha1Block(block, 0);
				bufferLen = 0;
				offset += fill;
				len -= fill;
			}
		}
		while (len >= 64) {
			sha1Block(data, offset);
			offset += 64;
			len -= 64;
		}
		System.arraycopy(data, offset, block, bufferLen, len);
		bufferLen += len;
	}

	private byte[] sha1Digest() {
		byte[] out = new byte[20];
		sha1Finish(out, 0);
		return out;
	}

	private void sha1Finish(byte[] out, int offset) {
		if (block != null) {
			int len = bufferLen;
			long totalLen = byteCount + (len << 3);
			// Appends 0x80, zeros up to byte 56 and the 64-bit bit length; 56 or more buffered
			// bytes need an extra block. unpack's first hash takes 7 + 16 = 23 bytes, so one block
			// holds length 184.
			block[len++] = (byte) 128;
			if (len > 56) {
				while (len < 64) {
					block[len++] = 0;
				}
				sha1Block(block, 0);
				len = 0;
			}
			while (len < 56) {
				block[len++] = 0;
			}
			writeInt(block, 56, (int) (totalLen >> 32));
			writeInt(block, 60, (int) totalLen);
			sha1Block(block, 0);
			block = null;
			schedule = null;
		}
		writeInt(out, offset, hash0);
		writeInt(out, offset + 4, hash1);
		writeInt(out, offset + 8, hash2);
		writeInt(out, offset + 12, hash3);
		writeInt(out, offset + 16, hash4);
	}

	private void sha1Block(byte[] data, int offset) {
		int[] w = schedule;
		int i = 0;
		while (i < 16) {
			// Loads 16 big-endian words and expands them to 80 with a one-bit left rotation; the
			// four 20-round stages use the standard SHA-1 functions and constants.
			w[i++] = (data[offset] << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8)
					| (data[offset + 3] & 0xFF);
			offset += 4;
		}
		while (i < 80) {
			int v = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
			w[i++] = (v << 1) | (v >>> 31);
		}
		int a1 = hash0;
		int b1 = hash1;
		int c1 = hash2;
		int d1 = hash3;
		int e1 = hash4;
		for (i = 0; i < 20; i++) {
			int t = (a1 << 5 | a1 >>> 27) + ((b1 & c1) | (~b1 & d1)) + e1 + w[i] + 1518500249;
			e1 = d1;
			d1 = c1;
			c1 = b1 << 30 | b1 >>> 2;
			b1 = a1;
			a1 = t;
		}
		while (i < 40) {
			int t = (a1 << 5 | a1 >>> 27) + (b1 ^ c1 ^ d1) + e1 + w[i] + 1859775393;
			e1 = d1;
			d1 = c1;
			c1 = b1 << 30 | b1 >>> 2;
			b1 = a1;
			a1 = t;
			i++;
		}
		while (i < 60) {
			int t = (a1 << 5 | a1 >>> 27) + ((b1 & c1) | (b1 & d1) | (c1 & d1)) + e1 + w[i] - 1894007588;
			e1 = d1;
			d1 = c1;
			c1 = b1 << 30 | b1 >>> 2;
			b1 = a1;
			a1 = t;
			i++;
		}
		while (i < 80) {
			int t = (a1 << 5 | a1 >>> 27) + (b1 ^ c1 ^ d1) + e1 + w[i] - 899497514;
			e1 = d1;
			d1 = c1;
			c1 = b1 << 30 | b1 >>> 2;
			b1 = a1;
			a1 = t;
			i++;
		}
		hash0 += a1;
		hash1 += b1;
		hash2 += c1;
		hash3 += d1;
		hash4 += e1;
		byteCount += 512L;
	}

	private static void writeInt(byte[] buf, int offset, int value) {
		buf[offset] = (byte) (value >>> 24);
		buf[offset + 1] = (byte) (value >>> 16);
		buf[offset + 2] = (byte) (value >>> 8);
		buf[offset + 3] = (byte) value;
	}

	public SplashCanvas() {
	}

	public SplashCanvas(MIDlet midlet1) {
		frameDelay = 50;
		totalTime = 2000L;
		elapsedTime = 0L;
		midlet = midlet1;
		loadSplash();
		setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);
	}

	public static Displayable getCurrentNonGameScreen() {
		return Display.getDisplay(midlet).getCurrent() == null ? null
				: Display.getDisplay(midlet).getCurrent() instanceof SplashCanvas ? null
						: Display.getDisplay(midlet).getCurrent();
	}

	public final void startLoop() {
		new Thread(this).start();
	}

	public final void run() {
		// Time advances only while shown and by at most frameDelay per pass, so at least 41 shown
		// passes run and nextKey covers all 20 keys; a 10 ms frame sleeps 40 ms and counts 40.
		while (elapsedTime <= totalTime) {
			if (isShown()) {
				long startTime = System.currentTimeMillis();
				nextKey();
				repaint();
				serviceRepaints();
				int sleepTime = (int) (System.currentTimeMillis() - startTime);
				if (sleepTime < frameDelay) {
					try {
						Thread.sleep(frameDelay - sleepTime);
					} catch (Exception ex) {
					}
					elapsedTime += frameDelay - sleepTime;
				} else {
					elapsedTime += frameDelay;
				}
			}
		}
		onExit();
		try {
			// Errors from resetting and showing the game screen are discarded.
			resumeMenu();
		} catch (Exception ex) {
		}
	}

	private final void onExit() {
	}

	private final void loadSplash() {
		try {
			String resourceName = unscramble(strings[0]);
			// Any String's getClass() is java.lang.String, so the resource is looked up through
			// that class.
			Class resClass = unscramble("").getClass();
			InputStream rawStream = resClass.getResourceAsStream(resourceName);
			byte[] data = decryptStream(rawStream);
			splashImage = Image.createImage(data, 0, data.length);
		} catch (Exception ex) {
			// Without the splash image the splash still runs: paint then fills the screen black.
			ex.printStackTrace();
		}
	}

	public final byte[] decryptStream(InputStream in) {
		byte[] data = new byte[1024];
		int split = -1;
		try {
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			int bytesRead;
			// Reads the whole stream in 1 KB chunks; a null stream or any failure returns null,
			// which makes loadSplash fail into its catch.
			while ((bytesRead = in.read(data)) > 0) {
				result.write(data, 0, bytesRead);
			}
			// The 16-byte password is the first eight bytes of strings[2] then of strings[1], both
			// after unscramble.
			data = new byte[16];
			byte[] salt = unscramble(strings[2]).getBytes();
			System.arraycopy(salt, 0, data, 0, 8);
			salt = unscramble(strings[1]).getBytes();
			System.arraycopy(salt, 0, data, 8, 8);
			return unpack(data, result.toByteArray());
		} catch (Exception ex) {
			return null;
		}
	}

	private final void nextKey() {
		if (keyIndex < 20) {
			// (char) keeps the low 16 bits and a one-character unscramble subtracts one; calls
			// past the twentieth only advance keyIndex.
			keys[keyIndex] = unscramble(new StringBuffer().append("").append((char) keys[keyIndex]).toString())
					.charAt(0);
		}
		keyIndex++;
	}

	public final void resumeMenu() throws Exception {
		((GameMidlet) midlet).reset();
		((GameMidlet) midlet).showCurrent();
	}

	protected final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(16777215);
		if (splashImage != null) {
			g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
		}
	}

	// Decrypts with RC4 keyed by SHA-1 of the header and password, then verifies the trailing SHA-1 checksum.
	private final byte[] unpack(byte[] password, byte[] packed) {
		int packedLen = packed.length;
		// Layout: tag byte, seven header bytes, ciphertext; 36 is the minimum, 8 header + 8 length
		// and flag + 20 digest.
		if (packedLen >= 36 && packed[0] == headerTag) {
			sha1Reset();
			sha1Update(packed, 1, 7);
			sha1Update(password, 0, password.length);
			rc4Init(sha1Digest());
			byte[] out = new byte[packedLen - 8];
			rc4Crypt(packed, 8, out, 0, packedLen - 8);
			sha1Reset();
			sha1Update(packed, 0, 8);
			// The digest covers the eight header bytes plus the plaintext without its last 20
			// bytes, where the expected digest sits.
			sha1Update(out, 0, packedLen - 8 - 20);
			byte[] check1 = sha1Digest();
			byte[] check2 = out;
			int checkOfs = packedLen - 8 - 20;
			for (int i = 0; i < 20; i++) {
				if (check1[i] != check2[checkOfs + i]) {
					throw new IllegalArgumentException();
				}
			}
			int rawLen = readInt(out, 0);
			int flag = readInt(out, 4);
			// raw takes the stored length while packedLen - 36 bytes are copied; a 100-byte input
			// gives a 64-byte payload at out[8..71] and its digest at out[72..91].
			byte[] raw = new byte[rawLen];
			if (flag == 0xFFFFFFFF) {
				System.arraycopy(out, 4 + 4, raw, 0, packedLen - 8 - 20 - 8);
				return raw;
			}
			throw new IllegalArgumentException();
		}
		throw new IllegalArgumentException();
	}

	private static int readInt(byte[] buf, int offset) {
		return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16) | ((buf[offset + 2] & 0xFF) << 8)
				| (buf[offset + 3] & 0xFF);
	}

	public static String unscramble(String s) {
		char[] chars = new char[s.length()];
		s.getChars(0, s.length(), chars, 0);
		char c = 0;
		for (int i = 0; i < chars.length; i++) {
			// Subtracts one from each char and XORs with its index: "BB" gives "A@".
			chars[i] = (char) (chars[i] - 1 ^ c++);
		}
		return new String(chars);
	}
}
