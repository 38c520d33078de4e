package com.garneria.android;

/**
 * Holds the generated resource identifiers for the app's resources.
 */
public final class R {

    public static final class string {

		private string() {}

		public static int take_photo = 2132018370;

		public static int tap_to_select_country = 2132018371;

		public static int tap_to_select_currency = 2132018372;

		public static int target_mo = 2132018373;

		public static int target_mo1 = 2132018374;

		public static int target_mo_icon = 2132018375;

		public static int target_rate = 2132018376;

		public static int target_rate3 = 2132018377;

		public static int target_rate_icon = 2132018378;

		public static int technical_analysis_is_used_by_banks_and_trading_houses_globally_as_a_method_to_forecast_future_price_movements_in_financial_markets_primarily_based_on_the_analysis_of_historical_market_data_such_as_price_and_volume_it_involves_studying_charts_patterns_and_various_technical_indicators_to_identify_trends_support_and_resistance_levels_and_potential_trading_opportunities = 2132018379;

		public static int technical_analysis_what_is_it = 2132018380;

		public static int technical_issue = 2132018381;

		public static int telephone = 2132018382;

		public static int telephone_icon = 2132018383;

		public static int terms_amp_conditions = 2132018385;

		public static int terms_and_conditions = 2132018386;

		public static int terms_of_service = 2132018387;

		public static int thank_you_for_your_patience = 2132018388;

		public static int the_code_you_entered_is_incorrect_please_try_again = 2132018389;

		public static int the_earliest_date_that_is_available_for_your_quote_is = 2132018390;

		public static int the_full_value_of_your_market_order_will_be_booked_once_your_target_rate_is_achieved = 2132018391;

		public static int the_m_o_indicator_suggests_that_a_reading_of_70_or_above_or_30_or_below_may_trigger_a_potential_price_correction = 2132018392;

		public static int the_momentum_oscillator_m_o_is_one_technical_indicator_used_to_measure_the_momentum_and_strength_of_a_price_trend_providing_a_reading_between_0_to_100 = 2132018393;

		public static int the_recovery_code_you_entered_is_incorrect_please_try_again = 2132018394;

		public static int the_reference_name_is_used_in_the_email_subject_and_recipient_list = 2132018395;

		public static int the_trade_will_be_booked_for_a_particular_date_in_the_future = 2132018396;

		public static int the_trade_will_be_booked_for_the_earliest_delivery_date = 2132018397;

		public static int their_bank_told_us = 2132018398;

		public static int there_are_no_new_notifications = 2132018399;

		public static int there_was_a_technical_issue_in_booking_your_trade_would_you_like_us_to_retry_booking_this_quote_in_the_background_via_market_order = 2132018400;

		public static int third_party_apps = 2132018401;

		public static int this_field_can_t_be_blank = 2132018402;

		public static int this_field_can_t_be_blank1 = 2132018403;

		public static int this_field_must_be_greater_then_0 = 2132018404;

		public static int this_is_optional_and_won_t_affect_your_transfer_however_it_may_help_identify_your_funds_faster_in_some_cases = 2132018405;

		public static int this_market_order_is_awaiting_approval = 2132018406;

		public static int this_payment_is_awaiting_approval = 2132018407;

		public static int this_same_currency_payment_is_awaiting_approval = 2132018408;

		public static int this_submission_is_awaiting_approval_from_an_authorised_user = 2132018409;

		public static int this_will_be_sent_to_the_original_submitter_for_clarification_why_this_market_order_has_been_rejected = 2132018410;

		public static int this_will_be_sent_to_the_original_submitter_for_clarification_why_this_recipient_has_been_rejected = 2132018411;

		public static int title = 2132018412;

		public static int title_activity_login2 = 2132018413;

		public static int to_activate_and_create_your_first_currency_strength_market_order_please_schedule_a_call_for_a_personalised_tutorial_our_expert_will_guide_you_through_the_process = 2132018414;

		public static int to_allow_another_person_to_trade_under_your_account_for_example_a_colleague_please_complete_a_basic_registration_form_for_them_they_will_receive_an_email_inviting_them_to_create_an_account = 2132018415;

		public static int to_allow_another_person_to_trade_under_your_account_for_example_a_colleague_please_complete_a_basic_registration_form_for_them_they_will_receive_an_email_inviting_them_to_create_an_account1 = 2132018416;

		public static int to_learn_how_to_add_a_recipient_via_email_and_what_you_can_expect_to_see_once_a_recipient_is_added = 2132018417;

		public static int to_learn_how_to_add_a_recipient_via_email_and_what_you_can_expect_to_see_once_a_recipient_is_added1 = 2132018418;

		public static int to_select_admin_you_must_first_uncheck_submitter_permissions = 2132018419;

		public static int to_select_submitter_you_must_first_uncheck_admin_permissions = 2132018420;

		public static int to_the = 2132018421;

		public static int total = 2132018424;

		public static int total_balance = 2132018425;

		public static int total_booked = 2132018426;

		public static int trade_confirmation = 2132018427;

		public static int trade_facilitated_by = 2132018428;

