/*
 * Holds a flat table of named int identifier constants, with no methods and no state beyond these
 * static final fields. Each field is a compile-time constant, so any class that reads one gets the
 * literal copied into its own compiled form, and a changed value here reaches that class only
 * after it is rebuilt. Because they are constant expressions, the fields can also serve as case
 * labels in a switch on an int. Fields are grouped by naming prefix, not by value, so neighbouring
 * lines often hold unrelated numbers while consecutive numbers are scattered across the file. No
 * call order applies; every field is read directly through the class name.
 */
package com.zenlanor.elegant;

/**
 * Declared final and without a constructor, so it cannot be subclassed but still gets the implicit
 * public no-argument constructor; an instance would carry nothing, since every member is static.
 */
public final class R$id
{
  /**
   * The ad fields here are not one numeric block: ad_banner, ad_choice, ad_title and ad_btn take
   * 2131558613 to 2131558616, icon (2131558611) and title (2131558612) are declared far below, and
   * ad_flag and ad_icon lie hundreds of values away.
   */
  public static final int ad_banner = 2131558613;
  public static final int ad_choice = 2131558614;
  /**
   * ad_btn is declared before ad_title yet holds the larger value, 2131558616 against 2131558615,
   * so the order of declarations says nothing about the order of values.
   */
  public static final int ad_btn = 2131558616;
  public static final int ad_title = 2131558615;
  public static final int ad_flag = 2131559049;
  public static final int ad_icon = 2131558673;

  /**
   * adjust_height and adjust_width are consecutive at 2131558428 and 2131558429, and the run
   * continues through none, clamp, mirror, repeat, icon_only, standard, wide, auto, dark and light
   * up to 2131558439, on lines spread through the class.
   */
  public static final int adjust_height = 2131558428;
  public static final int adjust_width = 2131558429;
  public static final int auto = 2131558437;
  public static final int automatic = 2131558454;

  public static final int bottom = 2131558451;
  /**
   * box_count (2131558449) belongs to a run from open_graph at 2131558446 through page, unknown,
   * button, bottom, inline, top, automatic, display_always, never_display and large to normal at
   * 2131558458.
   */
  public static final int box_count = 2131558449;
  public static final int button = 2131558450;
  public static final int button_parent = 2131558782;
  /**
   * center, left, right, inside, outside and solo hold 2131558420 to 2131558425, and small follows
   * at 2131558427.
   */
  public static final int center = 2131558420;
  public static final int clamp = 2131558431;
  public static final int content = 2131558485;
  public static final int dark = 2131558438;
  public static final int gv_myThemes = 2131558486;
  public static final int display_always = 2131558455;
  public static final int divider = 2131558538;
  public static final int fl_item_download_cake = 2131559011;
  public static final int icon_only = 2131558434;
  public static final int inline = 2131558452;
  public static final int inside = 2131558423;
  /**
   * This value, 2131558409, sits below the 2131558420 block that center opens, with no declared
   * neighbour close to it.
   */
  public static final int item_touch_helper_previous_elevation = 2131558409;
  public static final int large = 2131558457;
  public static final int left = 2131558421;
// 断网提示语相关
  public static final int icon_network_error = 2131559463;
  /**
   * livewallpaper_network_no (2131559587) is numerically apart from the other three fields of this
   * group, which run from 2131559463 to 2131559465 and continue through refresh,
   * share_dialog_listview, share_icon, share_title, theme_preview, theme_frame, flag and
   * theme_download_text up to 2131559473.
   */
  public static final int livewallpaper_network_no = 2131559587;
  public static final int warning_title = 2131559464;
  public static final int warning_description = 2131559465;
  
  /**
   * cancel (2131558857) closes a run with text_layout, dialog_title, dialog_content_message and
   * btn_layout that starts at 2131558853, whereas ok, declared next to it, is 2131558696.
   */
  public static final int cancel = 2131558857;
  public static final int ok = 2131558696;
  public static final int btn_layout = 2131558856;
  /**
   * bottom_download_btn (2131558496) directly follows rl_titlebar_details_base (2131558494) and
   * rl_bottom_details_base (2131558495), both declared much further down.
   */
  public static final int bottom_download_btn = 2131558496;
  /**
   * gallery (2131559645) lies between caculator and settings in the run from contact at 2131559643
   * to browser at 2131559650, not next to the other gallery-named fields.
   */
  public static final int gallery = 2131559645;  
  public static final int dialog_title = 2131558854;
  public static final int dialog_content_message = 2131558855;
  public static final int never_display = 2131558456;
  public static final int light = 2131558439;
  public static final int mirror = 2131558432;
  public static final int none = 2131558430;
  public static final int normal = 2131558458;
  public static final int open_graph = 2131558446;
  public static final int outside = 2131558424;
  public static final int page = 2131558447;
  public static final int repeat = 2131558433;
  public static final int right = 2131558422;
  public static final int solo = 2131558425;
  public static final int standard = 2131558435;
  public static final int search_scroll_view = 2131558504;
  public static final int shadow_line_view = 2131558499;
  public static final int search_titlebar = 2131558498;
  public static final int small = 2131558427;
  public static final int top = 2131558453;
  public static final int unknown = 2131558448;
  public static final int wide = 2131558436;
  public static final int word_item_text = 2131559020;
  
