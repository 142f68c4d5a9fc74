/*
 * Maps a dashboard layout name to the activity class that displays it, using a single string
 * switch with a fallback.
 */
package com.raldetra.wayanad;

public class DashBoard_Select {

    /**
     * Matching is exact and case-sensitive: "Right_Third" returns DashBoard_Right_Third.class, but
     * "Block_Seven" matches no case because the listed label is "Block_seven". Every unmatched
     * name falls back to DashBoard_Left_Second.class, so the result is never null. Passing null
     * throws NullPointerException, as a switch on a String does.
     */
    public Class DashBoard_Activity(String dashboard_name) {
        Class activityClass = null;

        switch (dashboard_name)
        {
            case "Gallery_List":
                activityClass = DashBoard_Gallery_List.class;
                break;
            case "Block_Three":
                activityClass = DashBoard_Block_Three.class;
                break;
            case "Block_One":
                activityClass = DashBoard_Block_One.class;
                break;
            case "Block_Six":
                activityClass = DashBoard_Block_Six.class;
                break;
            case "Block_Two":
                activityClass = DashBoard_Block_Two.class;
                break;
            case "Block_seven":
                activityClass = DashBoard_Block_Seven.class;
                break;
            case "Block_Five":
                activityClass = DashBoard_Block_Five.class;
                break;
            case "Block_Four":
                activityClass = DashBoard_Block_Four.class;
                break;
            case "Center_List":
                activityClass = DashBoard_Center_List.class;
                break;
            case "Gallery_Two":
                activityClass = DashBoard_Gallery_Two.class;
                break;
            case "Left_Second":
                activityClass = DashBoard_Left_Second.class;
                break;
            case "Left_Third":
                activityClass = DashBoard_Left_Third.class;
                break;
            case "Right_Second":
                activityClass = DashBoard_Right_Second.class;
                break;
            case "Right_Third":
                activityClass = DashBoard_Right_Third.class;
                break;
            case "Circle_List":
                activityClass = DashBoard_Circle_List.class;
                break;
            default:
                activityClass = DashBoard_Left_Second.class;
                break;
        }
        return activityClass;
    }
}
