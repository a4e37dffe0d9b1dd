/*
 * Holds int constants that identify dimension resources, one public static final field per
 * resource, with no methods and no state beyond those values. Each field is set from a literal, so
 * it is a compile-time constant: the compiler copies the number into every class that reads it,
 * and the field can serve as a switch case label. Fields are declared in alphabetical name order,
 * and their values rise strictly with that order, so no two fields in the class share a value. A
 * changed value reaches callers only after those callers are recompiled, because they hold their
 * own copy of the number.
 */
package app.resources;

/**
 * Resource ids of dimension resources.
 */

public final class Dimens {

    /**
     * First of 78 fields whose values run without a gap from 2131165189 to 2131165266, each one
     * more than the field above it; for example abc_action_bar_default_height_material, two fields
     * further down, is 2131165189 + 2 = 2131165191.
     */
    public static final int abc_action_bar_content_inset_material = 2131165189;

    public static final int abc_action_bar_content_inset_with_nav = 2131165190;

    public static final int abc_action_bar_default_height_material = 2131165191;

    public static final int abc_action_bar_default_padding_end_material = 2131165192;

    public static final int abc_action_bar_default_padding_start_material = 2131165193;

    public static final int abc_action_bar_elevation_material = 2131165194;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165195;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165196;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165197;

    public static final int abc_action_bar_stacked_max_height = 2131165198;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165199;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165200;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165201;

    public static final int abc_action_button_min_height_material = 2131165202;

    public static final int abc_action_button_min_width_material = 2131165203;

    public static final int abc_action_button_min_width_overflow_material = 2131165204;

    public static final int abc_alert_dialog_button_bar_height = 2131165205;

    public static final int abc_alert_dialog_button_dimen = 2131165206;

    public static final int abc_button_inset_horizontal_material = 2131165207;

    public static final int abc_button_inset_vertical_material = 2131165208;

    public static final int abc_button_padding_horizontal_material = 2131165209;

    public static final int abc_button_padding_vertical_material = 2131165210;

    public static final int abc_cascading_menus_min_smallest_width = 2131165211;

    /**
     * The name mixes camel case into the otherwise lower-case, underscore-separated names and is
     * used exactly as written, since Java code refers to the field by this exact name.
     */
    public static final int abc_config_prefDialogWidth = 2131165212;

    public static final int abc_control_corner_material = 2131165213;

    public static final int abc_control_inset_material = 2131165214;

    public static final int abc_control_padding_material = 2131165215;

    public static final int abc_dialog_corner_radius_material = 2131165216;

    public static final int abc_dialog_fixed_height_major = 2131165217;

    public static final int abc_dialog_fixed_height_minor = 2131165218;

    public static final int abc_dialog_fixed_width_major = 2131165219;

    public static final int abc_dialog_fixed_width_minor = 2131165220;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165221;

    public static final int abc_dialog_list_padding_top_no_title = 2131165222;

    public static final int abc_dialog_min_width_major = 2131165223;

    public static final int abc_dialog_min_width_minor = 2131165224;

    public static final int abc_dialog_padding_material = 2131165225;

    public static final int abc_dialog_padding_top_material = 2131165226;

    public static final int abc_dialog_title_divider_material = 2131165227;

    /**
     * The dark and light fields of a pair sit on adjacent values, here 2131165228 and 2131165229,
     * because their names sort next to each other and values follow name order.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165228;

    public static final int abc_disabled_alpha_material_light = 2131165229;

    public static final int abc_dropdownitem_icon_width = 2131165230;

    public static final int abc_dropdownitem_text_padding_left = 2131165231;

    public static final int abc_dropdownitem_text_padding_right = 2131165232;

    public static final int abc_edit_text_inset_bottom_material = 2131165233;

    public static final int abc_edit_text_inset_horizontal_material = 2131165234;

    public static final int abc_edit_text_inset_top_material = 2131165235;

    public static final int abc_floating_window_z = 2131165236;

    public static final int abc_list_item_height_large_material = 2131165237;

    public static final int abc_list_item_height_material = 2131165238;

    public static final int abc_list_item_height_small_material = 2131165239;

    public static final int abc_list_item_padding_horizontal_material = 2131165240;

    public static final int abc_panel_menu_list_width = 2131165241;

    public static final int abc_progress_bar_height_material = 2131165242;

    public static final int abc_search_view_preferred_height = 2131165243;

    public static final int abc_search_view_preferred_width = 2131165244;

    public static final int abc_seekbar_track_background_height_material = 2131165245;

    public static final int abc_seekbar_track_progress_height_material = 2131165246;

    public static final int abc_select_dialog_padding_start_material = 2131165247;

    public static final int abc_switch_padding = 2131165248;

    /**
     * The text-size fields continue the same unbroken run: body_1 is 2131165249, and
     * title_material_toolbar, the last of them, is 2131165266, eighteen fields in all.
     */
    public static final int abc_text_size_body_1_material = 2131165249;