  /**
   * The nine native fields fill 2131559621 to 2131559629 in layout, image, corner order per side:
   * left_native_layout 2131559621, left_native_image 2131559622, left_cornor 2131559623, then the
   * same three for center and right.
   */
  public static final int left_native_image = 2131559622;
  public static final int left_native_layout = 2131559621;
  public static final int right_native_image = 2131559628;
  public static final int right_native_layout = 2131559627;
  public static final int right_cornor =  2131559629;
  public static final int center_cornor =  2131559626;
  public static final int left_cornor  = 2131559623;
  public static final int center_native_image = 2131559625;
  public static final int center_native_layout = 2131559624;

  /**
   * subject1 through subject_report_info run from 2131558544 to 2131558548, and theme_row and the
   * three theme_list_column fields carry on to 2131558552; subject_bottom_name and
   * subject_head_name sit elsewhere at 2131558916 and 2131558917.
   */
  public static final int subject1 = 2131558544;
  public static final int subject2 = 2131558545;
  public static final int subject_report_icon = 2131558546;
  public static final int subject_report_name = 2131558547;
  public static final int subject_report_info = 2131558548;
  public static final int subject_bottom_name = 2131558916;
  public static final int subject_head_name = 2131558917;
  
  //主题列表
  public static final int theme_row = 2131558549;
  
  //主题专区相关
  public static final int theme_list_column_left = 2131558550;
  public static final int theme_list_column_center = 2131558551;
  public static final int theme_list_column_right = 2131558552;
  /**
   * theme_gallery (2131559446) is two above theme_head_layout (2131559444); the detail fields from
   * content_picture_layout at 2131559442 to full_screen_gallery at 2131559457 form one unbroken
   * run, though declared in several places.
   */
  public static final int theme_gallery = 2131559446;
  public static final int theme_head_layout = 2131559444;
  
  //搜索相关的id 
  public static final int move_bar = 2131559583;
  public static final int search_edit_text = 2131559565;
  public static final int search_launch_btn = 2131559567;
  public static final int search_titlebar_logo = 2131559564;
  public static final int search_content_clear_layout = 2131559566;
  public static final int search_home_layout = 2131558501;
  public static final int iv_search = 2131559234;
   
  public static final int top_search_bar = 2131558905;
  
  /**
   * The value order is category, image, text on each side: left_category 2131559589, left_image
   * 2131559590, left_categoryText 2131559591, and the right side the same from 2131559592, even
   * though image is declared first.
   */
  public static final int left_image = 2131559590;
  public static final int left_category = 2131559589;
  public static final int left_categoryText = 2131559591;
  public static final int right_image = 2131559593;
  public static final int right_category = 2131559592;
  public static final int right_categoryText = 2131559594;
  public static final int movebar_bg = 2131559588;
  public static final int loading_progress = 2131559586;
  public static final int rl_bottom_details = 2131559585;
  public static final int preview_icons = 2131559584;
  public static final int viewflipper = 2131559582;
  public static final int tab_pager = 2131559438;
  public static final int theme_frame = 2131559471;
  
  public static final int theme_titlebar = 2131559439;
  public static final int share_icon = 2131559468;
  public static final int share_title = 2131559469;
  public static final int refresh = 2131559466;
  
  public static final int base_container = 2131558497;
  
  public static final int desk_preview_icons = 2131559642;
  public static final int icon_name = 2131559640;
  public static final int contact = 2131559643;
  public static final int phone = 2131559647;
  public static final int browser = 2131559650;
  public static final int caculator = 2131559644;
  public static final int settings = 2131559646;
  public static final int camera = 2131559649;
  public static final int allapp = 2131559648;
  
  public static final int rl_titlebar_mythemes = 2131558484;
  
