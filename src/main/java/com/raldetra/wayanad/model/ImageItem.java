/*
 * Immutable gallery cell data: GridViewAdapter shows thumbnail and caption, and passes image with
 * caption to FullImage.
 */
package com.raldetra.wayanad.model;

public class ImageItem {
	String image, thumbnail, caption;

	public ImageItem(String image, String thumbnail, String caption) {
		this.image = image;
		this.thumbnail = thumbnail;
		this.caption = caption;
	}

	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getCaption() {
		return caption;
	}
}
