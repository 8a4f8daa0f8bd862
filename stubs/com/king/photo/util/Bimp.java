// Stand-in for the album picker's Bimp: holds the images the user picked last.
package com.king.photo.util;

import java.util.ArrayList;

public class Bimp {

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