  /**
   * tv_description_item_download_cake (2131559016) is declared before
   * tv_progress_item_download_cake (2131559015); the download fields form a run from
   * download_layout at 2131559008 to iv_home_download_cake at 2131559017.
   */
  public static final int tv_description_item_download_cake = 2131559016;
  public static final int tv_progress_item_download_cake = 2131559015;
  public static final int iv_item_download_cake = 2131559013;
  public static final int iv_home_download_cake = 2131559017;
  public static final int iv_corona_center = 2131559014;
  public static final int download_layout = 2131559008;
  public static final int icon_down = 2131559009;
  public static final int apply_bar_text = 2131559010;
  public static final int iv_download = 2131559570;
  public static final int rl_titlebar_details_base = 2131558494;
  public static final int tv_titlebar = 2131559573;
  public static final int rl_bottom_details_base = 2131558495;
  
  /**
   * The bottom-bar fields run from button_parent at 2131558782 through share_container,
   * iv_btn_item_bottom_share, download_container, these two and delete_container to
   * iv_btn_item_downlaod_bottom_delete at 2131558789.
   */
  public static final int pb_item_download_bottom = 2131558786;
  public static final int tv_item_download_bottom = 2131558787;
  
  //ListView 上部相关的ID
  public static final int top_listview = 2131558922;
  
  //下载相关的ID
  public static final int download_container = 2131558785;
  public static final int share_container = 2131558783;
  public static final int delete_container = 2131558788;
  public static final int iv_btn_item_downlaod_bottom_delete = 2131558789;
  public static final int cancel_download = 2131559346;
  public static final int custom_progress_icon = 2131558816;
  public static final int custom_progress_message = 2131558817;
  public static final int custome_progress_value = 2131558818;
  public static final int message = 2131558809;
  
  /**
   * Title-bar fields form a run from title_bar_root at 2131559568 to iv_back and iv_local_themes
   * at 2131559574 and 2131559575.
   */
  public static final int iv_btn_titlebar_back = 2131559569;
  public static final int view_titlebar_line = 2131559572;
  public static final int title_bar_root = 2131559568;
  
  public static final int main_tab_group = 2131559160;
  public static final int text_layout = 2131558853;
  
  public static final int iv_btn_item_bottom_share = 2131558784;
  
  public static final int tv_bubble_download = 2131559571;
  public static final int theme_search = 2131558515;

  public static final int mark_icon = 2131558536;
  public static final int icon = 2131558611;

  /**
   * These prompt fields sit inside the search block that runs from base_container at 2131558497 to
   * theme_search at 2131558515.
   */
  public static final int search_prompt_layout = 2131558502;
  public static final int search_prompt_lv = 2131558503;
  public static final int prompt_item_iv = 2131559021;
  public static final int prompt_item_tv = 2131559022;

  public static final int fragment_content = 2131558906;
  public static final int more_themes_layout = 2131558907;
  public static final int diy_recommed = 2131558908;
  public static final int diy_delete = 2131558909;
  
  public static final int top_search_layout = 2131558512;
  public static final int bar_search_edit_text = 2131558513;
  public static final int search_content_layout = 2131558500;
  public static final int search_content_delete_btn = 2131558514;
  
  public static final  int network_error_layout = 2131558472;
  
  public static final int top_loadMore = 2131558470;
  public static final int load_more_theme_progressbar = 2131558872;
  public static final int load_more_button = 2131558873;
  
  public static final int btn_more_themes = 2131559012;
  public static final int flag = 2131559472;
  
  public static final int theme_info_container = 2131559448;
  public static final int recommend_info = 2131559447;
  
  //主题详情显示相关的
  public static final int theme_gallery_fragme = 2131559445;
  public static final int tv_app_name = 2131558638;
  public static final int theme_description = 2131559452;
  public static final int theme_ads_container = 2131559443;
  public static final int theme_author = 2131559451;
  public static final int theme_name = 2131559449;
  public static final int theme_preview = 2131559470;
  public static final int theme_download_text = 2131559473;
  public static final int theme_size = 2131559450;
  public static final int content_picture_layout = 2131559442;
  
  public static final int mobista_wall_ratingbar = 2131559198;
  
  public static final int browser_big_ads_container = 2131558672;
  public static final int ad_desc = 2131558881;
  public static final int ad_desc_area = 2131559168;
  public static final int ad_pic = 2131558524;
  
  public static final int ad_item = 2131559576;
  
  public static final int ads_indicator = 2131558481;
  public static final int ads_viewpager = 2131558480;
  
