/*
 * Holder for one gallery row that insertGallery writes field by field, with id as _id. getGallery
 * later reads back only image, thumbnail and caption for one menu_id, in _id order, so added_on is
 * stored but not read there.
 */
package com.raldetra.wayanad.model;

public class Gallery_Model {
	int id, menu_id;
	String image, caption, added_on, thumbnail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getAdded_on() {
		return added_on;
	}

	public void setAdded_on(String added_on) {
		this.added_on = added_on;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(int menu_id) {
		this.menu_id = menu_id;
	}
}
