package com.raldetra.wayanad;

public class DashBoard_Select {

    /**
     * Maps a dashboard name to its activity class. Matching is exact and case-sensitive, so
     * "Block_seven" matches but "Block_Seven" does not. A null name throws NullPointerException
     * when the switch runs.
     */
    public Class DashBoard_Activity(String dashboard_name) {
        Class f = null;

        switch (dashboard_name)
        {
            case "Gallery_List":
                f = DashBoard_Gallery_List.class;
                break;
            case "Block_Three":
                f = DashBoard_Block_Three.class;
                break;
            case "Block_One":
                f = DashBoard_Block_One.class;
                break;
            case "Block_Six":
                f = DashBoard_Block_Six.class;
                break;
            case "Block_Two":
                f = DashBoard_Block_Two.class;
                break;
            case "Block_seven":
                f = DashBoard_Block_Seven.class;
                break;
            case "Block_Five":
                f = DashBoard_Block_Five.class;
                break;
            case "Block_Four":
                f = DashBoard_Block_Four.class;
                break;
            case "Center_List":
                f = DashBoard_Center_List.class;
                break;
            case "Gallery_Two":
                f = DashBoard_Gallery_Two.class;
                break;
            case "Left_Second":
                f = DashBoard_Left_Second.class;
                break;
            case "Left_Third":
                f = DashBoard_Left_Third.class;
                break;
            case "Right_Second":
                f = DashBoard_Right_Second.class;
                break;
            case "Right_Third":
                f = DashBoard_Right_Third.class;
                break;
            case "Circle_List":
                f = DashBoard_Circle_List.class;
                break;
            // Any unrecognised name opens DashBoard_Left_Second, so this method never returns
            // null.
            default:
                f = DashBoard_Left_Second.class;
                break;
        }
        return f;
    }
}
