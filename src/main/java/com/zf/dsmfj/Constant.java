/*
 * Holds twenty-two fixed key tables, KEY_0 to KEY_21, each of twelve ints from 20 to 59, as shared
 * static constants; the class has no methods and no state of its own, so any code using a key
 * reads it straight from these fields.
 */
package com.zf.dsmfj;

// Keys of Util.Encrypt/Decrypt and WXEntryActivity: each at least 20, so that no
// encrypted character becomes a line break in the files the game writes.
public class Constant {
	/**
	 * final fixes only which array each field refers to, not its contents: any code can still
	 * overwrite an element, and since Encrypt and Decrypt both use these tables, text written
	 * before such a change would then decode differently.
	 */
	public static final int[] KEY_0 = { 26, 35, 39, 41, 58, 34, 25, 55, 42, 43, 41, 59 };
	public static final int[] KEY_1 = { 36, 30, 42, 38, 40, 52, 23, 38, 50, 38, 53, 35 };
	public static final int[] KEY_2 = { 40, 27, 31, 26, 37, 23, 20, 29, 59, 41, 52, 32 };
	public static final int[] KEY_3 = { 41, 30, 55, 47, 52, 44, 29, 52, 44, 30, 37, 20 };
	public static final int[] KEY_4 = { 34, 54, 33, 57, 55, 57, 25, 30, 36, 21, 52, 59 };
	public static final int[] KEY_5 = { 48, 22, 46, 57, 26, 41, 49, 47, 52, 42, 33, 46 };
	public static final int[] KEY_6 = { 25, 59, 56, 33, 51, 36, 36, 23, 54, 38, 47, 49 };
	public static final int[] KEY_7 = { 56, 38, 33, 21, 25, 27, 21, 48, 43, 21, 58, 30 };
	public static final int[] KEY_8 = { 38, 59, 44, 57, 28, 21, 21, 32, 53, 36, 28, 59 };
	public static final int[] KEY_9 = { 43, 56, 29, 32, 53, 30, 59, 59, 22, 35, 22, 45 };
	public static final int[] KEY_10 = { 43, 36, 37, 51, 41, 57, 56, 31, 45, 21, 57, 42 };
	public static final int[] KEY_11 = { 37, 36, 22, 35, 31, 20, 59, 36, 59, 24, 21, 47 };
	public static final int[] KEY_12 = { 22, 52, 44, 58, 59, 30, 39, 55, 48, 28, 25, 32 };
	public static final int[] KEY_13 = { 39, 27, 48, 57, 25, 34, 58, 44, 44, 21, 22, 35 };
	public static final int[] KEY_14 = { 30, 58, 52, 20, 33, 20, 56, 26, 41, 56, 50, 32 };
	public static final int[] KEY_15 = { 48, 50, 45, 38, 50, 43, 28, 34, 35, 50, 21, 42 };
	public static final int[] KEY_16 = { 44, 44, 38, 25, 41, 40, 24, 35, 58, 33, 41, 38 };
	public static final int[] KEY_17 = { 55, 33, 53, 49, 43, 42, 48, 20, 33, 53, 21, 53 };
	public static final int[] KEY_18 = { 53, 53, 54, 57, 38, 48, 27, 27, 23, 53, 50, 35 };
	public static final int[] KEY_19 = { 52, 24, 53, 45, 43, 40, 31, 54, 29, 56, 33, 35 };
	public static final int[] KEY_20 = { 35, 36, 27, 32, 55, 49, 31, 29, 20, 24, 45, 30 };
	/**
	 * A key added or changed here should keep twelve entries, all at least 20, as every key shown
	 * does.
	 */
	public static final int[] KEY_21 = { 40, 32, 25, 27, 53, 24, 25, 54, 31, 28, 45, 52 };
}
