package com.u8.sdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2130968606;
        public static final int purple_200 = 2130968651;
        public static final int purple_500 = 2130968652;
        public static final int purple_700 = 2130968653;
        public static final int teal_200 = 2130968666;
        public static final int teal_700 = 2130968667;
        public static final int u8_background_gray = 2130968670;
        public static final int u8_background_write = 2130968671;
        public static final int u8_btn_blue = 2130968672;
        public static final int u8_btn_blue_pressed = 2130968673;
        public static final int u8_btn_gray = 2130968674;
        public static final int u8_dark = 2130968675;
        public static final int u8_title_blue = 2130968676;
        public static final int white = 2130968677;
    }

    public static final class dimen {
        private dimen() {}

        public static final int u8_autologin_textsize = 2131034226;
        public static final int u8_common_textsize_l = 2131034227;
        public static final int u8_common_textsize_m = 2131034228;
        public static final int u8_common_textsize_s = 2131034229;
        public static final int u8_common_title_height = 2131034230;
    }

    public static final class drawable {
        private drawable() {}

        public static final int test_dialog_bg = 2131099761;
        public static final int u8_calendar = 2131099764;
        public static final int u8_camera = 2131099765;
        public static final int u8_checkbox_bg = 2131099766;
        public static final int u8_checkbox_normal = 2131099767;
        public static final int u8_checkbox_sel = 2131099768;
        public static final int u8_contacts = 2131099769;
        public static final int u8_corner_button = 2131099770;
        public static final int u8_corner_button_normal = 2131099771;
        public static final int u8_corner_button_pressed = 2131099772;
        public static final int u8_corner_gray = 2131099773;
        public static final int u8_corner_title = 2131099774;
        public static final int u8_dialog_corner_bg = 2131099775;
        public static final int u8_dialog_write_bg = 2131099776;
        public static final int u8_location = 2131099777;
        public static final int u8_microphone = 2131099778;
        public static final int u8_phone = 2131099779;
        public static final int u8_protocol_bg = 2131099780;
        public static final int u8_sensors = 2131099781;
        public static final int u8_sms = 2131099782;
        public static final int u8_storage = 2131099783;
        public static final int u8_title_back = 2131099784;
        public static final int u8_title_left_bg = 2131099785;
    }

    public static final class id {
        private id() {}

        public static final int ll_phone_bind = 2131165259;
        public static final int ll_phone_switch = 2131165260;
        public static final int ll_phone_un_bind = 2131165261;
        public static final int ll_wx_bind = 2131165262;
        public static final int ll_wx_switch = 2131165263;
        public static final int ll_wx_un_bind = 2131165264;
        public static final int test_ad_ll_loaded = 2131165315;
        public static final int test_ad_ll_show = 2131165316;
        public static final int test_ad_loaded_fail = 2131165317;
        public static final int test_ad_loaded_success = 2131165318;
        public static final int test_ad_on_clicked = 2131165319;
        public static final int test_ad_on_close = 2131165320;
        public static final int test_ad_on_skip = 2131165321;
        public static final int test_ad_tv_time = 2131165322;
        public static final int test_ad_tv_title = 2131165323;
        public static final int test_bind_btn_phone_fail = 2131165324;
        public static final int test_bind_btn_phone_suc = 2131165325;
        public static final int test_bind_btn_wx_fail = 2131165326;
        public static final int test_bind_btn_wx_suc = 2131165327;
        public static final int test_id_card_btn_close = 2131165328;
        public static final int test_id_card_btn_fail = 2131165329;
        public static final int test_id_card_btn_submit = 2131165330;
        public static final int test_id_card_btn_suc = 2131165331;
        public static final int test_init_btn_fail = 2131165332;
        public static final int test_init_btn_suc = 2131165333;
        public static final int test_login_btn_fail = 2131165334;
        public static final int test_login_btn_suc = 2131165335;
        public static final int test_pay_btn_ali_fail = 2131165336;
        public static final int test_pay_btn_ali_suc = 2131165337;
        public static final int test_pay_btn_wx_fail = 2131165338;
        public static final int test_pay_btn_wx_suc = 2131165339;
        public static final int test_pay_param_explain_tv = 2131165340;
        public static final int test_share_btn_phone_suc = 2131165341;
        public static final int test_share_btn_wx_fail = 2131165342;
        public static final int test_share_btn_wx_onclick = 2131165343;
        public static final int test_submit_id_card_btn_fail = 2131165344;
        public static final int test_submit_id_card_btn_suc = 2131165345;
        public static final int test_switch_btn_phone_fail = 2131165346;
        public static final int test_switch_btn_phone_suc = 2131165347;
        public static final int test_switch_btn_wx_fail = 2131165348;
        public static final int test_switch_btn_wx_suc = 2131165349;
        public static final int test_un_bind_btn_phone_fail = 2131165350;
        public static final int test_un_bind_btn_phone_suc = 2131165351;
        public static final int test_un_bind_btn_wx_fail = 2131165352;
        public static final int test_un_bind_btn_wx_suc = 2131165353;
        public static final int u8_agree = 2131165371;
        public static final int u8_no_agree = 2131165372;
        public static final int u8_p_back = 2131165373;
        public static final int u8_p_title = 2131165374;
        public static final int u8_p_titlebar = 2131165375;
        public static final int u8_p_webprotocol = 2131165376;
        public static final int u8_permission_desc = 2131165377;
        public static final int u8_permission_gridview = 2131165378;
        public static final int u8_permission_item_bg = 2131165379;
        public static final int u8_permission_item_img = 2131165380;
        public static final int u8_permission_item_name = 2131165381;
        public static final int u8_permission_item_wrapper = 2131165382;
        public static final int u8_permission_ok = 2131165383;
        public static final int u8_protocol_addr2 = 2131165384;
        public static final int u8_protocol_cancel = 2131165385;
        public static final int u8_protocol_desc = 2131165386;
        public static final int u8_protocol_ok = 2131165387;
        public static final int u8_protocol_webview = 2131165388;
        public static final int u8_second_confirm_allow_tv = 2131165389;
        public static final int u8_second_confirm_cancel_tv = 2131165390;
        public static final int u8_second_confirm_content_tv = 2131165391;
        public static final int u8_webview_protocol = 2131165392;
    }

    public static final class layout {
        private layout() {}

        public static final int test_ad_dialog = 2131296298;
        public static final int test_bind_dialog = 2131296299;
        public static final int test_id_card_dialog = 2131296300;
        public static final int test_init_dialog = 2131296301;
        public static final int test_login_dialog = 2131296302;
        public static final int test_pay_dialog = 2131296303;
        public static final int test_share_dialog = 2131296304;
        public static final int test_submit_id_card_dialog = 2131296305;
        public static final int u8_permission_detail_layout = 2131296306;
        public static final int u8_permission_dialog_layout = 2131296307;
        public static final int u8_permission_grid_item = 2131296308;
        public static final int u8_permission_gridview = 2131296309;
        public static final int u8_protocol2_dialog_layout = 2131296310;
        public static final int u8_protocol_confirm_layout = 2131296311;
        public static final int u8_protocol_dialog_layout = 2131296312;
        public static final int u8_protocol_webview = 2131296313;
        public static final int u8_protocol_webview_content = 2131296314;
        public static final int u8_secondary_confirmation_dialog_layout = 2131296315;
    }

    public static final class string {
        private string() {}

        public static final int u8_permission_confirm_cancel = 2131492911;
        public static final int u8_permission_confirm_ok = 2131492912;
        public static final int u8_permission_confirm_title = 2131492913;
        public static final int u8_permission_confirm_txt1 = 2131492914;
        public static final int u8_permission_confirm_txt2 = 2131492915;
        public static final int u8_permission_desc = 2131492916;
        public static final int u8_permission_detail_ok = 2131492917;
        public static final int u8_permission_detail_title = 2131492918;
        public static final int u8_permission_exit_tip = 2131492919;
        public static final int u8_permission_ok = 2131492920;
        public static final int u8_permission_protocol = 2131492921;
        public static final int u8_permission_read = 2131492922;
        public static final int u8_permission_tip = 2131492923;
        public static final int u8_permission_title = 2131492924;
        public static final int u8_protocol_agree_desc = 2131492925;
        public static final int u8_protocol_and = 2131492926;
        public static final int u8_protocol_desc = 2131492927;
        public static final int u8_protocol_desc1 = 2131492928;
        public static final int u8_protocol_desc_old = 2131492929;
        public static final int u8_protocol_detail = 2131492930;
        public static final int u8_protocol_private = 2131492931;
        public static final int u8_protocol_read = 2131492932;
        public static final int u8_protocol_title = 2131492933;
        public static final int u8_protocol_user = 2131492934;
    }

    public static final class style {
        private style() {}

        public static final int test_dialog = 2131558752;
        public static final int u8_common_divide = 2131558753;
        public static final int u8_common_title = 2131558754;
        public static final int u8_permission_dialog = 2131558755;
    }
}
