/*
 * Holder for one dashboard tile as insertDashboard writes it: id becomes _id, text goes to the
 * name column and the other fields go to columns of the same names. getDashboard orders rows by
 * sort_order; unset ints are 0 and strings are null.
 */
package com.raldetra.wayanad.model;

public class DashboardModel {
	int id, sort_order;
	String text, target, icon, button_bg_image, text_color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getButton_bg_image() {
		return button_bg_image;
	}

	public void setButton_bg_image(String button_bg_image) {
		this.button_bg_image = button_bg_image;
	}

	public String getText_color() {
		return text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}
}