		public static int trade_requirements = 2132018429;

		public static int trades_booked_via_market_order_can_automatically_send_funds_to_a_single_recipient_at_the_time_the_trade_is_booked_so_long_as_you_have_pre_allocated_a_recipient = 2132018430;

		public static int trading_address = 2132018431;

		public static int traget_rate = 2132018432;

		public static int transactions = 2132018433;

		public static int transactions1 = 2132018434;

		public static int transfer = 2132018435;

		public static int transfer_funds = 2132018436;

		public static int transfer_funds_icon = 2132018437;

		public static int transfer_nrequirements = 2132018438;

		public static int transfer_requirements = 2132018439;

		public static int transfers = 2132018440;

		public static int transfers_booked_via_this_market_order_can_only_be_processed_with_your_selected_payment_partner = 2132018441;

		public static int transfers_will_be_split_into = 2132018442;

		public static int transfers_will_only_be_booked_if_your_minimum_target_rate_is_met = 2132018443;

		public static int triggers = 2132018444;

		public static int try_again = 2132018445;

		public static int try_changing_your_search_term = 2132018446;

		public static int try_using_the_the_setup_key_method = 2132018447;

		public static int turn_off_two_factor_authentication = 2132018448;

		public static int two_factor_authentication = 2132018449;

		public static int two_factor_authentication2 = 2132018450;

		public static int two_factor_authentication_2fa_adds_another_layer_of_security_on_top_of_your_password_it_generates_a_unique_number_you_use_to_login_a_bit_like_a_bank_key_fob = 2132018451;

		public static int two_factor_authentication_image = 2132018452;

		public static int uk_faster_payments = 2132018453;

		public static int unallocated_funds = 2132018454;

		public static int unallocated_funds1 = 2132018455;

		public static int under_maintenance = 2132018456;

		public static int unlock_with_fingerprint = 2132018457;

		public static int update = 2132018458;

		public static int update5 = 2132018459;

		public static int update_market_order = 2132018460;

		public static int update_rate_alert = 2132018461;

		public static int update_recipient = 2132018462;

		public static int updated = 2132018463;

		public static int updates_only = 2132018464;

		public static int upload_documents = 2132018465;

		public static int upload_ndocuments = 2132018466;

		public static int upon_completion_you_will_be_invited_to_activate_and_gain_full_access_to_this_feature = 2132018467;

		public static int user_details = 2132018468;

		public static int user_permissions = 2132018469;

		public static int user_profile = 2132018470;

		public static int verification_documents = 2132018473;

		public static int verification_documents1 = 2132018474;

		public static int version_1_0 = 2132018475;

		public static int view_all = 2132018476;

		public static int view_all1 = 2132018477;

		public static int view_market_orders = 2132018478;

		public static int view_recipients = 2132018479;

		public static int view_recipients2 = 2132018480;

		public static int view_same_currency_payments = 2132018481;

		public static int view_settlement_details = 2132018482;

		public static int view_statement = 2132018483;

		public static int view_terms_amp_conditions = 2132018484;

		public static int view_trade_confirmation = 2132018485;

		public static int view_trade_summary = 2132018486;

		public static int view_transactions = 2132018487;

		public static int waiting_for_a_better_rate_consider_using_one_another_service_to_maximise_you_transfer = 2132018488;

		public static int warning_icon = 2132018489;

		public static int warning_icon2 = 2132018490;

		public static int we_couldn_t_retrieve_settlement_accounts_for_this_transfer_please_try_again_later = 2132018491;

		public static int we_don_t_share_data_with_any_third_party_provider_outside_of_our_marketplace = 2132018492;

		public static int we_re_currently_performing_some_essential_maintenance_to_enhance_your_app_experience_please_bear_with_us_as_we_ll_be_back_up_and_running_shortly = 2132018493;

		public static int we_re_currently_unable_to_display_your_tradable_client_rate = 2132018494;

		public static int we_re_reviewing_your_application_now_and_aim_to_get_back_to_you_withing_next_working_day = 2132018495;

		public static int we_trailer_your_market_update_emails_based_on_your_chosen_currency_pair_which_can_be_changed_at_any_time_below = 2132018496;

		public static int weekly = 2132018497;

		public static int welcome = 2132018498;

		public static int welcome_back = 2132018499;

		public static int what_is_two_factor_authentication = 2132018500;

		public static int what_type_of_transfer_would_you_like_to_book = 2132018501;

		public static int whatsapp = 2132018502;

		public static int whatsapp_icon = 2132018503;

		public static int when_you_make_your_next_successful_referral = 2132018504;

		public static int why_do_we_need_this_as_part_of_fca_regulations_we_need_to_check_your_identity_to_ensure_safety_and_security_of_funds = 2132018505;

		public static int why_do_we_need_this_nas_part_of_fca_regulations_we_need_to_check_your_identity_to_ensure_safety_and_security_of_funds = 2132018506;

		public static int years = 2132018507;

		public static int yes = 2132018508;

		public static int you_are_unable_to_access_your_account_offline_please_try_reconnecting_to_the_internet = 2132018509;