  /**
   * category_name_1 is 2131558529 and category_descrption_1 is 2131558530, the reverse of their
   * declaration order; the pattern repeats for the second category at 2131558533 and 2131558534.
   */
  public static final int category_layout = 2131558526;
  public static final int category_layout_1 = 2131558527;
  public static final int category_icon_1 = 2131558528;
  public static final int category_descrption_1 = 2131558530;
  public static final int category_name_1 = 2131558529;  
  public static final int category_layout_2 = 2131558531;
  public static final int category_icon_2 = 2131558532;
  public static final int category_descrption_2 = 2131558534;
  public static final int category_name_2 = 2131558533;
  public static final int country_icon = 2131558535;
  public static final int country_name = 2131558537;
  public static final int country_list = 2131558471;
  
  public static final int local_tab_indicator = 2131558478;
  public static final int local_tab_pager = 2131558479;
  public static final int market_tab_indicator = 2131558482;
  public static final int market_tab_pager = 2131558483;
  
  /**
   * market_app fields hold 2131558516 to 2131558523, then ad_pic takes 2131558524 before
   * market_app_tag at 2131558525.
   */
  public static final int market_app_item = 2131558516;
  public static final int market_app_icon = 2131558517;
  public static final int market_app_status = 2131558518;
  public static final int market_app_title = 2131558519;
  public static final int market_app_description = 2131558520;
  public static final int market_app_ratingBar = 2131558521;
  public static final int market_app_count = 2131558522;
  public static final int market_app_download_icon = 2131558523;
  public static final int market_app_tag = 2131558525;
  
  public static final int tab_content = 2131558904;
  
  public static final int manager_tab_list = 2131558911;
  public static final int manager_app_icon = 2131558539;
  public static final int manager_app_delete = 2131558540;
  public static final int manager_app_open = 2131558541;
  public static final int manager_title = 2131558542;
  public static final int manager_description = 2131558543;
  
  public static final int subject_viewpager = 2131558912;
  public static final int manager_tab_title = 2131558910;
  
  /**
   * ad_container (2131559167) follows the three admob-named containers at 2131559164 to
   * 2131559166, which in turn follow the four main_tab fields.
   */
  public static final int ad_container = 2131559167;
  public static final int non_admob_container = 2131559164;
  public static final int admob_content_container = 2131559165;
  public static final int admob_install_container = 2131559166;
  public static final int ad_cta = 2131559176;
  
  //对主界面的Tab切换到点击效果中应用到的ID
  public static final int main_tab_local = 2131559163;
  public static final int main_tab_theme = 2131559161;
  public static final int main_tab_wallpaper = 2131559162;

  public static final int title_container = 2131558625;
  /**
   * The install fields from area to description fill 2131559635 to 2131559639 and the content
   * fields 2131559630 to 2131559634, while their banner, flag and cta values lie apart at
   * 2131558745 to 2131558747 and 2131558749 to 2131558751.
   */
  public static final int install_ad_area = 2131559635;
  public static final int install_title_container = 2131559636;
  public static final int install_ad_icon = 2131559637;
  public static final int install_ad_title = 2131559638;
  public static final int install_ad_description = 2131559639;
  public static final int install_ad_banner = 2131558745;
  public static final int install_ad_cta = 2131558747;
  public static final int install_ad_flag = 2131558746;
  
  public static final int content_ad_area = 2131559630;
  public static final int content_title_container = 2131559631;
  public static final int content_ad_icon = 2131559632;
  public static final int content_ad_title = 2131559633;
  public static final int content_ad_description = 2131559634;
  public static final int content_ad_banner = 2131558749;
  public static final int content_ad_cta = 2131558751;
  public static final int content_ad_flag = 2131558750;
  
  public static final int iv_delete = 2131559562;
  
