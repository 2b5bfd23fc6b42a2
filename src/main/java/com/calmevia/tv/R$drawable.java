package com.calmevia.tv;

/**
 * Each constant is the Android resource ID of one drawable, built as 0x7f (app package) then 0x02
 * (the drawable type) then a four-digit hex entry index. The build writes this class from the
 * drawable resources, so edit the resources rather than this file. Hand edits are replaced on the
 * next build.
 */
public final class R$drawable {
    /**
     * IDs run in the alphabetical order of the names, starting at entry 0x0000. Adding or renaming
     * a drawable moves the ID of every name that sorts after it. So never store these numbers in
     * preferences, files or across app versions; store the name and look it up with getIdentifier
     * instead.
     */
    public static final int bg_about_us=0x7f020000;
    public static final int bg_about_us_corner=0x7f020001;
    public static final int bg_acc_speed_corner=0x7f020002;
    public static final int bg_alertdialog=0x7f020003;
    public static final int bg_alertdialog_title=0x7f020004;
    public static final int bg_alphabet=0x7f020005;
    public static final int bg_avatarselects=0x7f020006;
    public static final int bg_blue=0x7f020007;
    public static final int bg_blue_firstpage=0x7f020008;
    public static final int bg_blue_green=0x7f020009;
    /**
     * Worked example: 0x7f02000a means package 0x7f, type 0x02 and entry 0x000a, which is the
     * eleventh drawable (index 10).
     */
    public static final int bg_card_common_blue=0x7f02000a;
    public static final int bg_cardview_focused=0x7f02000b;
    public static final int bg_cardview_focused_1=0x7f02000c;
    public static final int bg_cardview_item=0x7f02000d;
    public static final int bg_cardview_item2=0x7f02000e;
    public static final int bg_child_lock_corner=0x7f02000f;
    public static final int bg_clear_memory=0x7f020010;
    public static final int bg_common_corner=0x7f020011;
    public static final int bg_customdialog=0x7f020012;
    public static final int bg_default_gamedetail=0x7f020013;
    public static final int bg_device=0x7f020014;
    public static final int bg_device_linear=0x7f020015;
    public static final int bg_dialog=0x7f020016;
    public static final int bg_dialog_bottom=0x7f020017;
    public static final int bg_dialog_exit=0x7f020018;
    public static final int bg_dialog_middle=0x7f020019;
    public static final int bg_dialog_score_tipstv=0x7f02001a;
    public static final int bg_dialog_score_tv=0x7f02001b;
    public static final int bg_dialog_top=0x7f02001c;
    public static final int bg_dialog_user=0x7f02001d;
    public static final int bg_fastlogin_focused=0x7f02001e;
    public static final int bg_fastlogin_normal=0x7f02001f;
    public static final int bg_fastlogin_selector=0x7f020020;
    public static final int bg_focuse_selector=0x7f020021;
    public static final int bg_game_detail_dl_btn=0x7f020022;
    public static final int bg_gameicon_download=0x7f020023;
    public static final int bg_gary_green=0x7f020024;
    public static final int bg_gary_red=0x7f020025;
    public static final int bg_grass_green=0x7f020026;
    public static final int bg_green=0x7f020027;
    public static final int bg_green_firstpage=0x7f020028;
    public static final int bg_green_my_corner=0x7f020029;
    public static final int bg_item_custom_gridview=0x7f02002a;
    public static final int bg_item_my_gridview=0x7f02002b;
    public static final int bg_item_my_listview=0x7f02002c;
    public static final int bg_latest=0x7f02002d;
    public static final int bg_light=0x7f02002e;
    public static final int bg_light_focused=0x7f02002f;
    public static final int bg_login_focused=0x7f020030;
    public static final int bg_login_normal=0x7f020031;
    public static final int bg_login_selector=0x7f020032;
    public static final int bg_loginregister_agreement=0x7f020033;
    public static final int bg_loginregister_btn_blue=0x7f020034;
    public static final int bg_loginregister_edittext=0x7f020035;
    public static final int bg_loginregister_edittext_focused=0x7f020036;
    public static final int bg_loginregister_edittext_normal=0x7f020037;
    public static final int bg_manage_download_corner=0x7f020038;
    public static final int bg_manage_feedback_corner=0x7f020039;
    public static final int bg_manage_rubbish_corner=0x7f02003a;
    public static final int bg_manage_systemsetting_corner=0x7f02003b;
    public static final int bg_manage_uninstall_corner=0x7f02003c;
    public static final int bg_orange=0x7f02003d;
    public static final int bg_progressbar=0x7f02003e;
    public static final int bg_purple=0x7f02003f;
    public static final int bg_ranklist_item=0x7f020040;
    public static final int bg_ranklist_item_focused=0x7f020041;
    public static final int bg_ranklist_item_unfocused=0x7f020042;
    public static final int bg_red=0x7f020043;
    public static final int bg_red_firstpage=0x7f020044;
    public static final int bg_scaleimge_title=0x7f020045;
    public static final int bg_score_remain=0x7f020046;
    public static final int bg_score_top_three=0x7f020047;
    public static final int bg_screen_shot_focused=0x7f020048;
    public static final int bg_search_recommend_nametv=0x7f020049;
    public static final int bg_setting_focused=0x7f02004a;
    public static final int bg_setting_normal=0x7f02004b;
    public static final int bg_setting_selector=0x7f02004c;
    public static final int bg_shadow=0x7f02004d;
    public static final int bg_splashscreen=0x7f02004e;
    public static final int bg_tab_blue=0x7f02004f;
    public static final int bg_tab_blue_focused=0x7f020050;
    public static final int bg_tab_blue_normal=0x7f020051;
    public static final int bg_toast=0x7f020052;
    public static final int bg_update_app_corner=0x7f020053;
    public static final int bg_yellow=0x7f020054;
    public static final int black_shadow_left=0x7f020055;
    public static final int black_shadow_right=0x7f020056;
    public static final int blue_shadow_left=0x7f020057;
    public static final int blue_shadow_right=0x7f020058;
    public static final int btn_blue=0x7f020059;
    public static final int btn_blue_focus=0x7f02005a;
    public static final int btn_blue_focused=0x7f02005b;
    public static final int btn_blue_focused_pressed=0x7f02005c;
    public static final int btn_blue_normal=0x7f02005d;
    public static final int btn_blue_selector=0x7f02005e;
    public static final int btn_collection_focused=0x7f02005f;
    public static final int btn_collection_focused_a=0x7f020060;
    public static final int btn_collection_normal=0x7f020061;
    public static final int btn_copyright=0x7f020062;
    public static final int btn_default_focused_holo_dark=0x7f020063;
    public static final int btn_detail_collection_selector=0x7f020064;
    public static final int btn_detail_download_selector=0x7f020065;
    public static final int btn_detail_score_selector=0x7f020066;
    public static final int btn_download_focued=0x7f020067;
    public static final int btn_download_normal=0x7f020068;
    public static final int btn_login_register_blue_focused=0x7f020069;
    public static final int btn_login_register_blue_focused_pressed=0x7f02006a;
    public static final int btn_login_register_blue_normal=0x7f02006b;
    public static final int btn_my_integral_focused=0x7f02006c;
    public static final int btn_my_integral_normal=0x7f02006d;
    public static final int btn_my_integral_seletor=0x7f02006e;
    public static final int btn_my_login_focused=0x7f02006f;
    public static final int btn_my_login_focused_a=0x7f020070;
    public static final int btn_my_login_normal=0x7f020071;
    public static final int btn_my_login_selector=0x7f020072;
    public static final int btn_search_delete_src=0x7f020073;
    public static final int category_default_large=0x7f020074;
    public static final int category_default_middle=0x7f020075;
    public static final int category_default_small=0x7f020076;
    public static final int default_game_pic=0x7f020077;
    public static final int default_game_pic2=0x7f020078;
    public static final int edittext_rounded=0x7f020079;
    /**
     * en_iv_qr and zh_iv_qr are two separate IDs, not locale-qualified versions of one resource.
     * Android therefore never switches between them by language; the calling code has to pick one
     * of the two constants.
     */
    public static final int en_iv_qr=0x7f02007a;
    /**
     * Same pairing as the QR image: en_topbar_calmevia_name and zh_topbar_calmevia_name each
     * have their own ID, so choosing between them is left to code.
     */
    public static final int en_topbar_calmevia_name=0x7f02007b;
    public static final int exit_img1=0x7f02007c;
    public static final int exit_img2=0x7f02007d;
    public static final int firstpage_default_large=0x7f02007e;
    public static final int firstpage_default_middle=0x7f02007f;
    public static final int firstpage_default_small=0x7f020080;
    public static final int game_detail_back=0x7f020081;
    public static final int game_detail_bg=0x7f020082;
    public static final int game_detail_dl_btn_focused=0x7f020083;
    public static final int game_detail_dl_btn_unfocused=0x7f020084;
    public static final int game_detail_pic_shadow=0x7f020085;
    public static final int game_detail_video_bg=0x7f020086;
    public static final int guess_you_like_default=0x7f020087;
    public static final int guess_you_like_nametv=0x7f020088;
    public static final int hand_controll=0x7f020089;
    public static final int heart=0x7f02008a;
    public static final int hlv_overscroll_edge=0x7f02008b;
    public static final int hlv_overscroll_glow=0x7f02008c;
    public static final int ic_a=0x7f02008d;
    public static final int ic_aboutus_communion=0x7f02008e;
    public static final int ic_aboutus_email=0x7f02008f;
    public static final int ic_aboutus_qrcode=0x7f020090;
    public static final int ic_aboutus_tel=0x7f020091;
    public static final int ic_aboutus_websit=0x7f020092;
    public static final int ic_activity_going=0x7f020093;
    public static final int ic_b=0x7f020094;
    public static final int ic_bg_gamedateil_text=0x7f020095;
    public static final int ic_category_default2=0x7f020096;
    public static final int ic_clear_rubbish_bg=0x7f020097;
    public static final int ic_clear_rubbish_clear=0x7f020098;
    public static final int ic_clear_rubbish_doing=0x7f020099;
    public static final int ic_clear_rubbish_done=0x7f02009a;
    public static final int ic_clear_rubbish_scan=0x7f02009b;
    public static final int ic_clear_rubbish_todo=0x7f02009c;
    public static final int ic_clear_rubbish_up=0x7f02009d;
    public static final int ic_continue=0x7f02009e;
    public static final int ic_default_common=0x7f02009f;
    public static final int ic_dialog_score_title=0x7f0200a0;
    public static final int ic_downlod_start=0x7f0200a1;
    public static final int ic_downlod_stop=0x7f0200a2;
    public static final int ic_empty=0x7f0200a3;
    public static final int ic_empty_box=0x7f0200a4;
    public static final int ic_events=0x7f0200a5;
    public static final int ic_fast_login_success=0x7f0200a6;
    public static final int ic_favorited_normal=0x7f0200a7;
    public static final int ic_favorited_selector=0x7f0200a8;
    public static final int ic_firstpage_default=0x7f0200a9;
    public static final int ic_firstpage_default_large=0x7f0200aa;
    public static final int ic_gamedetail_default_large=0x7f0200ab;
    public static final int ic_gamedetail_default_small=0x7f0200ac;
    public static final int ic_gamepad_connect=0x7f0200ad;
    public static final int ic_gamepad_logo=0x7f0200ae;
    public static final int ic_isgamepad=0x7f0200af;
    public static final int ic_isinstall=0x7f0200b0;
    public static final int ic_isremoter=0x7f0200b1;
    public static final int ic_launcher=0x7f0200b2;
    public static final int ic_loading=0x7f0200b3;
    public static final int ic_localgame_default=0x7f0200b4;
    public static final int ic_lock=0x7f0200b5;
    public static final int ic_lock_closed=0x7f0200b6;
    public static final int ic_lock_open=0x7f0200b7;
    public static final int ic_login_password=0x7f0200b8;
    public static final int ic_login_qr=0x7f0200b9;
    public static final int ic_login_user=0x7f0200ba;
    public static final int ic_logo=0x7f0200bb;
    public static final int ic_manage_aboutus=0x7f0200bc;
    public static final int ic_manage_acc_speed=0x7f0200bd;
    public static final int ic_manage_big=0x7f0200be;
    public static final int ic_manage_download=0x7f0200bf;
    public static final int ic_manage_feedback=0x7f0200c0;
    public static final int ic_manage_rubbish=0x7f0200c1;
    public static final int ic_manage_systemsetting=0x7f0200c2;
    public static final int ic_manage_uninstall=0x7f0200c3;
    public static final int ic_manage_update_app=0x7f0200c4;
    public static final int ic_memory_circle=0x7f0200c5;
    public static final int ic_memory_circlebg=0x7f0200c6;
    public static final int ic_memory_rocket=0x7f0200c7;
    public static final int ic_my_collection=0x7f0200c8;
    public static final int ic_my_defaut=0x7f0200c9;
    public static final int ic_my_integralmall=0x7f0200ca;
    public static final int ic_my_local=0x7f0200cb;
    public static final int ic_my_mygames=0x7f0200cc;
    public static final int ic_my_mygames_card=0x7f0200cd;
    public static final int ic_my_recommend=0x7f0200ce;
    public static final int ic_my_subscribe=0x7f0200cf;
    public static final int ic_my_triangle=0x7f0200d0;
    public static final int ic_my_triangle_up=0x7f0200d1;
    public static final int ic_my_user_defaut=0x7f0200d2;
    public static final int ic_mygame=0x7f0200d3;
    /**
     * The ic_mytask_ step images also follow text order, not step order. Each _undone variant sits
     * directly after its own step name.
     */
    public static final int ic_mytask_doing=0x7f0200d4;
    public static final int ic_mytask_done=0x7f0200d5;
    public static final int ic_mytask_first=0x7f0200d6;
    public static final int ic_mytask_first_undone=0x7f0200d7;
    public static final int ic_mytask_five=0x7f0200d8;
    public static final int ic_mytask_fourth=0x7f0200d9;
    public static final int ic_mytask_fourth_undone=0x7f0200da;
    public static final int ic_mytask_second=0x7f0200db;
    public static final int ic_mytask_second_undone=0x7f0200dc;
    public static final int ic_mytask_third=0x7f0200dd;
    public static final int ic_mytask_third_undone=0x7f0200de;
    public static final int ic_mytask_undone=0x7f0200df;
    public static final int ic_newly=0x7f0200e0;
    public static final int ic_newly_game=0x7f0200e1;
    public static final int ic_next=0x7f0200e2;
    public static final int ic_not_favorited_normal=0x7f0200e3;
    public static final int ic_not_favorited_selector=0x7f0200e4;
    public static final int ic_pause=0x7f0200e5;
    public static final int ic_previous=0x7f0200e6;
    public static final int ic_profile_bannertop=0x7f0200e7;
    public static final int ic_profile_default_avatar=0x7f0200e8;
    public static final int ic_progress=0x7f0200e9;
    public static final int ic_recommend=0x7f0200ea;
    public static final int ic_rubbish_tick=0x7f0200eb;
    public static final int ic_search=0x7f0200ec;
    public static final int ic_search_magnifier=0x7f0200ed;
    public static final int ic_selected=0x7f0200ee;
    /**
     * The ic_selectpic_ numbering words sort as text (first, five, fourth, second, seven, six,
     * third), so the picture order cannot be taken from the ID order.
     */
    public static final int ic_selectpic_first=0x7f0200ef;
    public static final int ic_selectpic_five=0x7f0200f0;
    public static final int ic_selectpic_fourth=0x7f0200f1;
    public static final int ic_selectpic_second=0x7f0200f2;
    public static final int ic_selectpic_seven=0x7f0200f3;
    public static final int ic_selectpic_six=0x7f0200f4;
    public static final int ic_selectpic_third=0x7f0200f5;
    public static final int ic_selectpic_tick=0x7f0200f6;
    public static final int ic_setting_left=0x7f0200f7;
    public static final int ic_setting_left_click=0x7f0200f8;
    public static final int ic_setting_right=0x7f0200f9;
    public static final int ic_setting_right_click=0x7f0200fa;
    public static final int ic_star_disabled=0x7f0200fb;
    public static final int ic_star_normal=0x7f0200fc;
    public static final int ic_star_selected=0x7f0200fd;
    public static final int ic_subject_default=0x7f0200fe;
    public static final int ic_theme_select=0x7f0200ff;
    public static final int ic_toast_favorite=0x7f020100;
    public static final int ic_toast_unfavorite=0x7f020101;
    public static final int ic_update1=0x7f020102;
    public static final int ic_update2=0x7f020103;
    public static final int icon=0x7f020104;
    public static final int iv_avatarselect=0x7f020105;
    /**
     * iv_firststart_ order by ID is first, fourth, second, third. Use the constants by name when
     * showing the pages in sequence.
     */
    public static final int iv_firststart_first=0x7f020106;
    public static final int iv_firststart_fourth=0x7f020107;
    public static final int iv_firststart_second=0x7f020108;
    public static final int iv_firststart_third=0x7f020109;
    /**
     * The frames are sorted as text, not as numbers. So iv_loading_10 (0x7f02010b) comes straight
     * after iv_loading_1 (0x7f02010a), and iv_loading_2 is at 0x7f020115. Adding an offset to
     * iv_loading_1 does not give frame N. Refer to each frame by its own constant.
     */
    public static final int iv_loading_1=0x7f02010a;
    public static final int iv_loading_10=0x7f02010b;
    public static final int iv_loading_11=0x7f02010c;
    public static final int iv_loading_12=0x7f02010d;
    public static final int iv_loading_13=0x7f02010e;
    public static final int iv_loading_14=0x7f02010f;
    public static final int iv_loading_15=0x7f020110;
    public static final int iv_loading_16=0x7f020111;
    public static final int iv_loading_17=0x7f020112;
    public static final int iv_loading_18=0x7f020113;
    public static final int iv_loading_19=0x7f020114;
    /**
     * iv_loading_2 sits nine entries after iv_loading_1, because the ten-to-nineteen frames sort
     * between them.
     */
    public static final int iv_loading_2=0x7f020115;
    public static final int iv_loading_3=0x7f020116;
    public static final int iv_loading_4=0x7f020117;
    public static final int iv_loading_5=0x7f020118;
    public static final int iv_loading_6=0x7f020119;
    public static final int iv_loading_7=0x7f02011a;
    public static final int iv_loading_8=0x7f02011b;
    public static final int iv_loading_9=0x7f02011c;
    public static final int loading_animation=0x7f02011d;
    public static final int main_focus_bg=0x7f02011e;
    public static final int mouse_controll=0x7f02011f;
    public static final int pause_play=0x7f020120;
    public static final int point_one=0x7f020121;
    public static final int point_three=0x7f020122;
    public static final int point_two=0x7f020123;
    public static final int progressbar=0x7f020124;
    public static final int push_btn_bg=0x7f020125;
    public static final int push_dialog_bg=0x7f020126;
    public static final int push_dialog_bg_c=0x7f020127;
    public static final int qr_code=0x7f020128;
    /**
     * rank_first, rank_second and rank_third follow the same word order. rank_third is the highest
     * ID of the three only because "third" also sorts last.
     */
    public static final int rank_first=0x7f020129;
    public static final int rank_second=0x7f02012a;
    public static final int rank_third=0x7f02012b;
    /**
     * The same text sort applies here: ranklist_10 (0x7f02012d) comes between ranklist_1 and
     * ranklist_2. Rank-to-ID math on these values gives the wrong image for ranks 2 through 10.
     */
    public static final int ranklist_1=0x7f02012c;
    public static final int ranklist_10=0x7f02012d;
    public static final int ranklist_2=0x7f02012e;
    public static final int ranklist_3=0x7f02012f;
    public static final int ranklist_4=0x7f020130;
    public static final int ranklist_5=0x7f020131;
    public static final int ranklist_6=0x7f020132;
    public static final int ranklist_7=0x7f020133;
    public static final int ranklist_8=0x7f020134;
    public static final int ranklist_9=0x7f020135;
    public static final int remote_controll=0x7f020136;
    /**
     * The score_ names also sort as words (four, one, three, two), so their IDs do not follow the
     * score order.
     */
    public static final int score_four=0x7f020137;
    public static final int score_one=0x7f020138;
    public static final int score_three=0x7f020139;
    public static final int score_top_show=0x7f02013a;
    public static final int score_two=0x7f02013b;
    public static final int shadow_left=0x7f02013c;
    public static final int shadow_right=0x7f02013d;
    public static final int somatic_controll=0x7f02013e;
    public static final int spinner_black_76=0x7f02013f;
    public static final int star=0x7f020140;
    /**
     * Only star_0, star_2, star_4, star_6, star_8 and star_10 exist, and star_10 sorts before
     * star_2. Neither an odd step nor arithmetic on the IDs reaches a valid star drawable.
     */
    public static final int star_0=0x7f020141;
    public static final int star_10=0x7f020142;
    public static final int star_2=0x7f020143;
    public static final int star_4=0x7f020144;
    public static final int star_6=0x7f020145;
    public static final int star_8=0x7f020146;
    public static final int star_no_fill=0x7f020147;
    public static final int start_play=0x7f020148;
    public static final int subject_default=0x7f020149;
    public static final int text_collect_failed=0x7f02014a;
    public static final int text_collect_successed=0x7f02014b;
    public static final int topbar_phone_con_other=0x7f02014c;
    public static final int topbar_phone_disconnect=0x7f02014d;
    public static final int topbar_wifi_disable=0x7f02014e;
    public static final int topbar_wifi_enable=0x7f02014f;
    public static final int topbar_wire_disable=0x7f020150;
    public static final int topbar_wire_enable=0x7f020151;
    public static final int wallpaper_default=0x7f020152;
    public static final int zh_iv_qr=0x7f020153;
    /**
     * The last entry is 0x154, which is index 340, so this type holds 341 drawables. A new name
     * that sorts after zh_topbar_calmevia_name would get 0x7f020155.
     */
    public static final int zh_topbar_calmevia_name=0x7f020154;
}
