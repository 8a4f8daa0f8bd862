// Stand-in for the album picker's ImageItem: one picked image, by its file path.
package com.king.photo.util;

public class ImageItem {

	/** Path of a local file holding the image. */
	public String imagePath;

	public ImageItem(String imagePath) {
		this.imagePath = imagePath;
	}
}
