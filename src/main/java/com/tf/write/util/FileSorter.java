package com.tf.write.util;

import com.tf.io.XFile;

import java.util.Arrays;

/**
 *  <p>Sorts arrays of files and directories.</p>
 */

public class FileSorter {

	/**
	 *  Shared comparator used for every sort.
	 */

	private static final XFileComparator COMPARATOR = new XFileComparator();

	/**
	 * <p>Sorts the given files in place.
	 *
	 * @param files The XFiles to be sorted.
	 * @return  The sorted Files.
	 */

	public static XFile[] sort(XFile[] files){

		// Sorts the array in place with the shared comparator and returns the same array, so
		// callers need not use the return value.
		Arrays.sort(files, COMPARATOR);
		return files;

	}

}