  /**
   * Values group by suffix, not by side: the fields ending in 2 take 2131559595 to 2131559600, the
   * unsuffixed ones 2131559601 to 2131559606, and the ones ending in 1 2131559607 to 2131559615.
   */
  public static final int left_picks_container = 2131559601;
  public static final int left_picks_container1 = 2131559613;
  public static final int left_picks_container2 = 2131559595;
  public static final int left_ads_image1 = 2131559615;
  public static final int top_listview_bg = 2131559617;
  public static final int right_picks_container_top = 2131559603;
  public static final int right_picks_container_top1 = 2131559607;
  public static final int right_picks_container_top2 = 2131559597;
  public static final int right_ads_image_top1 = 2131559609;
  public static final int right_picks_container_bottom = 2131559605;
  public static final int right_picks_container_bottom1 = 2131559610;
  public static final int right_picks_container_bottom2 = 2131559599;
  public static final int right_ads_image_bottom1 = 2131559612;
  public static final int left_picks_item_image = 2131559602;
  public static final int left_picks_item_image1 = 2131559614;
  public static final int left_picks_item_image2 = 2131559596;
  public static final int right_picks_item_image_top = 2131559604;
  public static final int right_picks_item_image_top1 = 2131559608;
  public static final int right_picks_item_image_top2 = 2131559598;
  public static final int right_picks_item_image_bottom = 2131559606;
  public static final int right_picks_item_image_bottom1 = 2131559611;
  public static final int right_picks_item_image_bottom2 = 2131559600;
  public static final int wallpaper_native_gridview = 2131559616;
  public static final int wallpaper_native_icon = 2131559618;
  public static final int wallpaper_online_icon = 2131559619;
  public static final int native_gallery = 2131559620;
  
  
  public static final int search_history_delete_tv = 2131558510;
  public static final int search_history_delete_btn = 2131558509;
  public static final int search_history_lv = 2131558511;
  public static final int search_flow_layout = 2131558508;
  
  public static final int search_hotword_refresh_tv = 2131558507;
  public static final int search_hotword_refresh_btn = 2131558506;
  
  public static final int theme_tab_content = 2131559440;
  
  public static final int theme_tab_indicator = 2131559437;
  public static final int wallpaper_banner_framelayout = 2131559577;
  public static final int wallpaper_banner_item_image = 2131559580;
  public static final int wallpaper_banner_ads_image = 2131559581;
  public static final int wallpaper_banner_indicator = 2131559579;
  
  //全屏壁纸
  public static final int full_screen_gallery = 2131559457;
  public static final int search_origin_layout = 2131558505;
  // for wallpaper banner ads
  public static final int wallpaper_banner_pager = 2131559578;
  
  public static final int recommend_layout = 2131559455;
  public static final int line2 = 2131559453;
  public static final int recommeded_description = 2131559456;
  public static final int line3 = 2131559454;
  
  public static final int preview_titlebar = 2131559641;
  
  public static final int share_dialog_listview = 2131559467;

  public static final int detail_top_bg = 2131559441;
  public static final int picture_container = 2131558913;
  public static final int theme_ad_banner = 2131558914;
  public static final int picture_title_rl = 2131558915;
  
//  与Facebook广告相关的ID
  public static final int messenger_send_button = 2131559186;
  public static final int com_facebook_fragment_container =2131558775;
  public static final int com_facebook_login_activity_progress_bar =2131558776;
  public static final int com_facebook_button_xout = 2131558779;
  public static final int com_facebook_body_frame = 2131558777;
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558778;
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131558780;
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558781;
  
  //MobVista广告相关的ID
  public static final int mobvista_rl_indicater = 2131559189;
  public static final int mobvista_appwall_tab_shape = 2131559191;
  public static final int mobvista_indicator = 2131559190;
  public static final int mobvista_underline_indicator = 2131559192;
  public static final int mobvista_wall_pager = 2131559193;
  public static final int mobvista_rlayout_title = 2131559188;
  public static final int mobvista_handle_layout = 2131559194;
  public static final int mobvista_handle_imageview = 2131559195;
  public static final int mobvista_handle_newtip_area = 2131559196;
  public static final int mobvista_handle_newtip_iv = 2131559197;
  public static final int mobvista_btn_wall_retry = 2131559200;
  public static final int mobvista_retry_desc = 2131559199;
  
  public static final int rl_MainRlayout = 2131559201;
  
  public static final int iv_campaign_big = 2131559204;
  
  public static final int iv_close = 2131559206;
  public static final int rl_mark = 2131559205;
  
  public static final int rl_top_big = 2131559203;
  public static final int ll_content = 2131559202;
  public static final int tv_dest = 2131559209;
  public static final int iv_campaign_icon = 2131559207;
  
  public static final int ll_level = 2131559208;
  
  public static final int tv_install = 2131559210;
  public static final int rl_refurbish = 2131559211;
  
  public static final int title = 2131558612;
  
  public static final int iv_back = 2131559574;
  public static final int iv_local_themes = 2131559575;
  
  /**
   * ad_description (2131559247), ad_desc (2131558881) and ad_desc_area (2131559168) are three
   * distinct values, so a check against one does not match the others.
   */
  public static final int ad_description=2131559247;
}