		public static int you_are_yet_to_add_your_first_recipient_once_you_have_added_your_first_recipient_recipient_will_be_listed_here = 2132018510;

		public static int you_are_yet_to_make_your_first_transfer_once_you_have_booked_your_first_transfer_historical_transactions_will_be_listed_here = 2132018511;

		public static int you_can_initiate_a_password_reset_via_your_user_profile_email_address = 2132018512;

		public static int you_do_not_have_any_active_market_orders = 2132018513;

		public static int you_do_not_have_any_active_same_currency_transfers = 2132018514;

		public static int you_do_not_have_any_active_transactions = 2132018515;

		public static int you_do_not_have_any_completed_market_orders_once_your_active_market_orders_have_been_completed_they_will_be_listed_here = 2132018516;

		public static int you_do_not_have_any_completed_same_currency_transfers_once_your_active_transactions_have_been_completed_they_will_be_listed_here = 2132018517;

		public static int you_do_not_have_any_completed_transactions_once_your_active_transactions_have_been_completed_they_will_be_listed_here = 2132018518;

		public static int you_don_t_have_any_market_orders_awaiting_approval = 2132018519;

		public static int you_don_t_have_any_payments_awaiting_approval = 2132018520;

		public static int you_don_t_have_any_recipient_changes_awaiting_approval = 2132018521;

		public static int you_don_t_have_any_submitted_payments_awaiting_approval = 2132018522;

		public static int you_don_t_have_any_submitted_recipient_changes_awaiting_approval = 2132018523;

		public static int you_don_t_have_any_submitted_same_currency_payments_awaiting_approval = 2132018524;

		public static int you_have_existing_active_market_orders_for = 2132018525;

		public static int you_have_existing_open_transfers_and_active_market_orders_for = 2132018526;

		public static int you_have_existing_open_transfers_for = 2132018527;

		public static int you_have_unconfirmed_email = 2132018528;

		public static int you_ve_been_invited_to_consider_whether_the_technical_analysis_and_the_momentum_oscillator_might_be_relevant_to_your_future_transactions = 2132018529;

		public static int you_ve_been_invited_to_consider_whether_the_technical_analysis_moex_might_be_relevant_to_your_future_transactions = 2132018530;

		public static int you_ve_not_made_any_payments_to_this_recipient_yet = 2132018531;

		public static int you_will_receive_a_single_notification_once_your_minimum_rate_has_been_reached = 2132018532;

		public static int you_would_like_to_receive_market_updates_with_political_and_economic_news_that_may_have_an_impact_on_currency_exchange_rates = 2132018533;

		public static int your_account = 2132018534;

		public static int your_chosen_delivery_date_may_require_a_deposit = 2132018535;

		public static int your_currency_transfer_will_be_divided_into_smaller_portions_each_portion_will_be_booked_automatically_when_the_market_swings_up_for_your_currency_pair = 2132018536;

		public static int your_documents_are_used_by_our_payment_suppliers_for_identification_purposes_only_and_will_not_be_shared_with_any_other_third_parties = 2132018537;

		public static int your_entered = 2132018538;

		public static int your_market_order_will_be_split_into_equal_portions_the_number_splits_may_change_weekly_based_on_market_volatility_your_desired_expiration_date_and_the_progress_of_your_market_order = 2132018539;

		public static int your_payment_request_has_exceeded_the_funds_on_balance_and_the_allocated_payments_cannot_be_booked_at_this_time = 2132018540;

		public static int your_personal_account_manager = 2132018541;

		public static int your_rate_alert_will_be_divided_into_smaller_portions_each_portion_will_be_triggered_automatically_when_the_market_swings_up_for_your_currency_pair = 2132018542;

		public static int your_referral_makes_their_first_transfer = 2132018543;

		public static int your_submission_is_awaiting_approval_from_an_authorised_user_if_this_payment_is_no_longer_required_you_can_discard_this_payment = 2132018544;

		public static int your_transfer_requirement_seems_to_be_a_lot_higher_than_your_previously_booked_transfers = 2132018545;

