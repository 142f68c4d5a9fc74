/*
 * One entity row as insertEntities writes it: menu_id ties it to a menu, getMessages picks rows
 * whose property is message, and Messages treats a non-empty tail as an image URL.
 */
package com.raldetra.wayanad.data;

public class EntityModel {
	int id, menu_id;
	String property, value, tail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(int menu_id) {
		this.menu_id = menu_id;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTail() {
		return tail;
	}

	public void setTail(String tail) {
		this.tail = tail;
	}
}
