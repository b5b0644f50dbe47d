/*
 * Holds named int constants for code to refer to by name, with no methods and no state.
 */
package app.res;

public final class StringRes {
    /**
     * Each value is a literal and so a compile-time constant, which javac copies into every class
     * that reads it. A changed value only reaches those classes once they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    /**
     * The abc_ names run consecutively from 2131820544 to 2131820570, one value per name across 27
     * names, in the order listed.
     */
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * From here on the values jump, for example from 2131820656 to 2131820680, but they still rise
     * in the order listed, ending at 2131821980. Code must look each name up rather than compute
     * it from a neighbour.
     */
    public static final int authorities = 2131820656;
    public static final int background_downloading = 2131820680;
    public static final int click_hint = 2131820773;
    public static final int continue_downloading = 2131820783;
    public static final int dialog_new = 2131820792;
    public static final int dialog_new_size = 2131820793;
    public static final int download_completed = 2131820797;
    public static final int download_error = 2131820798;
    public static final int error_config = 2131820809;
    public static final int latest_version = 2131820965;
    public static final int read_readme = 2131821783;
    public static final int search_menu_title = 2131821796;
    public static final int start_download = 2131821837;
    public static final int start_download_hint = 2131821838;
    public static final int start_downloading = 2131821839;
    public static final int status_bar_notification_info_overflow = 2131821840;
    public static final int update = 2131821980;
}
