/*
 * Stores small app settings and counters as files in a fixed private data directory. Each stored
 * value is one line run through Encrypt and read back through Decrypt, which returns "" when the
 * embedded checksum does not match. Flag settings are stored only as whether a file exists.
 * Readers fall back to a default (empty string, 0, 10, true or false) when the directory, the file
 * or a valid value is missing. SaveUsage/ReadUsage keep up to 20 title/text pairs in one file, and
 * SaveVoucher/ChangeVoucher keep a number behind five random digits. The rest of the class decodes
 * and scales a bitmap from a file, turns a bitmap into PNG bytes, downloads a URL body as bytes
 * and reads a byte range from a file.
 */
package com.zf.dsmfj;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.Assert;

public class Util {
	
	/**
	 * Log tag used by the image, download and file-range methods.
	 */
	private final static String TAG = "buddy";
	/**
	 * Upper bound on outHeight * outWidth / inSampleSize in extractThumbNail, here 2,764,800
	 * pixels.
	 */
	private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

	
	
	
	/**
	 * Appends a checksum and its digit count to the input, shifts every char by one of 22 key
	 * tables picked at random, then appends that table's tag char so Decrypt can pick the same
	 * table. The same input therefore encodes differently on each call. A null input gives "",
	 * which Decrypt rejects because it is shorter than 3 chars.
	 */
	public static String Encrypt(String sIn) {

		if (sIn == null)
			return "";

		int length = sIn.length();


		// Checksum is the sum of (char)(c - 48) * (i + 1) over the chars. For "12" that is 1*1 +
		// 2*2 = 5. The char cast makes chars below '0' wrap, so ' ' counts as 65520.
		long hash_data = 0;  
		for (int i = 0; i < length; ++i) {
			char cData = sIn.charAt(i);
			hash_data += (char) (cData-48) * (i+1);
		}

		String hash_data_string = Long.toString(hash_data);

		int hash_data_length = hash_data_string.length();

		// The checksum's digit count is stored as a raw char code, not as a digit, so Decrypt can
		// read it back from a single char. For "12", s becomes "12" + "5" + (char)1, which is 4
		// chars.
		char hash_data_length_char = (char)hash_data_length;

		String s = sIn + hash_data_string + hash_data_length_char;

		int result_length = s.length();

		String ret = "";
		// Each of the 22 branches is taken with probability 1/22. Branch k shifts by KEY_k and
		// ends with its own tag char, which Decrypt's switch maps back to the same KEY_k.
		double rand = Math.random();
		if (rand < 1.0/22.0) {
			for (int i = 0; i < result_length; ++ i) {
				// Key entries are taken at i % 12, so every key table is read at indexes 0 to 11.
				// The char cast wraps the sum at 65536, and Decrypt's subtraction undoes it.
				ret += (char) (s.charAt(i) + Constant.KEY_0 [i % 12]);
			}

			// The tag itself is appended unshifted; it is the last char, and Decrypt switches on
			// it.
			return ret + '\u01c7';
		}
		else if (rand < 2.0/22.0) {
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_1 [i % 12]);
			}

