/*
 * Single flag that MySQLiteHelper.updateBGModel saves as the text setting post_image_available.
 */
package com.raldetra.wayanad.data;

public class BackGroundModel {
	boolean postImageAvailsble;

	public boolean isPostImageAvailsble() {
		return postImageAvailsble;
	}

	public void setPostImageAvailsble(boolean postImageAvailsble) {
		this.postImageAvailsble = postImageAvailsble;
	}
}
