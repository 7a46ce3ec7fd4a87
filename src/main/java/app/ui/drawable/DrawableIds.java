/*
 * Holds a fixed table of named int identifiers for drawable images, kept as public static final
 * fields that other code reads directly; there are no methods and no shared mutable state. In the
 * order shown, each value is larger than the one before, so the numbers rise with the alphabetical
 * order of the names. Every field except upi_logo has a constant initializer, so the Java compiler
 * copies those values into the classes that read them. A changed value there only takes effect
 * once the readers are recompiled. upi_logo is set in the static block and is read from this class
 * at run time instead.
 */
package app.ui.drawable;

/**
 * Marked final so no subclass can add or shadow identifiers, and every member is a static field,
 * so callers use the class name and never need an instance.
 */
public final class DrawableIds {
    /**
     * The values are not consecutive: this one is 2131230838 and the next is 2131230840, so no
     * field holds 2131230839. Code must not compute one identifier from another by adding an
     * offset.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230838;
    public static final int abc_action_bar_item_background_material = 2131230840;
    public static final int abc_btn_borderless_material = 2131230862;
    public static final int abc_btn_check_material = 2131230863;
    public static final int abc_btn_check_material_anim = 2131230864;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230865;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230866;
    public static final int abc_btn_colored_material = 2131230867;
    public static final int abc_btn_default_mtrl_shape = 2131230868;
    public static final int abc_btn_radio_material = 2131230869;
    public static final int abc_btn_radio_material_anim = 2131230870;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230871;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230872;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230873;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230874;
    /**
     * Another gap: the value before this is 2131230874 and this is 2131230876, so stepping by one
     * from the previous field would reach a number no field holds.
     */
    public static final int abc_cab_background_internal_bg = 2131230876;
    public static final int abc_cab_background_top_material = 2131230877;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230878;
    public static final int abc_control_background_material = 2131230879;
    public static final int abc_dialog_material_background = 2131230880;
    public static final int abc_edit_text_material = 2131230881;
    public static final int abc_ic_ab_back_material = 2131230882;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230884;
    public static final int abc_ic_clear_material = 2131230885;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230886;
    public static final int abc_ic_go_search_api_material = 2131230887;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230888;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230889;
    public static final int abc_ic_menu_overflow_material = 2131230890;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230891;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230892;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230893;
    public static final int abc_ic_search_api_material = 2131230894;
    public static final int abc_ic_star_black_16dp = 2131230895;
    public static final int abc_ic_star_black_36dp = 2131230896;
    public static final int abc_ic_star_black_48dp = 2131230897;
    public static final int abc_ic_star_half_black_16dp = 2131230898;
    public static final int abc_ic_star_half_black_36dp = 2131230899;
    public static final int abc_ic_star_half_black_48dp = 2131230900;
    public static final int abc_ic_voice_search_api_material = 2131230901;
    public static final int abc_item_background_holo_dark = 2131230902;
    public static final int abc_item_background_holo_light = 2131230903;
    public static final int abc_list_divider_material = 2131230904;
    public static final int abc_list_divider_mtrl_alpha = 2131230905;
    public static final int abc_list_focused_holo = 2131230906;
    public static final int abc_list_longpressed_holo = 2131230907;
    public static final int abc_list_pressed_holo_dark = 2131230908;
    public static final int abc_list_pressed_holo_light = 2131230909;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230910;
    public static final int abc_list_selector_background_transition_holo_light = 2131230911;
    public static final int abc_list_selector_disabled_holo_dark = 2131230912;
    public static final int abc_list_selector_disabled_holo_light = 2131230913;
    public static final int abc_list_selector_holo_dark = 2131230914;
    public static final int abc_list_selector_holo_light = 2131230915;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230916;
    public static final int abc_popup_background_mtrl_mult = 2131230917;
    public static final int abc_ratingbar_indicator_material = 2131230918;
    public static final int abc_ratingbar_material = 2131230919;
    public static final int abc_ratingbar_small_material = 2131230920;
    /**
     * The run jumps from 2131230920 to 2131230923 here, skipping two numbers, which again shows
     * that position in this list does not predict the value.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230923;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230924;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230925;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230926;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230927;
    public static final int abc_seekbar_thumb_material = 2131230928;
    public static final int abc_seekbar_tick_mark_material = 2131230929;
    public static final int abc_seekbar_track_material = 2131230930;
    public static final int abc_spinner_mtrl_am_alpha = 2131230931;
    public static final int abc_spinner_textfield_background_material = 2131230932;
    public static final int abc_switch_thumb_material = 2131230933;
    public static final int abc_switch_track_mtrl_alpha = 2131230934;
    public static final int abc_tab_indicator_material = 2131230935;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230936;
    public static final int abc_text_cursor_material = 2131230937;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230938;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230939;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230940;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230941;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230942;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230943;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230944;
    public static final int abc_textfield_default_mtrl_alpha = 2131230945;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230946;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230947;
    public static final int abc_textfield_search_material = 2131230948;
    /**
     * Steps from 2131230948 to 2131230950, and the next field steps again to 2131230952, so
     * neighbouring names here differ by two rather than one.
     */
    public static final int abc_vector_test = 2131230950;
    public static final int avd_hide_password = 2131230952;
    public static final int avd_show_password = 2131230953;
    /**
     * Jumps from 2131230953 to 2131230958, a difference of five, so the identifiers are sparse
     * even within one group of names that share a prefix.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230958;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230959;
    public static final int btn_checkbox_unchecked_mtrl = 2131230960;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230961;
    public static final int btn_radio_off_mtrl = 2131230964;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230965;
    public static final int btn_radio_on_mtrl = 2131230966;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230967;
    /**
     * The widest jump in the table comes here, from 2131230967 to 2131231013, a difference of 46.
     * Any lookup keyed on these numbers should treat them as arbitrary and not as a dense range.
     */
    public static final int design_fab_background = 2131231013;
    public static final int design_ic_visibility = 2131231014;
    public static final int design_ic_visibility_off = 2131231015;
    public static final int design_password_eye = 2131231016;
    public static final int design_snackbar_background = 2131231017;
    /**
     * Jumps from 2131231017 to 2131231057, and the next field is 2131231058, so two adjacent names
     * can be one apart even after a large gap.
     */
    public static final int ic_clock_black_24dp = 2131231057;
    public static final int ic_close = 2131231058;
    public static final int ic_keyboard_black_24dp = 2131231098;
    public static final int ic_mtrl_checked_circle = 2131231117;
    public static final int ic_mtrl_chip_checked_black = 2131231118;
    public static final int ic_mtrl_chip_checked_circle = 2131231119;
    public static final int ic_mtrl_chip_close_circle = 2131231120;
    /**
     * Jumps from 2131231120 to 2131231183, after which the values run consecutively to 2131231192
     * and then skip 2131231193 at mtrl_dialog_background.
     */
    public static final int material_cursor_drawable = 2131231183;
    public static final int material_ic_calendar_black_24dp = 2131231184;
    public static final int material_ic_clear_black_24dp = 2131231185;
    public static final int material_ic_edit_black_24dp = 2131231186;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231187;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231188;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231189;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231190;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231191;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231192;
    public static final int mtrl_dialog_background = 2131231194;
    public static final int mtrl_dropdown_arrow = 2131231195;
    public static final int mtrl_ic_arrow_drop_down = 2131231196;
    public static final int mtrl_ic_arrow_drop_up = 2131231197;
    public static final int mtrl_ic_cancel = 2131231198;
    public static final int mtrl_ic_error = 2131231199;
    public static final int mtrl_popupmenu_background = 2131231200;
    public static final int mtrl_popupmenu_background_dark = 2131231201;
    public static final int mtrl_tabs_default_indicator = 2131231202;
    public static final int navigation_empty_icon = 2131231203;
    public static final int notification_action_background = 2131231207;
    public static final int notification_bg = 2131231208;
    public static final int notification_bg_low = 2131231209;
    public static final int notification_bg_low_normal = 2131231210;
    public static final int notification_bg_low_pressed = 2131231211;
    public static final int notification_bg_normal = 2131231212;
    public static final int notification_bg_normal_pressed = 2131231213;
    public static final int notification_icon_background = 2131231214;
    public static final int notification_template_icon_bg = 2131231215;
    public static final int notification_template_icon_low_bg = 2131231216;
    public static final int notification_tile_bg = 2131231217;
    public static final int notify_panel_notification_icon_bg = 2131231218;
    /**
     * Jumps from 2131231218 to 2131231242, and the next field skips 2131231243, so even the tail
     * of the list is not contiguous.
     */
    public static final int test_custom_background = 2131231242;
    public static final int tooltip_frame_dark = 2131231244;
    public static final int tooltip_frame_light = 2131231245;
    /**
     * Declared final without an initializer, so it is not a compile-time constant. Callers read it
     * from this class at run time instead of copying the number, and it cannot appear as a case
     * label in a switch. The compiler requires the static block below to assign it exactly once.
     */
    public static final int upi_logo;
    /**
     * At 2131231273 it is one above the 2131231272 given to upi_logo in the static block, so the
     * rising order holds even though upi_logo gets its value elsewhere.
     */
    public static final int upi_sheet_background = 2131231273;

    static {
        // Runs once, when the class is initialised. Reading a constant field such as ic_close from
        // another class does not start that initialisation, but reading upi_logo does, and before
        // this line runs the field holds 0. Assigning it a second time, or removing this
        // assignment, stops the class from compiling.
        upi_logo = 2131231272;
    }
}