			return ret + '\u025e';
		}
		else if (rand < 3.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_2 [i % 12]);
			}

			return ret + '\u01cc';
		}
		else if (rand < 4.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_3 [i % 12]);
			}

			return ret + '\u0258';
		}
		else if (rand < 5.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_4 [i % 12]);
			}

			return ret + '\u032d';
		}
		else if (rand < 6.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_5 [i % 12]);
			}

			return ret + '\u018b';
		}
		else if (rand < 7.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_6 [i % 12]);
			}

			return ret + '\u0380';
		}
		else if (rand < 8.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_7 [i % 12]);
			}

			return ret + '\u039d';
		}
		else if (rand < 9.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_8 [i % 12]);
			}

			return ret + '\u02a2';
		}
		else if (rand < 10.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_9 [i % 12]);
			}

			return ret + '\u02d4';
		}
		else if (rand < 11.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_10 [i % 12]);
			}

			return ret + '\u04d3';
		}
		else if (rand < 12.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_11 [i % 12]);
			}

			return ret + '\u04e3';
		}
		else if (rand < 13.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_12 [i % 12]);
			}

			return ret + '\u0306';
		}
		else if (rand < 14.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_13 [i % 12]);
			}

			return ret + '\u02cf';
		}
		else if (rand < 15.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_14 [i % 12]);
			}

			return ret + '\u042a';
		}
		else if (rand < 16.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_15 [i % 12]);
			}

			return ret + '\u0172';
		}
		else if (rand < 17.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_16 [i % 12]);
			}

			return ret + '\u027f';
		}
		else if (rand < 18.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_17 [i % 12]);
			}

			return ret + '\u0214';
		}
		else if (rand < 19.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_18 [i % 12]);
			}

			return ret + '\u0437';
		}
		else if (rand < 20.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_19 [i % 12]);
			}

			return ret + '\u036f';
		}
		else if (rand < 21.0/22.0)
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_20 [i % 12]);
			}

			return ret + '\u026c';
		}
		else
		{
			for (int i = 0; i < result_length; ++i) {
				ret += (char) (s.charAt(i) + Constant.KEY_21 [i % 12]);
			}

			return ret + '\u03c1';
		}


	}

	/**
	 * Reverses Encrypt: picks the key table from the last char, subtracts it from every other
	 * char, splits off the length char and the checksum digits, then recomputes the checksum over
	 * what remains. Returns "" for null, for fewer than 3 chars, for an unknown tag, for a
	 * malformed tail or when the checksums differ.
	 */
	public static String Decrypt(String mod_result) {

		if (mod_result == null)
			return "";

		int length = mod_result.length();

		// The shortest Encrypt output is 3 chars: Encrypt("") produces "0", (char)1 and the tag,
		// and this decodes back to "".
		if (length < 3)
			return "";

		char ctag = mod_result.charAt(length - 1);

		String encrypt_s = "";

		// Cases are listed in a different order from Encrypt's branches, but each tag selects the
		// same KEY index that Encrypt paired it with. Any change to one side must be mirrored in
		// the other.
		switch (ctag) {
		case '\u025e':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_1[i % 12]);
			}
			break;
		}
		case '\u01cc':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_2[i % 12]);
			}
			break;
		}
		case '\u0258':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_3[i % 12]);
			}
			break;
		}
		case '\u032d':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_4[i % 12]);
			}
			break;
		}
		case '\u018b':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_5[i % 12]);
			}
			break;
		}
		case '\u0380':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_6[i % 12]);
			}
			break;
		}
		case '\u039d':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_7[i % 12]);
			}
			break;
		}
		case '\u02a2':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_8[i % 12]);
			}
			break;
		}
		case '\u02d4':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_9[i % 12]);
			}
			break;
		}
		case '\u04d3':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_10[i % 12]);
			}
			break;
		}
		case '\u04e3':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_11[i % 12]);
			}
			break;
		}
		case '\u0306':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_12[i % 12]);
			}
			break;
		}
		case '\u02cf':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_13[i % 12]);
			}
			break;
		}
		case '\u042a':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_14[i % 12]);
			}
			break;
		}
		case '\u0172':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_15[i % 12]);
			}
			break;
		}
		case '\u027f':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_16[i % 12]);
			}
			break;
		}
		case '\u0214':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_17[i % 12]);
			}
			break;
		}
		case '\u0437':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_18[i % 12]);
			}
			break;
		}
		case '\u036f':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_19[i % 12]);
			}
			break;
		}
		case '\u026c':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_20[i % 12]);
			}
			break;
		}
		case '\u01c7':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_0[i % 12]);
			}
			break;
		}
		case '\u03c1':
		{
			for (int i = 0; i < length - 1; ++i) {
				encrypt_s += (char)(mod_result.charAt(i) - Constant.KEY_21[i % 12]);
			}
			break;
		}
		// An unknown tag leaves encrypt_s empty, so charAt(-1) in the try block throws and the
		// method returns "".
		default:
			break;
		}

		try {
			int total_length = encrypt_s.length();

			// The last decoded char is the checksum's digit count. For "12","5",(char)1:
			// total_length 4 and last_char_int 1, so result_hash = substring(2,3) = "5" and
			// encrypt_s = substring(0,2) = "12".
			char last_char = encrypt_s.charAt(total_length - 1);

			int last_char_int = (int)last_char;

			String result_hash = encrypt_s.substring(total_length - last_char_int - 1, total_length - 1);

			encrypt_s = encrypt_s.substring(0, total_length - last_char_int - 1);

			int encrypt_s_length = encrypt_s.length();

		        long hash = 0;
		        char ch;
			for(int i = 0; i < encrypt_s_length; ++i) {
				ch = encrypt_s.charAt(i);
				// Same checksum formula as Encrypt. Both must change together, or every stored
				// value will decode to "".
				hash += (char) (ch - 48) * (i+1);
			};

			// parseLong throws on non-digit text, and the substrings throw when the length char
			// exceeds the text. Both are caught below, so the result is "".
			long ruler2 = Long.parseLong(result_hash);
			
			if (hash != ruler2) {
		
					return "";	
			}
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}

		return encrypt_s;
	}

	/**
	 * Overwrites data24 with Encrypt(s) as a single line with no trailing newline. mkdir creates
	 * only the last directory level, and FileWriter truncates any old content.
	 */
	public static void SaveMoreGameURL(String s) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data24";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(s));

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// bw is closed first so its buffer is flushed into fw. The later fw.close() then runs
			// on an already closed stream.
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Reads the first line of data24 through Decrypt. The result is "" when the directory or file
	 * is missing, on I/O error, or when Decrypt rejects the line. An empty file gives readLine()
	 * == null, and Decrypt(null) returns "".
	 */
	public static String ReadMoreGameURL() {

		String sret = "";

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data24";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return sret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return sret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					sret = Util.Decrypt(br.readLine());
					
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) { 
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return sret;
			}
		}
	}	
	
	/**
	 * The setting is only whether data20 exists; its contents are never read.
	 */
	public static boolean ReadCrazyOn() {
		
		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data20";

		File fpath = new File(path);

		File f = new File(filename);

		if (!fpath.exists())
			return false;
		else {
			if (!f.exists())
				return false;
			else {
				return true;
			}
		}
	}

	/**
	 * Creates data20 for true and deletes it for false. It does nothing when the file is already
	 * in the requested state, and errors are only printed.
	 */
	public static void SetCrazyOn(boolean bOn) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data20";

		File fpath = new File(path);

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (bOn && !f.exists()) {
				//false change to true, so create it
				f.createNewFile();
			}
			else if (!bOn && f.exists()) {
				f.delete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The setting is only whether data21 exists.
	 */
	public static boolean ReadCrazyEnable() {
		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data21";

		File fpath = new File(path);

		File f = new File(filename);

		if (!fpath.exists())
			return false;
		else {
			if (!f.exists())
				return false;
			else {
				return true;
			}
		}
	}

	/**
	 * Creates or deletes data21 to match bEnable; it does nothing when the file already matches.
	 */
	public static void SetCrazyEnable(boolean bEnable) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data21";

		File fpath = new File(path);

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (bEnable && !f.exists()) {
				//false change to true, so create it
				f.createNewFile();
			}
			else if (!bEnable && f.exists()) {
				f.delete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * The setting is only whether data11 exists.
	 */
	public static boolean ReadHintEnable() {
		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data11";

		File fpath = new File(path);

		File f = new File(filename);

		if (!fpath.exists())
			return false;
		else {
			if (!f.exists())
				return false;
			else {
				return true;
			}
		}
	}

	/**
	 * Creates or deletes data11 to match bEnable; it does nothing when the file already matches.
	 */
	public static void SetHintEnable(boolean bEnable) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data11";

		File fpath = new File(path);

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (bEnable && !f.exists()) {
				//false change to true, so create it
				f.createNewFile();
			}
			else if (!bEnable && f.exists()) {
				f.delete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Same read path as ReadMoreGameURL, but for data23. It returns "" when the directory or file
	 * is missing or the line fails the checksum.
	 */
	public static String ReadWXOrderNo() {

		String sret = "";

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data23";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return sret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return sret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					sret = Util.Decrypt(br.readLine());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return sret;
			}
		}

	}

	/**
	 * Overwrites data23 with one encrypted line, the counterpart of ReadWXOrderNo.
	 */
	public static void SaveWXOrderNo(String s) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data23";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(s));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads data15 as alternating encrypted title and text lines and returns the text paired with
	 * the first title equal to title. The loop also stops at the first title that decrypts to "".
	 * At end of file both readLine() calls give null, so the title and text are both "" and the
	 * result is "".
	 */
	public static String ReadUsage(String title) {

		String sret = "";

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data15";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return sret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return sret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					while (true) {
						// Both lines are read before the checks, so sret always holds the text of
						// the pair just examined.
						String stitle = Util.Decrypt(br.readLine());

						sret = Util.Decrypt(br.readLine());

						if (stitle.equals(""))
							break;
						else {
							if (stitle.equals(title)) {
								break;
							}
						}
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return sret;
			}
		}

	}

	/**
	 * Stores up to 20 encrypted title/text line pairs; when no free or
	 * matching slot is found, the last slot is overwritten.
	 */
	public static void SaveUsage(String title, String words) {

		// SaveUsage reads the whole file into memory, replaces or appends one pair, then rewrites
		// the file. Concurrent callers can therefore overwrite each other's pairs.
		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data15";

		File fpath = new File(path);

		File f = new File(filename);

		FileReader fr = null;

		BufferedReader br = null;

		FileWriter fw = null;

		BufferedWriter bw = null;

		// Holds up to 40 raw lines, that is 20 title/text pairs, in file order. Lines past the
		// 40th are not read, so the rewrite drops them.
		String[] sts = new String[40];

		int writeindex = 0;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			if (!f.exists()) {
				f.createNewFile();
			}

			fr = new FileReader(f);

			br = new BufferedReader(fr); 

			int i = 0;

			// Reading stops at the first null, and the remaining entries stay null; the rewrite
			// loop relies on those nulls.
			for (i = 0; i < 40; ++i) {
				sts[i] = br.readLine();

				if (sts[i] == null)
					break;
			}

			// writeindex ends on the first pair whose title decrypts to "" or equals title.
			// Decrypt(null) is "", so the first unused slot counts as free. With 3 stored pairs
			// and no match, j reaches 3 and writeindex = 6. With 20 pairs and no match, it stays
			// at 38.
			for (int j = 0; j < 20; ++j) {
				writeindex = j*2;

				String stitle = Util.Decrypt(sts[j*2]);

				if (stitle.equals("")) {
					break;
				}

				if (stitle.equals(title)) {
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (br != null) {
				try {
					br.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			if (fr != null) {
				try {
					fr.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// The pair is set only after the reader is closed, because the FileWriter below truncates
		// the file that was just read.
		sts[writeindex] = Util.Encrypt(title);
		sts[writeindex+1] = Util.Encrypt(words);

		//write the whole file

		try {
			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			// Only pairs whose title line is non-null are written, each line followed by a
			// newline, so ReadUsage sees them in the same order.
			for (int i = 0; i < 20; ++ i) {
				if (sts[i*2] != null) {
					bw.write(sts[i*2]);  

					bw.newLine();

					bw.write(sts[i*2+1]);

					bw.newLine();
				}
			}


		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}

	}




	/**
	 * Returns the decrypted integer in data22, or 0 when the directory or file is missing. A
	 * rejected checksum gives "", parseInt throws, and iret keeps 0.
	 */
	public static int ReadVideoGift() {

		int iret = 0;

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data22";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return iret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return iret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String sgift = br.readLine();

					iret = Integer.parseInt(Decrypt(sgift));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return iret;
			}
		}
	}

	/**
	 * The value is taken as text and stored encrypted. Text that is not an integer is still saved
	 * but reads back as 0.
	 */
	public static void SaveVideoGift(String sgift) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data22";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(sgift));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ReadVideoGift, but for data19; it defaults to 0.
	 */
	public static int ReadNormalShareGift() {

		int iret = 0;

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data19";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return iret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return iret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String sgift = br.readLine();

					iret = Integer.parseInt(Decrypt(sgift));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return iret;
			}
		}
	}

	/**
	 * Overwrites data19 with the encrypted text of sgift.
	 */
	public static void SaveNormalShareGift(String sgift) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data19";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(sgift));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ReadVideoGift, but for data18; it defaults to 0.
	 */
	public static int ReadNormalShareGiftLeft() {

		int iret = 0;

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data18";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return iret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return iret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String sgift = br.readLine();

					iret = Integer.parseInt(Decrypt(sgift));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return iret;
			}
		}
	}

	/**
	 * Overwrites data18 with the encrypted text of sgift.
	 */
	public static void SaveNormalShareGiftLeft(String sgift) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data18";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(sgift));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true unless data7 decrypts exactly to the marker that RemoveAd writes. A missing
	 * file or directory, or a failed checksum ("" compared), leaves true.
	 */
	public static boolean ReadShowAd() {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data7";

		boolean blret = true;

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return blret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return blret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String scontent = br.readLine();

					// For an empty file scontent stays null, so equals() throws a
					// NullPointerException. It is caught and blret keeps its default of true.
					if (scontent != null)
						scontent = Decrypt(scontent);

					if (scontent.equals("nomoreadplease"))
						blret = false;
					else blret = true;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return blret;
			}
		}
	}

	/**
	 * Defaults to 10 rather than 0. iret changes only after a successful parse, so a missing file,
	 * a failed checksum or non-numeric text all return 10.
	 */
	public static int ReadShareGiftShouldGive() {

		int iret = 10;

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data16";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return iret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return iret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String snum = br.readLine();

					iret = Integer.parseInt(Decrypt(snum));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return iret;
			}
		}
	}

	/**
	 * Overwrites data16 with the encrypted num, which ReadShareGiftShouldGive parses back.
	 */
	public static void SaveShareGiftShouldGive(String num) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data16";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(num));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as ReadShareGiftShouldGive, but for data17; it also defaults to 10.
	 */
	public static int ReadJudgeGiftShouldGive() {

		int iret = 10;

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data17";

		File fpath = new File(path);

		FileReader fr = null;

		BufferedReader br = null;

		if (!fpath.exists())
			return iret;
		else {
			File f = new File(filename);

			if (!f.exists())
				return iret;
			else {
				try {
					fr = new FileReader(f);

					br = new BufferedReader(fr); 

					String snum = br.readLine();

					iret = Integer.parseInt(Decrypt(snum));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						try {
							br.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fr != null) {
						try {
							fr.close(); 
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return iret;
			}
		}
	}

	/**
	 * Overwrites data17 with the encrypted num.
	 */
	public static void SaveJudgeGiftShouldGive(String num) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data17";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt(num));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the marker string that ReadShowAd compares against, replacing data7's contents. A new
	 * random key table is used on each call.
	 */
	public static void RemoveAd() {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data7";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(Util.Encrypt("nomoreadplease"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Expects svoucher to be an Encrypt result holding an integer. It divides that integer by 1000
	 * (integer division), puts five random digits in front and re-encrypts. For example,
	 * Encrypt("25000") is stored as Encrypt("48217" + "25"). If decrypting or parsing fails,
	 * svoucher is written unchanged.
	 */
	public static void SaveVoucher(String svoucher) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data1";

		File fpath = new File(path);

		FileWriter fw = null;

		BufferedWriter bw = null;

		String result_string = "";

		try {	
			// Exactly five random digits from 0 to 9; ChangeVoucher strips exactly five leading
			// chars to recover the number.
			for (int k = 0; k < 5; ++k) {
				result_string += Integer.toString((int)(10*Math.random())); 
			}

			svoucher = Util.Encrypt(result_string + Integer.toString(Integer.parseInt(Util.Decrypt(svoucher))/1000));
		}
		catch(Exception e){
			e.printStackTrace();
		}

		if (!fpath.exists())
			fpath.mkdir();

		try {
			File f = new File(filename);

			if (!f.exists()) {
				f.createNewFile();
			}

			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(svoucher);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close(); 
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads data1, strips the five-digit prefix, adds vochange, clamps the sum at 0 and writes it
	 * back with a fresh random prefix. Returns false if reading, parsing or writing fails; true
	 * otherwise.
	 */
	public static boolean ChangeVoucher(int vochange) {

		String path = "/data/data/com.zf.dsmfj/";
		String filename = "/data/data/com.zf.dsmfj/data1";

		File fpath = new File(path);

		File f = new File(filename);

		FileReader fr = null;

		BufferedReader br = null;

		FileWriter fw = null;

		BufferedWriter bw = null;

		String sline = null;

		try {
			if (!fpath.exists())
				fpath.mkdir();

			// A missing file is created empty, so readLine() gives null, which is treated as ""
			// below.
			if (!f.exists()) {
				f.createNewFile();
			}

			fr = new FileReader(f);

			br = new BufferedReader(fr); 

			sline = br.readLine();
		}
		catch (Exception e) {
			e.printStackTrace();

			return false;
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fr != null) {
				try {
					fr.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (sline == null)
			sline = "";

		int iVecLength = Util.Decrypt(sline).length();

		String sres = "";

		String vecstr = "";

		// A decoded value of at most 5 chars has no number after the prefix; this covers an empty
		// file or a failed checksum, and the number is taken as 0. For "4821725" the number is
		// "25".
		if (iVecLength <= 5) {
			vecstr = Util.Encrypt("0");
		}
		else {
			vecstr = Util.Encrypt(Util.Decrypt(sline).substring(5, iVecLength));
		}

		String snewvoucher;

		try {

			for (int ci = 0; ci < 5; ++ ci) {
				sres += Integer.toString((int)(10*Math.random())); 
			}

			// The number part is parsed, changed and clamped. With 25 and vochange -30, max(-5, 0)
			// = 0 is stored. If the stored text is not an int, parseInt throws and the method
			// returns false without writing.
			snewvoucher = Util.Encrypt(sres + Integer.toString(Math.max(Integer.parseInt(Util.Decrypt(vecstr)) + vochange, 0)));
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}

		//write voucher back

		try {
			// FileWriter truncates data1 before the new single-line value is written.
			fw = new FileWriter(f);

			bw = new BufferedWriter(fw); 

			bw.write(snewvoucher);

		}
		catch (Exception e) {
			e.printStackTrace();

			return false;
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;

	}

	//----------------------------------------
	//BEGIN: Get Image
	//----------------------------------------

	public static Bitmap extractThumbNail(String path, int round, int round_other, boolean crop) {
		// round is the target height and round_other the target width, both required to be
		// positive. The assertion throws if the path is null or empty.
		Assert.assertTrue(path != null && !path.equals("") && round > 0 && round_other > 0);

		BitmapFactory.Options options = new BitmapFactory.Options();  

		Bitmap bitmap = null; 

		try {  
			// A bounds-only decode fills outWidth and outHeight without allocating pixels. Any
			// bitmap returned is recycled.
			options.inJustDecodeBounds = true;  

			bitmap = BitmapFactory.decodeFile(path, options);  

			if (bitmap != null)
				bitmap.recycle();

			Log.d(TAG, "extractThumbNail: round=" + round_other + "x" + round + ", crop=" + crop);  

			// The scale ratio per axis. For a 4000x3000 source and a 400-wide, 200-high target:
			// beX = 10 and beY = 15.
			final double beY = options.outHeight * 1.0 / round;  

			final double beX = options.outWidth * 1.0 / round_other;  

			Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);  

			// Crop mode takes the smaller ratio, so the image covers the target and is cut later.
			// Fit mode takes the larger ratio, so the image fits inside the target. In the
			// example, crop gives a sample size of 10 and fit gives 15.
			options.inSampleSize = (int)(crop? (beY > beX? beX: beY) : (beY < beX? beX: beY));  

			// Ratios below 2 truncate to 0 or 1, and any value of 1 or less is set to 1, so the
			// image is never enlarged at decode time.
			if (options.inSampleSize <= 1) {  
				options.inSampleSize = 1;  
			}  

			// keep the decoded pixel count within MAX_DECODE_PICTURE_SIZE
			while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {  
				// The pixel count is divided by inSampleSize once, not by its square. In the
				// example, 12,000,000 / 10 = 1,200,000 is under the cap, so 10 stays.
				options.inSampleSize++;  
			}  

			int newHeight = round;  
			int newWidth = round_other;  

			// One target side is kept and the other follows the source aspect. Crop with beY >
			// beX: newHeight = 400*3000/4000 = 300 and newWidth stays 400. Fit: newWidth =
			// 200*4000/3000 = 266 and newHeight stays 200.
			if (crop) {  
				if (beY > beX) {  
					newHeight = (int)(newWidth * 1.0 * options.outHeight / options.outWidth);  
				} else {  
					newWidth = (int)(newHeight * 1.0 * options.outWidth / options.outHeight);  
				}  
			} else {  
				if (beY < beX) {  
					newHeight = (int)(newWidth * 1.0 * options.outHeight / options.outWidth);  
				} else {  
					newWidth = (int)(newHeight * 1.0 * options.outWidth / options.outHeight);  
				}  
			}  

			// Must be reset before the second decode, or decodeFile again returns no pixels.
			options.inJustDecodeBounds = false;  

			Log.i(TAG, "bitmap required size="+newWidth+"x"+newHeight+", orig="+options.outWidth+"x"+options.outHeight+", sample="+options.inSampleSize);  

			bitmap = BitmapFactory.decodeFile(path, options);  

			if (bitmap == null) {  
				Log.e(TAG, "bitmap decode failed");  

				return null;  
			}  

			Log.i(TAG, "bitmap decoded size="+bitmap.getWidth()+"x"+bitmap.getHeight());  

			// The sampled bitmap is rescaled to the exact computed size; the sampled bitmap is
			// recycled only when a new one is returned.
			final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);  

			if (scaledBitmap != null) {  
				bitmap.recycle();  

				bitmap = scaledBitmap;  
			} 

			if (crop) {  
				// Cuts a centred round_other x round region. In the example, offsets are
				// (400-400)>>1 = 0 and (300-200)>>1 = 50.
				final Bitmap cropedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - round_other) >> 1, (bitmap.getHeight() - round) >> 1, round_other, round);  

				if (cropedBitmap != null) {  
					bitmap.recycle();  

					bitmap = cropedBitmap;  

					Log.i(TAG, "bitmap croped size="+bitmap.getWidth()+"x"+bitmap.getHeight());  
				} 
			}   
		} catch (OutOfMemoryError ex) {  
			// Only OutOfMemoryError is caught here; it returns null, the same as a failed decode.
			Log.e(TAG, "decode bitmap failed: " + ex.getMessage());  

			return null;  
		}  

		return bitmap;  
	}  

	/**
	 * Encodes bmp as PNG. The 100 quality setting is ignored by this lossless format. Recycling
	 * happens after compress, so the bytes are already in the buffer.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) { 
		ByteArrayOutputStream output = new ByteArrayOutputStream(); 
		bmp.compress(CompressFormat.PNG, 100, output); 
		if (needRecycle) { 
			bmp.recycle(); 
		} 	
		byte[] result = output.toByteArray();
		try{ 
			output.close(); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
		return result; 
	} 

	/**
	 * Downloads url with a plain GET. The body is read only for a 200 response. Otherwise inStream
	 * stays null, inputStreamToByte fails on it and the method returns null.
	 */
	public static byte[] getHtmlByteArray(final String url) { 
		URL htmlUrl = null; 
		InputStream inStream = null; 
		HttpURLConnection connection = null;
		try{ 
			htmlUrl = new URL(url); 
			connection = (HttpURLConnection)htmlUrl.openConnection(); 
			if(connection.getResponseCode() == 200){ 
				inStream = connection.getInputStream();
			}
		}catch(MalformedURLException e){ 
			e.printStackTrace(); 
		} catch(IOException e) { 
			e.printStackTrace(); 
		}
		byte[] data = inputStreamToByte(inStream);
		try{
			if(inStream != null){
				inStream.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		if(connection != null){
			// The connection is released after the body has been fully read into memory.
			connection.disconnect();
		}
		return data; 
	} 

	/**
	 * Copies the stream one byte at a time until read() returns -1. It does not close is. Any
	 * exception, including a null stream, gives null.
	 */
	public static byte[] inputStreamToByte(final InputStream is) { 
		try{ 
			int ch; 
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream(); 
			while ((ch = is.read()) != -1){ 
				bytestream.write(ch); 
			}
			byte imgdata[] = bytestream.toByteArray(); 
			bytestream.close(); 
			return imgdata; 
		} catch(Exception e) { 
			e.printStackTrace(); 
		} 
		return null; 
	} 
	//----------------------------------------
	//END: Get Image
	//----------------------------------------

	public static byte[] readFromFile(
			String fileName, 
			int position, 
			int length) {
		final String methodName = "readFromFile";
		
		if (fileName == null) return null;
		
		File file = new File(fileName);
		if (!file.exists()) {
			Log.i(TAG, methodName + ": file not found");
			
			return null;
		}
		// A length of -1 means the whole file length. That only passes the range check below when
		// position is 0.
		if (length == -1) length = (int)file.length();
		
		Log.d(TAG, methodName + " : offset = " + position + " len = " + length + " offset + len = " + (position + length));
		
		if (position < 0) {
			Log.e(TAG, methodName + " invalid offset:" + position);
			return null;
		}
		
		if (length <= 0) {
			Log.e(TAG, methodName + " invalid len:" + length);
			return null;
		}
		
		// Rejects ranges past the end of the file. For a 100-byte file, position 40 with length 70
		// gives 110 > 100, so the result is null.
		if (position + length > (int)file.length()) {
			Log.e(TAG, methodName + " invalid file len:" + file.length());
			return null;
		}
		
		byte[] buf = null;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "r");
			buf = new byte[length];
			raf.seek(position);
			// readFully fills all length bytes or throws. buf is returned even after an exception,
			// so a failure after allocation returns the array as filled so far, and a failure
			// before allocation returns null.
			raf.readFully(buf);
			raf.close();
		} catch (Exception e) {
			Log.e(TAG, methodName + " : errMsg = " + e.getMessage());
			e.printStackTrace();
		}
		return buf;
	}
}
