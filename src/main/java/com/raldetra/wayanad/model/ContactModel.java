/*
 * Plain holder for one contact; ContactAdapter shows image_url through the image view and name,
 * desc and phno in three text views. Fields stay null until set.
 */
package com.raldetra.wayanad.model;

public class ContactModel {
	String image_url, name, desc, phno;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhno() {
		return phno;
	}

	public void setPhno(String phno) {
		this.phno = phno;
	}
}
