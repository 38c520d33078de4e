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