        public static int home_address = 0x7f14022b;
        public static int home_residency = 0x7f14022c;
        public static int how_often_would_you_like_to_be_updated_with_market_movements = 0x7f14022d;
        public static int i_have_entered_my_setup_key_into_my_authentication_application = 0x7f14022e;
        public static int i_have_scanned_my_qr_code_with_my_authentication_application = 0x7f14022f;
        public static int i_have_sell = 0x7f140230;
        public static int i_understand = 0x7f140231;
        public static int i_want_buy = 0x7f140232;
        public static int i_would_like_to_receive_daily_market_updates_by_email = 0x7f140233;
        public static int iban = 0x7f140234;
        public static int iban1 = 0x7f140235;
        public static int if_this_was_intentional_please_ignore_this_warning_and_continue_to_quotes = 0x7f140237;
        public static int if_this_was_intentional_please_ignore_this_warning_if_you_intend_to_book_another_transfer_of_the_same_amount_and_currency_and_continue_to_quotes = 0x7f140238;
        public static int if_you_are_unable_to_use_your_two_factor_authentication_2fa_device_at_this_time_you_can_enter_one_of_your_ten_backup_codes_to_gain_access_to_your_accounts = 0x7f140239;
        public static int if_you_have_an_urgent_transfer_requirement_and_and_would_like_to_expedite_this_process_please_contact_us = 0x7f14023a;
        public static int in_order_to_make_a_same_currency_transfer_you_need_to_have_a_positive_balance_make_a_deposit = 0x7f14023b;
        public static int individual = 0x7f14023e;
        public static int information_icon = 0x7f14023f;
        public static int international = 0x7f140240;
        public static int inv_0_8474 = 0x7f140241;
        public static int invalid_password = 0x7f140242;
        public static int invalid_username = 0x7f140243;
        public static int invalidate_access_token = 0x7f140244;
        public static int invalidate_all_tokens = 0x7f140245;
        public static int invitation_sent_icon = 0x7f140246;
        public static int invite_a_friend = 0x7f140247;
        public static int invite_a_friend_colleague_or_company_and_be_rewarded = 0x7f140248;
        public static int invite_a_friend_or_business_and_earn_up_to_75 = 0x7f140249;
        public static int invite_expires = 0x7f14024a;
        public static int invite_history = 0x7f14024b;
        public static int invite_recipient = 0x7f14024c;
        public static int invite_to_moex = 0x7f14024d;
        public static int invite_your_friend_or_fellow_business_to_reduce_transfer_fees = 0x7f14024e;
        public static int invited = 0x7f14024f;
        public static int it_looks_like_you_lost_connection_while_adding_a_recipient = 0x7f140250;
        public static int it_looks_like_you_lost_connection_while_allocating_your_payment = 0x7f140251;
        public static int it_looks_like_you_lost_connection_while_booking_your_transfer = 0x7f140252;
        public static int john = 0x7f140254;
        public static int johnsmith_mail_com = 0x7f140255;
        public static int keep_retrying_to_book_the_trade_at_the_rate_of_0_6871_using_a_market_order = 0x7f140256;
        public static int last_name = 0x7f140257;
        public static int learn_more = 0x7f140258;
        public static int limited_time_reward = 0x7f140259;
        public static int link = 0x7f14025a;
        public static int linked = 0x7f14025b;
        public static int linked_accounts = 0x7f14025c;
        public static int loans_drawings_or_repayments_on_foreign_loans_extended_to_residents_long_term = 0x7f14025d;
        public static int local = 0x7f14025e;
        public static int locked = 0x7f14025f;
        public static int login_failed = 0x7f140260;
        public static int logout = 0x7f140261;
        public static int logout_icon = 0x7f140262;
        public static int make_a_deposit = 0x7f140273;
        public static int make_a_deposit1 = 0x7f140274;
        public static int make_a_deposit_icon = 0x7f140275;
        public static int make_a_transfer = 0x7f140276;
        public static int make_a_transfer1 = 0x7f140277;
        public static int make_a_transfer3 = 0x7f140278;
        public static int make_a_transfer_buuton_text = 0x7f140279;
        public static int make_payment = 0x7f14027a;
        public static int manage_account = 0x7f14027b;
        public static int manage_recipients = 0x7f14027c;
        public static int manage_you_app_notifications = 0x7f14027d;
        public static int manage_your_market_news_emails = 0x7f14027e;
        public static int market_increase_icon = 0x7f14027f;
        public static int market_order_approvals = 0x7f140280;
        public static int market_order_details = 0x7f140281;
        public static int market_order_details1 = 0x7f140282;
        public static int market_order_icon = 0x7f140283;
        public static int market_order_napprovals = 0x7f140284;
        public static int market_order_progress = 0x7f140285;
        public static int market_orders = 0x7f140286;
        public static int market_orders2 = 0x7f140287;
        public static int market_orders_awaiting_approval = 0x7f140288;
        public static int market_orders_chart_calculate_mo = 0x7f140289;
        public static int market_rate_image = 0x7f14028a;
        public static int marketing_emails = 0x7f14028b;
        public static int marketing_emails2 = 0x7f14028c;
        public static int mid_market = 0x7f1402cb;
        public static int mid_market2 = 0x7f1402cc;
        public static int mid_market_horizontal = 0x7f1402cd;
        public static int mid_market_horizontal_separator_image = 0x7f1402ce;
        public static int mid_market_icon = 0x7f1402cf;
        public static int minimal_rate_icon = 0x7f1402d0;
        public static int minimum_rate = 0x7f1402d1;
        public static int minimum_rate1 = 0x7f1402d2;
        public static int minimum_rate2 = 0x7f1402d3;
        public static int minimum_rate_specific_payment_partner = 0x7f1402d4;
        public static int minus_icon = 0x7f1402d5;
        public static int mo_reading_of_30_or_below_is_considered_oversold = 0x7f1402d6;
        public static int mo_reading_of_70_or_above_is_considered_overbought = 0x7f1402d7;
        public static int modify = 0x7f1402d8;
        public static int modify_market_order = 0x7f1402d9;
        public static int modify_rate_alert = 0x7f1402da;
        public static int moex = 0x7f1402db;
        public static int moex_activation = 0x7f1402dc;
        public static int moex_icon = 0x7f1402dd;
        public static int moex_splits = 0x7f1402de;
        public static int months = 0x7f1402df;
        public static int n_a = 0x7f14031e;
        public static int new_button_text = 0x7f140322;
        public static int new_details_required = 0x7f140323;
        public static int new_recipient = 0x7f140324;
        public static int next = 0x7f140325;
        public static int next_year = 0x7f140326;
        public static int next_year_range = 0x7f140327;
        public static int no = 0x7f140328;
        public static int no_active_authorised_users = 0x7f140329;
        public static int no_active_market_orders = 0x7f14032a;
        public static int no_active_rate_alerts = 0x7f14032b;
        public static int no_active_transactions = 0x7f14032c;
        public static int no_completed_market_orders = 0x7f14032d;
        public static int no_completed_rate_alerts = 0x7f14032e;
        public static int no_completed_transaction = 0x7f14032f;
        public static int no_internet_connection = 0x7f140330;
        public static int no_internet_connection2 = 0x7f140331;
        public static int no_internet_icon = 0x7f140332;
        public static int no_internet_image = 0x7f140333;
        public static int no_match = 0x7f140334;
        public static int no_payments_icon = 0x7f140335;
        public static int no_pending_approvals_image = 0x7f140336;
        public static int no_permissions_set = 0x7f140337;
        public static int no_recipients = 0x7f140338;
        public static int no_results_found = 0x7f140339;
        public static int no_suspended_authorised_users = 0x7f14033a;
        public static int no_suspended_users = 0x7f14033b;
        public static int no_trades_image = 0x7f14033c;
        public static int no_trades_image1 = 0x7f14033d;
        public static int no_transaction = 0x7f14033e;
        public static int not_able_to_use_your_quot_two_factor_authentication_2fa_quot_device_to_login = 0x7f14033f;
        public static int not_able_to_use_your_two_factor_authentication_2fa_device_to_login_click_here_for_additional_options = 0x7f140340;
        public static int not_enabled = 0x7f140341;
        public static int notification_dot_icon = 0x7f140344;
        public static int notification_icon = 0x7f140345;
        public static int notification_settings = 0x7f140346;
        public static int notifications = 0x7f140347;
        public static int notifications1 = 0x7f140348;
        public static int notified = 0x7f140349;
        public static int notified2 = 0x7f14034a;
        public static int off_string = 0x7f14034c;
        public static int old = 0x7f14034d;
        public static int on_every_first_transfer = 0x7f14034f;
        public static int on_every_successful_referral = 0x7f140350;
        public static int on_expiry = 0x7f140351;
        public static int on_string = 0x7f140352;
        public static int oops_connection_lost = 0x7f140353;
        public static int optional = 0x7f140354;
        public static int optional2 = 0x7f140355;
        public static int our_regulated_payment_partners_require_us_to_speak_to_our_clients_prior_to_account_activation = 0x7f140356;
        public static int outstanding = 0x7f140357;
        public static int over_70 = 0x7f140358;
        public static int passcode = 0x7f140359;
        public static int passcode_attempts_remaining = 0x7f14035a;
        public static int passcode_input_icon = 0x7f14035b;
        public static int passcodes_do_not_match = 0x7f14035c;
        public static int password = 0x7f14035d;
        public static int password1 = 0x7f14035e;
        public static int password2 = 0x7f14035f;
        public static int password_confirmation = 0x7f140360;
        public static int password_reset = 0x7f140361;
        public static int path_to_free_transfers = 0x7f140367;
        public static int pay_both = 0x7f140368;
        public static int pay_by = 0x7f140369;
        public static int pay_by_16gmt_23_mar_2023 = 0x7f14036a;
        public static int pay_deposit = 0x7f14036b;
        public static int pay_with_open_banking = 0x7f14036c;
        public static int paying_this_person_or_business_may_lead_to_your_money_being_sent_to_the_wrong_account = 0x7f14036d;
        public static int payment_amount = 0x7f14036e;
        public static int payment_approvals = 0x7f14036f;
        public static int payment_details = 0x7f140370;
        public static int payment_flag = 0x7f140371;
        public static int payment_item_beneficiary_type_icon = 0x7f140372;
        public static int payment_partner = 0x7f140373;
        public static int payment_partner_icon = 0x7f140374;
        public static int payment_partner_icon1 = 0x7f140375;
        public static int payment_ref = 0x7f140376;
        public static int payment_reference = 0x7f140377;
        public static int payment_rejection = 0x7f140378;
        public static int payment_requires_invoice_documents_to_be_attached_to_complete = 0x7f140379;
        public static int payment_summary = 0x7f14037a;
        public static int payment_type = 0x7f14037b;
        public static int payments = 0x7f14037c;
        public static int payments1 = 0x7f14037d;
        public static int payments_awaiting_approval = 0x7f14037e;
        public static int pending_approcal_payments_icon = 0x7f14037f;
        public static int pending_approval_icon = 0x7f140380;
        public static int pending_approval_submissions_icon = 0x7f140381;
        public static int pending_approvals3 = 0x7f140382;
        public static int pending_recipient = 0x7f140383;
        public static int pending_recipient_icon = 0x7f140384;
        public static int personal = 0x7f140385;
        public static int personal_account = 0x7f140386;
        public static int personal_account1 = 0x7f140387;
        public static int personal_details = 0x7f140388;
        public static int personal_ndetails = 0x7f140389;
        public static int phone_call = 0x7f14038a;
        public static int phone_number = 0x7f14038b;
        public static int please_accept_the_terms_and_conditions = 0x7f1403bb;
        public static int please_check_the_box_to_create_market_order = 0x7f1403bc;
        public static int please_check_your_active_transactions_to_see_if_it_went_through_if_not_simply_re_book_your_transfer = 0x7f1403bd;
        public static int please_check_your_recipient_list_to_see_if_it_went_through_if_not_please_re_add_your_recipient = 0x7f1403be;
        public static int please_check_your_trade_confirmation_to_see_if_it_went_through_if_not_please_re_allocate_your_payment = 0x7f1403bf;
        public static int please_confirm_you_have_setup_you_authentication_app = 0x7f1403c0;
        public static int please_double_check_the_details = 0x7f1403c1;
        public static int please_ensure_that_you_have_installed_a_compatible_authenticator_app_on_your_phone_then_copy_and_paste_your_setup_key_into_the_app = 0x7f1403c2;
        public static int please_select_a_delivery_date = 0x7f1403c3;
        public static int please_select_the_settlement_account_that_best_fits_your_transfer_requirements_from_the_checklist_below = 0x7f1403c4;
        public static int please_select_your_account_type = 0x7f1403c5;
        public static int plus_icon = 0x7f1403c6;
        public static int plus_icon1 = 0x7f1403c7;
        public static int plus_sign_icon = 0x7f1403c8;
        public static int postal_code = 0x7f1403c9;
        public static int postal_code1 = 0x7f1403ca;
        public static int pre_allocated_recipient = 0x7f1403cb;
        public static int pre_allocated_recipient1 = 0x7f1403cc;
        public static int preferred_currency = 0x7f1403ce;
        public static int previous_year = 0x7f1403cf;
        public static int previous_year_range = 0x7f1403d0;
        public static int price_improvement = 0x7f1403d1;
        public static int price_improvement_icon = 0x7f1403d2;
        public static int price_improvement_unlocked = 0x7f1403d3;
        public static int privacy_policy = 0x7f1403d4;
        public static int processing_application = 0x7f1403d5;
        public static int processing_application_image = 0x7f1403d6;
        public static int project_id = 0x7f1403d7;
        public static int promotion_star_icon = 0x7f1403d8;
        public static int prompt_email = 0x7f1403d9;
        public static int prompt_password = 0x7f1403da;
        public static int purpose_of_payment = 0x7f1403db;
        public static int purpose_of_payment1 = 0x7f1403dc;
        public static int push_notifications = 0x7f1403dd;
        public static int qr_code = 0x7f1403de;
        public static int queries_expired = 0x7f1403df;
        public static int quick_access_to_recent_quotes = 0x7f1403e0;
        public static int quotes_expired = 0x7f1403e1;
        public static int quotes_refreshing_in = 0x7f1403e2;
        public static int random_text = 0x7f1403e3;
        public static int range = 0x7f1403e4;
        public static int rate = 0x7f1403e7;
        public static int rate1 = 0x7f1403e8;
        public static int rate2 = 0x7f1403e9;
        public static int rate_alert_details = 0x7f1403ea;
        public static int rate_alert_details2 = 0x7f1403eb;
        public static int rate_alert_notification_icon = 0x7f1403ec;
        public static int rate_alert_notifications = 0x7f1403ed;
        public static int rate_alert_summary = 0x7f1403ee;
        public static int rate_alert_triggers = 0x7f1403ef;
        public static int rate_image = 0x7f1403f0;
        public static int re_sent_on = 0x7f1403f1;
        public static int reason_for_transfer = 0x7f1403f2;
        public static int recent_recipient_payments = 0x7f1403f3;
        public static int recent_transactions = 0x7f1403f4;
        public static int recently_searched = 0x7f1403f5;
        public static int recipient = 0x7f1403f6;
        public static int recipient1 = 0x7f1403f7;
        public static int recipient_account = 0x7f1403f8;
        public static int recipient_approvals = 0x7f1403f9;
        public static int recipient_awaiting_approval = 0x7f1403fa;
        public static int recipient_confirmation = 0x7f1403fb;
        public static int recipient_details = 0x7f1403fc;
        public static int recipient_details1 = 0x7f1403fd;
        public static int recipient_details_needed_icon = 0x7f1403fe;
        public static int recipient_update = 0x7f1403ff;
        public static int recipient_verification = 0x7f140400;
        public static int recipients = 0x7f140401;
        public static int recipients2 = 0x7f140402;
        public static int recipients_1 = 0x7f140403;
        public static int reconnecting_account = 0x7f140404;
        public static int reconnecting_account1 = 0x7f140405;
        public static int refer_a_business = 0x7f140406;
        public static int refer_a_friend = 0x7f140407;
        public static int refer_amp_earn_rewards = 0x7f140408;
        public static int refer_and_eran_business_icon = 0x7f140409;
        public static int reference_name = 0x7f14040a;
        public static int reference_name1 = 0x7f14040b;
        public static int referral_details = 0x7f14040c;
        public static int referrals_activated = 0x7f14040d;
        public static int refresh = 0x7f14040e;
        public static int refresh_icon = 0x7f14040f;
        public static int refresh_icon1 = 0x7f140410;
        public static int refresh_quotes = 0x7f140411;
        public static int refreshing_quotes = 0x7f140412;
        public static int register_with_google = 0x7f140413;
        public static int registered_address = 0x7f140414;
        public static int reject = 0x7f140415;
        public static int reject_market_order = 0x7f140416;
        public static int reject_new_recipient = 0x7f140417;
        public static int reject_payment = 0x7f140418;
        public static int reject_payments = 0x7f140419;
        public static int reject_recipient_changes = 0x7f14041a;
        public static int reject_recipients = 0x7f14041b;
        public static int rejected = 0x7f14041c;
        public static int rejection_reason = 0x7f14041d;
        public static int remaining_balance = 0x7f14041e;
        public static int remaining_balance1 = 0x7f14041f;
        public static int remove = 0x7f140420;
        public static int request_activation = 0x7f140421;
        public static int required_when_making_your_bank_transfer = 0x7f140422;
        public static int resend_invite = 0x7f140423;
        public static int residence_in_saudi_arabia = 0x7f140424;
        public static int retry_manually = 0x7f140425;
        public static int returned = 0x7f140426;
        public static int reward_invitation_sent_icon = 0x7f140427;
        public static int reward_payments = 0x7f140428;
        public static int rewards = 0x7f140429;
        public static int rewards1 = 0x7f14042a;
        public static int rewards_accepted_icon = 0x7f14042b;
        public static int rewards_account = 0x7f14042c;
        public static int rewards_account1 = 0x7f14042d;
        public static int rewards_account_details = 0x7f14042e;
        public static int rewards_account_does_not_have_beneficiary_text = 0x7f14042f;
        public static int rewards_account_has_beneficiary_text = 0x7f140430;
        public static int rewards_all_caps = 0x7f140431;
        public static int rewards_are_sent_once_your_referral_completes_one_of_the_following_whichever_comes_first = 0x7f140432;
        public static int rewards_are_sent_once_your_referral_completes_the_following = 0x7f140433;
        public static int rewards_icon = 0x7f140434;
        public static int rewards_image = 0x7f140435;
        public static int rewards_stats = 0x7f140436;
        public static int rewards_stats_to_date = 0x7f140437;
        public static int run_this_market_order_until = 0x7f140438;
        public static int same_currency_payment_toast_title = 0x7f140439;
        public static int same_currency_payments = 0x7f14043a;
        public static int same_currency_payments_approvals = 0x7f14043b;
        public static int same_currency_payments_awaiting_approval = 0x7f14043c;
        public static int same_currency_payments_awaiting_approval_text = 0x7f14043d;
        public static int same_currency_transfer = 0x7f14043e;
        public static int save = 0x7f14043f;
        public static int save1 = 0x7f140440;
        public static int save_recipient = 0x7f140441;
        public static int save_recipient1 = 0x7f140442;
        public static int save_update = 0x7f140443;
        public static int save_user = 0x7f140444;
        public static int schedule_a_call = 0x7f140445;
        public static int schedule_a_call_image = 0x7f140446;
        public static int search = 0x7f140447;
        public static int search3 = 0x7f140448;
        public static int search_icon = 0x7f140449;
        public static int section_title = 0x7f14044e;
        public static int security_settings = 0x7f14044f;
        public static int see_all = 0x7f140450;
        public static int select = 0x7f140451;
        public static int select_a_balance_account = 0x7f140452;
        public static int select_a_country = 0x7f140453;
        public static int select_a_payment_partner = 0x7f140454;
        public static int select_account = 0x7f140455;
        public static int select_account1 = 0x7f140456;
        public static int select_balance_account = 0x7f140457;
        public static int select_balance_account1 = 0x7f140458;
        public static int select_business_type = 0x7f140459;
        public static int select_buy_currency = 0x7f14045a;
        public static int select_country = 0x7f14045b;
        public static int select_currency = 0x7f14045c;
        public static int select_currency1 = 0x7f14045d;
        public static int select_payment_partner = 0x7f14045e;
        public static int select_rewards_account = 0x7f14045f;
        public static int select_sell_currency = 0x7f140460;
        public static int select_the_transfer_amount_to_pay_via_open_banking = 0x7f140461;
        public static int selected_account_item_checked_icon = 0x7f140463;
        public static int selected_currency_flag = 0x7f140464;
        public static int selected_currency_flag1 = 0x7f140465;
        public static int sell = 0x7f140466;
        public static int sell_amount_goes_here = 0x7f140467;
        public static int sell_currency = 0x7f140468;
        public static int sell_currency_flag = 0x7f140469;
        public static int selling = 0x7f14046a;
        public static int send = 0x7f14046b;
        public static int send2 = 0x7f14046c;
        public static int send_a_request_for_recipient_s_details = 0x7f14046d;
        public static int send_an_email_to_the_recipient_when_a_payment_has_been_sent_to_them = 0x7f14046e;
        public static int send_an_invite = 0x7f14046f;
        public static int send_email_request = 0x7f140470;
        public static int send_password_reset_email = 0x7f140471;
        public static int sent = 0x7f140472;
        public static int sent2 = 0x7f140473;
        public static int sent_on = 0x7f140474;
        public static int sent_on1 = 0x7f140475;
        public static int set_a_market_order = 0x7f140476;
        public static int set_a_minimum_rate = 0x7f140477;
        public static int set_an_alert = 0x7f140478;
        public static int set_market_order_icon = 0x7f140479;
        public static int set_rate_alert = 0x7f14047a;
        public static int set_rate_alert_icon = 0x7f14047b;
        public static int set_your_desired_minimum_rate = 0x7f14047c;
        public static int set_your_desired_target_rate = 0x7f14047d;
        public static int settings = 0x7f14047e;
        public static int settle_with_open_banking = 0x7f14047f;
        public static int settlement_account = 0x7f140480;
        public static int settlement_account_details = 0x7f140481;
        public static int settlement_accounts = 0x7f140482;
        public static int settlement_at_icon = 0x7f140483;
        public static int settlement_confirmation = 0x7f140484;
        public static int settlement_details = 0x7f140485;
        public static int settlement_instructions = 0x7f140486;
        public static int setup_key = 0x7f140487;
        public static int setup_key2 = 0x7f140488;
        public static int setup_two_factor_authentication = 0x7f140489;
        public static int show_details = 0x7f14048a;
        public static int sign_in_touch_id = 0x7f14048d;
        public static int sign_in_with_email = 0x7f14048e;
        public static int sign_in_with_google = 0x7f14048f;
        public static int sign_up = 0x7f140490;
        public static int sign_up_with_email = 0x7f140491;
        public static int sign_up_with_google = 0x7f140492;
        public static int signed_up = 0x7f140493;
        public static int skip_for_now = 0x7f140494;
        public static int smith = 0x7f140495;
        public static int sold = 0x7f140496;
        public static int sold1 = 0x7f140497;
        public static int sold2 = 0x7f140498;
        public static int sold_te = 0x7f140499;
        public static int some_text = 0x7f14049a;
        public static int specific_payment_partner = 0x7f14049b;
        public static int specify_a_payment_partner = 0x7f14049c;
        public static int splits_booked = 0x7f14049d;
        public static int splits_booked1 = 0x7f14049e;
        public static int splits_icon = 0x7f14049f;
        public static int spot_contract = 0x7f1404a0;
        public static int spread_the_love = 0x7f1404a1;
        public static int ssn_cannot_be_longer_than_9_digits = 0x7f1404a2;
        public static int start = 0x7f1404a3;
        public static int start_date = 0x7f1404a4;
        public static int start_date_icon = 0x7f1404a5;
        public static int state_province_region = 0x7f1404a6;
        public static int stop_market_order = 0x7f1404a8;
        public static int stop_market_order1 = 0x7f1404a9;
        public static int street_address = 0x7f1404aa;
        public static int street_address1 = 0x7f1404ab;
        public static int submissions = 0x7f1404ac;
        public static int submit_for_approval = 0x7f1404ad;
        public static int submitted_by = 0x7f1404ae;
        public static int submitted_payments = 0x7f1404af;
        public static int submitted_recipients = 0x7f1404b0;
        public static int submitter = 0x7f1404b1;
        public static int support_garneria_com = 0x7f1404b3;
        public static int suspend_user = 0x7f1404b4;
        public static int suspended = 0x7f1404b5;
        public static int suspended2 = 0x7f1404b6;
        public static int suspended_authorised_users_will_be_listed_here = 0x7f1404b7;
        public static int suspended_user = 0x7f1404b8;
        public static int swift_fee = 0x7f1404b9;
        public static int swift_payment = 0x7f1404ba;
        public static int swipe_to_agree = 0x7f1404bb;
        public static int swipe_to_approve = 0x7f1404bc;
        public static int swipe_to_confirm = 0x7f1404bd;
        public static int switch_button_text = 0x7f1404be;
        public static int tab_approvals_icon = 0x7f1404c1;
    }

    public static final class style {

		private style() {}

		public static int AppTheme = 2132082699;

		public static int Base_Theme_GarneRia = 2132082778;

		public static int BottomNavTextStyle = 2132082977;

		public static int CustomTabTextAppearance = 2132082983;

		public static int SplashTheme = 2132083198;

    }

    public static final class xml {

		private xml() {}

		public static int activity_rewards_xml_constraintlayout_scene = 2132213760;

		public static int backup_rules = 2132213761;

		public static int data_extraction_rules = 2132213762;

		public static int provider_paths = 2132213766;
    }
}
