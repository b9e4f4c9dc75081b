/*
 * Gathers int constants under the nested DrawableIds class so other code can refer to them by
 * name. The outer class is final and holds no instance state, so it serves only as a namespace.
 */
package com.evdenor.manager;

public final class ResourceIds {

    /**
     * Every field except the last is a compile-time constant, which Java copies into each class
     * that reads it; changing a value here only takes effect in those classes after they are
     * recompiled.
     */
    public static final class DrawableIds {

        public static final int common_full_open_on_phone = 2131165300;
        
        public static final int common_google_signin_btn_icon_dark = 2131165301;
        
        public static final int common_google_signin_btn_icon_dark_focused = 2131165302;
        
        public static final int common_google_signin_btn_icon_dark_normal = 2131165303;
        
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165304;
        
        public static final int common_google_signin_btn_icon_disabled = 2131165305;
        
        public static final int common_google_signin_btn_icon_light = 2131165306;
        
        public static final int common_google_signin_btn_icon_light_focused = 2131165307;
        
        public static final int common_google_signin_btn_icon_light_normal = 2131165308;
        
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165309;
        
        public static final int common_google_signin_btn_text_dark = 2131165310;
        
        public static final int common_google_signin_btn_text_dark_focused = 2131165311;
        
        public static final int common_google_signin_btn_text_dark_normal = 2131165312;
        
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165313;
        
        public static final int common_google_signin_btn_text_disabled = 2131165314;
        
        public static final int common_google_signin_btn_text_light = 2131165315;
        
        public static final int common_google_signin_btn_text_light_focused = 2131165316;
        
        public static final int common_google_signin_btn_text_light_normal = 2131165317;
        
        public static final int common_google_signin_btn_text_light_normal_background = 2131165318;
        
        public static final int googleg_disabled_color_18 = 2131165328;
        
        public static final int googleg_standard_color_18 = 2131165329;
        
        public static final int notification_action_background = 2131165349;
        
        public static final int notification_bg = 2131165350;
        
        public static final int notification_bg_low = 2131165351;
        
        public static final int notification_bg_low_normal = 2131165352;
        
        public static final int notification_bg_low_pressed = 2131165353;
        
        public static final int notification_bg_normal = 2131165354;
        
        public static final int notification_bg_normal_pressed = 2131165355;
        
        public static final int notification_icon_background = 2131165356;
        
        public static final int notification_template_icon_bg = 2131165357;
        
        public static final int notification_template_icon_low_bg = 2131165358;
        
        public static final int notification_tile_bg = 2131165359;
        
        public static final int notify_panel_notification_icon_bg = 2131165360;
        
        /**
         * Declared blank final and assigned in the static block, so it is not a compile-time
         * constant: readers load it from this class at run time, which also means it cannot appear
         * as a switch case label.
         */
        public static final int evdenor_ic_close;

        static {
            // The static initializer runs when DrawableIds is first initialized, so the value is
            // set before any code can read it; reading one of the other constants does not trigger
            // it, since those are inlined.
            evdenor_ic_close = 2131165363;
        }

    }

}
