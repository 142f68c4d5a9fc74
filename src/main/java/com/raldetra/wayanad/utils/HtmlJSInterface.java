/*
 * Stores HTML and passes each new value to observers.
 */
package com.raldetra.wayanad.utils;

import java.util.Observable;

public class HtmlJSInterface extends Observable {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(final String html) {
        this.html = html;

        // notify observers
        setChanged();
        // Without the preceding setChanged, notifyObservers would skip all observers.
        notifyObservers(html);
    }
}