    public static final int abc_text_size_body_2_material = 2131165250;

    public static final int abc_text_size_button_material = 2131165251;

    public static final int abc_text_size_caption_material = 2131165252;

    public static final int abc_text_size_display_1_material = 2131165253;

    public static final int abc_text_size_display_2_material = 2131165254;

    public static final int abc_text_size_display_3_material = 2131165255;

    public static final int abc_text_size_display_4_material = 2131165256;

    public static final int abc_text_size_headline_material = 2131165257;

    public static final int abc_text_size_large_material = 2131165258;

    public static final int abc_text_size_medium_material = 2131165259;

    public static final int abc_text_size_menu_header_material = 2131165260;

    public static final int abc_text_size_menu_material = 2131165261;

    public static final int abc_text_size_small_material = 2131165262;

    public static final int abc_text_size_subhead_material = 2131165263;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165264;

    public static final int abc_text_size_title_material = 2131165265;

    public static final int abc_text_size_title_material_toolbar = 2131165266;

    /**
     * Numbering jumps here from 2131165266 to 2131165300, so an id cannot be worked out by
     * counting from a neighbour across name groups; within the compat group the seven values
     * 2131165300 to 2131165306 are again consecutive.
     */
    public static final int compat_button_inset_horizontal_material = 2131165300;

    public static final int compat_button_inset_vertical_material = 2131165301;

    public static final int compat_button_padding_horizontal_material = 2131165302;

    public static final int compat_button_padding_vertical_material = 2131165303;

    public static final int compat_control_corner_material = 2131165304;

    public static final int compat_notification_large_icon_max_height = 2131165305;

    public static final int compat_notification_large_icon_max_width = 2131165306;

    /**
     * Two consecutive values, 2131165369 and 2131165370, separated from the compat group by
     * another jump.
     */
    public static final int disabled_alpha_material_dark = 2131165369;

    public static final int disabled_alpha_material_light = 2131165370;

    /**
     * The highlight and hint fields form one unbroken run of seven values, 2131165438 through
     * 2131165444, following their alphabetical order.
     */
    public static final int highlight_alpha_material_colored = 2131165438;

    public static final int highlight_alpha_material_dark = 2131165439;

    public static final int highlight_alpha_material_light = 2131165440;

    public static final int hint_alpha_material_dark = 2131165441;

    public static final int hint_alpha_material_light = 2131165442;

    public static final int hint_pressed_alpha_material_dark = 2131165443;

    public static final int hint_pressed_alpha_material_light = 2131165444;

    /**
     * Fifteen consecutive values, 2131165632 to 2131165646, cover every field whose name starts
     * with notification_.
     */
    public static final int notification_action_icon_size = 2131165632;

    public static final int notification_action_text_size = 2131165633;

    public static final int notification_big_circle_margin = 2131165634;

    public static final int notification_content_margin_start = 2131165635;

    public static final int notification_large_icon_height = 2131165636;

    public static final int notification_large_icon_width = 2131165637;

    public static final int notification_main_column_padding_top = 2131165638;

    public static final int notification_media_narrow_margin = 2131165639;

    public static final int notification_right_icon_size = 2131165640;

    public static final int notification_right_side_padding_top = 2131165641;

    public static final int notification_small_icon_background_padding = 2131165642;

    public static final int notification_small_icon_size_as_large = 2131165643;

    public static final int notification_subtext_size = 2131165644;

    public static final int notification_top_pad = 2131165645;

    public static final int notification_top_pad_large_text = 2131165646;

    /**
     * The tooltip fields close the class with eight consecutive values, 2131165669 to 2131165676.
     */
    public static final int tooltip_corner_radius = 2131165669;

    public static final int tooltip_horizontal_padding = 2131165670;

    public static final int tooltip_margin = 2131165671;

    public static final int tooltip_precise_anchor_extra_offset = 2131165672;

    public static final int tooltip_precise_anchor_threshold = 2131165673;

    public static final int tooltip_vertical_padding = 2131165674;

    public static final int tooltip_y_offset_non_touch = 2131165675;

    /**
     * This is the largest value in the class, 2131165676, and it is still below the lowest value
     * in Drawables, 2131230843, so no dimension id here equals a drawable id there.
     */
    public static final int tooltip_y_offset_touch = 2131165676;
}
