/*
 * Holds a single static, app-wide MenuModel list, initially null.
 */
package com.raldetra.wayanad.model;

import java.util.ArrayList;

public class ActiveModels {
    public static ArrayList<MenuModel> menu_items;
}
