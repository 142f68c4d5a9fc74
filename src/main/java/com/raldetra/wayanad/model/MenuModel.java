/*
 * One menu row: parent_id points at the id of the parent row, which getButtons and goBack follow,
 * and sort_order orders siblings. The constructor sets only text; the ints start at 0.
 */
package com.raldetra.wayanad.model;

public class MenuModel {
	int id, parent_id, sort_order;
	String text, target;

	public MenuModel(String text) {
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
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
}
