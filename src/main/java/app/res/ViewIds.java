/*
 * Maps names to int values for lookups such as findViewById, with no methods and no state. Most
 * entries are literals; the last eight are copied from like-named fields of another class when
 * this class is initialised. BaseActivity reads toolbar, tv_toolbar_center_title and
 * tv_toolbar_right in initToolbar and fl_base_content in addContent. A caller only needs to use
 * the right field, because the values are never computed from one another.
 */
package app.res;

public final class ViewIds {
    /**
     * This value is 2131296303, one below accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span = 2131296303;
    /**
     * The 32 numbered names are listed and valued in text order (0, 1, 10, 11, ... 19, 2, 20,
     * ...), not numeric order. The value for index n therefore can't be got by adding n to _0's
     * value. For example, _2 is 2131296316, twelve above _0's 2131296304, because _10 to _19 come
     * between them.
     */
    public static final int accessibility_custom_action_0 = 2131296304;
    public static final int accessibility_custom_action_1 = 2131296305;
    public static final int accessibility_custom_action_10 = 2131296306;
    public static final int accessibility_custom_action_11 = 2131296307;
    public static final int accessibility_custom_action_12 = 2131296308;
    public static final int accessibility_custom_action_13 = 2131296309;
    public static final int accessibility_custom_action_14 = 2131296310;
    public static final int accessibility_custom_action_15 = 2131296311;
    public static final int accessibility_custom_action_16 = 2131296312;
    public static final int accessibility_custom_action_17 = 2131296313;
    public static final int accessibility_custom_action_18 = 2131296314;
    public static final int accessibility_custom_action_19 = 2131296315;
    public static final int accessibility_custom_action_2 = 2131296316;
    public static final int accessibility_custom_action_20 = 2131296317;
    public static final int accessibility_custom_action_21 = 2131296318;
    public static final int accessibility_custom_action_22 = 2131296319;
    public static final int accessibility_custom_action_23 = 2131296320;
    public static final int accessibility_custom_action_24 = 2131296321;
    public static final int accessibility_custom_action_25 = 2131296322;
    public static final int accessibility_custom_action_26 = 2131296323;
    public static final int accessibility_custom_action_27 = 2131296324;
    public static final int accessibility_custom_action_28 = 2131296325;
    public static final int accessibility_custom_action_29 = 2131296326;
    public static final int accessibility_custom_action_3 = 2131296327;
    public static final int accessibility_custom_action_30 = 2131296328;
    public static final int accessibility_custom_action_31 = 2131296329;
    public static final int accessibility_custom_action_4 = 2131296330;
    public static final int accessibility_custom_action_5 = 2131296331;
    public static final int accessibility_custom_action_6 = 2131296332;
    public static final int accessibility_custom_action_7 = 2131296333;
    public static final int accessibility_custom_action_8 = 2131296334;
    public static final int accessibility_custom_action_9 = 2131296335;
    /**
     * The action_bar through action_text names take consecutive values from 2131296340 to
     * 2131296356. The next names continue up to add at 2131296359, and alertTitle then skips a
     * value.
     */
    public static final int action_bar = 2131296340;
    public static final int action_bar_activity_content = 2131296341;
    public static final int action_bar_container = 2131296342;
    public static final int action_bar_root = 2131296343;
    public static final int action_bar_spinner = 2131296344;
    public static final int action_bar_subtitle = 2131296345;
    public static final int action_bar_title = 2131296346;
    public static final int action_container = 2131296347;
    public static final int action_context_bar = 2131296348;
    public static final int action_divider = 2131296349;
    public static final int action_image = 2131296350;
    public static final int action_menu_divider = 2131296351;
    public static final int action_menu_presenter = 2131296352;
    public static final int action_mode_bar = 2131296353;
    public static final int action_mode_bar_stub = 2131296354;
    public static final int action_mode_close_button = 2131296355;
    public static final int action_text = 2131296356;
    public static final int actions = 2131296357;
    public static final int activity_chooser_view_content = 2131296358;
    public static final int add = 2131296359;
    public static final int alertTitle = 2131296361;
    public static final int async = 2131296371;
    public static final int blocking = 2131296391;
    public static final int bot = 2131296393;
    public static final int bottom = 2131296394;
    /**
     * btn_update, like the other names outside the runs noted here, stands on its own. Its
     * neighbours differ by uneven steps, for example 2131296394 to 2131296447 to 2131296450.
     */
    public static final int btn_update = 2131296447;
    public static final int buttonPanel = 2131296450;
    public static final int checkbox = 2131296477;
    public static final int checked = 2131296480;
    public static final int chronometer = 2131296486;
    public static final int content = 2131296532;
    public static final int contentPanel = 2131296533;
    public static final int custom = 2131296545;
    public static final int customPanel = 2131296546;
    public static final int decor_content_parent = 2131296559;
    public static final int default_activity_button = 2131296561;
    public static final int dialog_button = 2131296582;
    public static final int edit_query = 2131296625;
    public static final int end = 2131296633;
    public static final int expand_activities_button = 2131296647;
    public static final int expanded_menu = 2131296650;
    public static final int forever = 2131296686;
    public static final int gone = 2131296703;
    public static final int group_divider = 2131296711;
    public static final int home = 2131296730;
    public static final int ib_close = 2131296739;
    public static final int icon = 2131296745;
    public static final int icon_group = 2131296746;
    public static final int image = 2131296752;
    public static final int info = 2131296800;
    public static final int invisible = 2131296809;
    public static final int italic = 2131296813;
    public static final int iv_bg1 = 2131296838;
    public static final int iv_bg_bot = 2131296839;
    public static final int iv_title = 2131296986;
    public static final int left = 2131297019;
    public static final int line = 2131297037;
    public static final int line1 = 2131297038;
    public static final int line3 = 2131297039;
    public static final int listMode = 2131297045;
    public static final int list_item = 2131297047;
    public static final int message = 2131297116;
    public static final int multiply = 2131297151;
    public static final int none = 2131297161;
    public static final int normal = 2131297162;
    /**
     * The three notification_ names are consecutive, 2131297164 to 2131297166.
     */
    public static final int notification_background = 2131297164;
    public static final int notification_main_column = 2131297165;
    public static final int notification_main_column_container = 2131297166;
    public static final int np_bar = 2131297168;
    public static final int off = 2131297169;
    public static final int on = 2131297170;
    public static final int packed = 2131297181;
    public static final int parent = 2131297184;
    public static final int parentPanel = 2131297185;
    public static final int percent = 2131297192;
    public static final int progress_circular = 2131297225;
    public static final int progress_horizontal = 2131297226;
    public static final int radio = 2131297230;
    public static final int right = 2131297514;
    public static final int right_icon = 2131297515;
    public static final int right_side = 2131297516;
    public static final int screen = 2131297566;
    public static final int scrollIndicatorDown = 2131297568;
    public static final int scrollIndicatorUp = 2131297569;
    public static final int scrollView = 2131297570;
    /**
     * The ten search_ names run consecutively from 2131297573 to 2131297582.
     */
    public static final int search_badge = 2131297573;
    public static final int search_bar = 2131297574;
    public static final int search_button = 2131297575;
    public static final int search_close_btn = 2131297576;
    public static final int search_edit_frame = 2131297577;
    public static final int search_go_btn = 2131297578;
    public static final int search_mag_icon = 2131297579;
    public static final int search_plate = 2131297580;
    public static final int search_src_text = 2131297581;
    public static final int search_voice_btn = 2131297582;
    public static final int select_dialog_listview = 2131297589;
    public static final int shortcut = 2131297592;
    public static final int spacer = 2131297612;
    public static final int split_action_bar = 2131297615;
    public static final int spread = 2131297616;
    public static final int spread_inside = 2131297617;
    public static final int src_atop = 2131297619;
    public static final int src_in = 2131297620;
    public static final int src_over = 2131297621;
    public static final int start = 2131297632;
    public static final int submenuarrow = 2131297644;
    public static final int submit_area = 2131297645;
    public static final int tabMode = 2131297659;
    /**
     * The tag_ values are not one unbroken run. After 2131297664 they skip to 2131297669 and then
     * 2131297671, so code must not step from one tag to the next by adding 1.
     */
    public static final int tag_accessibility_actions = 2131297661;
    public static final int tag_accessibility_clickable_spans = 2131297662;
    public static final int tag_accessibility_heading = 2131297663;
    public static final int tag_accessibility_pane_title = 2131297664;
    public static final int tag_screen_reader_focusable = 2131297669;
    public static final int tag_transition_group = 2131297671;
    public static final int tag_unhandled_key_event_manager = 2131297672;
    public static final int tag_unhandled_key_listeners = 2131297673;
    public static final int text = 2131297679;
    public static final int text2 = 2131297680;
    public static final int textSpacerNoButtons = 2131297682;
    public static final int textSpacerNoTitle = 2131297683;
    /**
     * These three tv_ entries are placed before time even though their values are higher
     * (2131297813, 2131297925, 2131297947 against 2131297712). From this point the list is not
     * sorted by value, so anything that needs value order must sort first.
     */
    public static final int tv_description = 2131297813;
    public static final int tv_size = 2131297925;
    public static final int tv_title = 2131297947;
    public static final int time = 2131297712;
    public static final int title = 2131297714;
    public static final int titleDividerNoCustom = 2131297716;
    public static final int title_template = 2131297717;
    public static final int top = 2131297728;
    public static final int topPanel = 2131297729;
    /**
     * A large gap opens here: top is 2131297729 and unchecked is 2131298215.
     */
    public static final int unchecked = 2131298215;
    public static final int uniform = 2131298218;
    public static final int up = 2131298220;
    public static final int wrap = 2131298280;
    public static final int wrap_content = 2131298281;

    // The base screen's views, from its layout activity_base.
    public static final int toolbar = com.mahua.appname.R.id.toolbar;
    /**
     * tv_toolbar_center_title and tv_toolbar_right are searched for inside the toolbar view, not
     * the whole root, so both views have to sit within it in the base layout.
     */
    public static final int tv_toolbar_center_title = com.mahua.appname.R.id.tv_toolbar_center_title;
    public static final int tv_toolbar_right = com.mahua.appname.R.id.tv_toolbar_right;
    public static final int fl_base_content = com.mahua.appname.R.id.fl_base_content;

    // The pagers and tabs of SupplyBindRecordActivity and PopDataActivity.
    public static final int view_pager = com.mahua.appname.R.id.view_pager;
    /**
     * view_pager and viewPager, and tab_layout and tabLayout, are separate fields, each copied
     * from its own like-named source field. A caller has to use the pair that its layout declares.
     */
    public static final int tab_layout = com.mahua.appname.R.id.tab_layout;
    public static final int viewPager = com.mahua.appname.R.id.viewPager;
    public static final int tabLayout = com.mahua.appname.R.id.tabLayout;
}
