/*
 * Plain data holder for one dashboard entry: the constructor fills all seven string fields, and
 * each field has a matching getter and setter that stores or returns it unchanged, with no
 * validation or conversion.
 */
package com.raldetra.wayanad.model;

public class Dash_Model {
    /**
     * id, button_bg_image and text_color have package access, so code in this package can read or
     * write them without the setters.
     */
    String id;
    /**
     * sort_order is stored as text, so numeric ordering needs parsing: as strings, "10" sorts
     * before "9".
     */
    private String text, target, icon, sort_order;
    String button_bg_image,text_color;

    public Dash_Model(String id, String text, String target, String icon, String sort_order, String button_bg_image, String text_color) {
        this.id = id;
        this.text = text;
        this.target = target;
        this.icon = icon;
        this.sort_order = sort_order;
        this.button_bg_image = button_bg_image;
        this.text_color = text_color;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTarget() {
        return target;
    }

    public String getIcon() {
        return icon;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getButton_bg_image() {
        return button_bg_image;
    }

    public String getText_color() {
        return text_color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setButton_bg_image(String button_bg_image) {
        this.button_bg_image = button_bg_image;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
