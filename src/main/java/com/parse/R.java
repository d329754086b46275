package com.parse;

public final class R {
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361843;
        public static final int ripple_material_light = 2131361854;
        public static final int secondary_text_default_material_light = 2131361856;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165266;
        public static final int compat_button_inset_vertical_material = 2131165267;
        public static final int compat_button_padding_horizontal_material = 2131165268;
        public static final int compat_button_padding_vertical_material = 2131165269;
        public static final int compat_control_corner_material = 2131165270;
        public static final int notification_action_icon_size = 2131165288;
        public static final int notification_action_text_size = 2131165289;
        public static final int notification_big_circle_margin = 2131165290;
        public static final int notification_content_margin_start = 2131165204;
        public static final int notification_large_icon_height = 2131165291;
        public static final int notification_large_icon_width = 2131165292;
        public static final int notification_main_column_padding_top = 2131165205;
        public static final int notification_media_narrow_margin = 2131165206;
        public static final int notification_right_icon_size = 2131165293;
        public static final int notification_right_side_padding_top = 2131165202;
        public static final int notification_small_icon_background_padding = 2131165294;
        public static final int notification_small_icon_size_as_large = 2131165295;
        public static final int notification_subtext_size = 2131165296;
        public static final int notification_top_pad = 2131165297;
        public static final int notification_top_pad_large_text = 2131165298;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837718;
        public static final int notification_bg = 2130837719;
        public static final int notification_bg_low = 2130837720;
        public static final int notification_bg_low_normal = 2130837721;
        public static final int notification_bg_low_pressed = 2130837722;
        public static final int notification_bg_normal = 2130837723;
        public static final int notification_bg_normal_pressed = 2130837724;
        public static final int notification_icon_background = 2130837725;
        public static final int notification_template_icon_bg = 2130837747;
        public static final int notification_template_icon_low_bg = 2130837748;
        public static final int notification_tile_bg = 2130837726;
        public static final int notify_panel_notification_icon_bg = 2130837727;
    }

    public static final class id {
        public static final int action_container = 2131427515;
        public static final int action_divider = 2131427522;
        public static final int action_image = 2131427516;
        public static final int action_text = 2131427517;
        public static final int actions = 2131427531;
        public static final int async = 2131427362;
        public static final int blocking = 2131427363;
        public static final int chronometer = 2131427527;
        public static final int forever = 2131427364;
        public static final int icon = 2131427401;
        public static final int icon_group = 2131427532;
        public static final int info = 2131427528;
        public static final int italic = 2131427365;
        public static final int line1 = 2131427334;
        public static final int line3 = 2131427335;
        public static final int normal = 2131427345;
        public static final int notification_background = 2131427529;
        public static final int notification_main_column = 2131427524;
        public static final int notification_main_column_container = 2131427523;
        public static final int right_icon = 2131427530;
        public static final int right_side = 2131427525;
        public static final int tag_transition_group = 2131427339;
        public static final int text = 2131427340;
        public static final int text2 = 2131427341;
        public static final int time = 2131427526;
        public static final int title = 2131427342;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131492869;
    }

    public static final class layout {
        public static final int notification_action = 2130903093;
        public static final int notification_action_tombstone = 2130903094;
        public static final int notification_template_custom_big = 2130903101;
        public static final int notification_template_icon_group = 2130903102;
        public static final int notification_template_part_chronometer = 2130903106;
        public static final int notification_template_part_time = 2130903107;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131099685;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230865;
        public static final int TextAppearance_Compat_Notification_Info = 2131230866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131230996;
        public static final int TextAppearance_Compat_Notification_Time = 2131230869;
        public static final int TextAppearance_Compat_Notification_Title = 2131230871;
        public static final int Widget_Compat_NotificationActionContainer = 2131230873;
        public static final int Widget_Compat_NotificationActionText = 2131230874;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{
                2130772149,
                2130772150,
                2130772151,
                2130772152,
                2130772153,
                2130772154};
        public static final int[] FontFamilyFont = new int[]{
                16844082,
                16844083,
                16844095,
                2130772155,
                2130772156,
                2130772157};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }

    public static final class attr {
        public static final int font = 2130772156;
        public static final int fontProviderAuthority = 2130772149;
        public static final int fontProviderCerts = 2130772152;
        public static final int fontProviderFetchStrategy = 2130772153;
        public static final int fontProviderFetchTimeout = 2130772154;
        public static final int fontProviderPackage = 2130772150;
        public static final int fontProviderQuery = 2130772151;
        public static final int fontStyle = 2130772155;
        public static final int fontWeight = 2130772157;
    }
}
