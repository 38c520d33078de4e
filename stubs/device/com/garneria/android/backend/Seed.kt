/*
 * Seed data of the backend stand-in (test scope only): plain JSON loaded at start, one table a key.
 * `{base}` in a string becomes the stand-in's own base URL when served; `{day+N}` (or `{day-N}`) becomes
 * the date N days from the day it starts, so dates the app compares with today stay near it. Keys
 * starting with `_` are private to the stand-in (passwords, 2FA secret and backup codes, owners).
 * Users: ada@garneria.test / Passw0rd! (no 2FA, two accounts) and bob@garneria.test / Passw0rd!
 * (2FA: TOTP on JBSWY3DPEHPK3PXP, backup codes 11111111 22222222 33333333, one account).
 * Google (the device's GoogleSignInStandIn holds the accounts): ada is linked to ada.lovelace@gmail.test;
 * grace.hopper@gmail.test is linked to no one.
 */
package com.garneria.android.backend

const val SEED = """
{
  "users": [
    {"uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "email": "ada@garneria.test", "_password": "Passw0rd!",
     "first_name": "Ada", "last_name": "Lovelace", "telephone": "+447700900001", "unconfirmed_email": "",
     "activated_two_factor_authentication": null,
     "_google_email": "ada.lovelace@gmail.test", "_google_linked_at": "2024-04-12T08:15:00.000Z"},
    {"uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "email": "bob@garneria.test", "_password": "Passw0rd!",
     "first_name": "Bob", "last_name": "Babbage", "telephone": "+447700900002", "unconfirmed_email": "",
     "activated_two_factor_authentication": "2024-05-02T09:30:00.000Z",
     "_otp_secret": "JBSWY3DPEHPK3PXP", "_backup_codes": ["11111111", "22222222", "33333333"]}
  ],
  "accounts": [
    {"uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001", "account_name": "Ada Lovelace", "client_type": "PersonalAccount",
     "trading_account": {"uuid": "7a000000-0000-4000-8000-000000000001", "account_name": "Ada Lovelace",
                         "account_name_abbreviation": "AL", "full_name": "Ada Lovelace"},
     "members": [{"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "account_role": "Owner",
                  "permissions": {"trade": ["admin"], "payment": ["admin"], "beneficiary": ["admin"]}}],
     "activated_approvals": false, "activated_balances": true, "activated_same_currency_transfers": false,
     "activated_create_rsi_market_orders": true, "rsi_tool": {"enabled_at": "2024-03-01T10:00:00.000Z", "expires_at": null},
     "completed_registration_at": "2024-03-01T10:00:00.000Z",
     "relationship_manager": {"first_name": "Grace", "last_name": "Hopper", "email": "grace@garneria.test",
                              "telephone": "+442079460000", "calendar_url": "{base}calendar/grace", "is_default_contact": true},
     "dashboard_pairs": [{"sell_currency": "GBP", "buy_currency": "EUR"}, {"sell_currency": "GBP", "buy_currency": "USD"}],
     "balances": [
       {"currency": "GBP", "balance": 12500.00, "withdrawable_amount": 12000.00, "support_same_currency_transfers": true, "statement_file": "{base}api/v1/statements/ada-gbp.pdf", "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg"}},
       {"currency": "EUR", "balance": 3200.50, "withdrawable_amount": 3200.50, "support_same_currency_transfers": true, "statement_file": null, "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg"}},
       {"currency": "USD", "balance": 980.00, "withdrawable_amount": 980.00, "support_same_currency_transfers": false, "statement_file": null, "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg"}}
     ]},
    {"uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002", "account_name": "Analytical Engines Ltd", "client_type": "CompanyAccount",
     "trading_account": {"uuid": "7a000000-0000-4000-8000-000000000002", "account_name": "Analytical Engines Ltd",
                         "account_name_abbreviation": "AE", "full_name": "Analytical Engines Limited"},
     "members": [{"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "account_role": "Owner",
                  "permissions": {"trade": ["admin"], "payment": ["admin"], "beneficiary": ["admin"]}},
                 {"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "account_role": "User",
                  "permissions": {"trade": ["submitter"], "payment": ["submitter"], "beneficiary": ["submitter"]}}],
     "activated_approvals": true, "activated_balances": true, "activated_same_currency_transfers": true,
     "activated_create_rsi_market_orders": false, "rsi_tool": {"enabled_at": null, "expires_at": "{day+45}T23:59:59.000Z"},
     "completed_registration_at": "2024-04-15T08:00:00.000Z", "relationship_manager": null,
     "dashboard_pairs": [{"sell_currency": "EUR", "buy_currency": "USD"}, {"sell_currency": "GBP", "buy_currency": "CHF"}],
     "balances": [
       {"currency": "GBP", "balance": 250000.00, "withdrawable_amount": 240000.00, "support_same_currency_transfers": true, "statement_file": null, "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg"}},
       {"currency": "EUR", "balance": 48000.00, "withdrawable_amount": 48000.00, "support_same_currency_transfers": true, "statement_file": null, "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg"}},
       {"currency": "CHF", "balance": 15250.75, "withdrawable_amount": 15000.00, "support_same_currency_transfers": false, "statement_file": null, "broker": {"name": "Harbour FX", "code": "harbour", "icon_url": "{base}brokers/harbour.svg"}}
     ]}
  ],
  "currencies": [
    {"code": "GBP", "name": "British Pound", "precision": 2, "is_crypto": false},
    {"code": "EUR", "name": "Euro", "precision": 2, "is_crypto": false},
    {"code": "USD", "name": "US Dollar", "precision": 2, "is_crypto": false},
    {"code": "CHF", "name": "Swiss Franc", "precision": 2, "is_crypto": false},
    {"code": "JPY", "name": "Japanese Yen", "precision": 0, "is_crypto": false},
    {"code": "AUD", "name": "Australian Dollar", "precision": 2, "is_crypto": false}
  ],
  "usd_rates": {"GBP": 1.27, "EUR": 1.085, "USD": 1.0, "CHF": 1.13, "JPY": 0.0067, "AUD": 0.66},
  "pairs": {"GBP": ["EUR", "USD", "CHF", "JPY", "AUD"], "EUR": ["GBP", "USD", "CHF", "JPY"], "USD": ["GBP", "EUR", "JPY", "AUD"],
            "CHF": ["GBP", "EUR"], "JPY": ["GBP", "EUR", "USD"], "AUD": ["GBP", "USD"]},
  "holidays": {"GBP": ["2025-12-25", "2025-12-26", "2026-01-01", "2026-04-03", "2026-04-06", "2026-12-25"],
               "EUR": ["2025-12-25", "2025-12-26", "2026-01-01", "2026-04-03", "2026-12-25"],
               "USD": ["2025-12-25", "2026-01-01", "2026-07-03", "2026-11-26", "2026-12-25"],
               "CHF": ["2025-12-25", "2026-01-01"], "JPY": ["2026-01-01", "2026-01-02"], "AUD": ["2026-01-26"]},
  "versions": {"minimum": "1.10.0", "latest": "1.15.0", "onboarding_minimum": "1.12.0"},
  "refer_and_earn": {"reward_type": "monetary", "reward_amount": 50.0, "reward_percentage": 0.0,
                     "reward_individual": 50.0, "reward_company": 150.0, "reward_currency": "GBP"},
  "activities": [
    {"uuid": "ac000000-0000-4000-8000-000000000001", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "type": "account_activated", "category": "notice", "subject": "Account activated",
     "message": "Your account is ready to trade.", "url": null, "created_at": "2024-03-01T10:05:00.000Z",
     "trade": null, "authorized_trader": null, "beneficiary": null},
    {"uuid": "ac000000-0000-4000-8000-000000000002", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "type": "market_order_executed", "category": "alert", "subject": "Market order executed",
     "message": "Your market order sold 3,000.00 GBP.", "url": null, "created_at": "{day-20}T11:02:00.000Z",
     "trade": {"uuid": "7d000000-0000-4000-8000-000000000003"}, "authorized_trader": null, "beneficiary": null},
    {"uuid": "ac000000-0000-4000-8000-000000000003", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "type": "email_request_completed", "category": "notice", "subject": "Recipient details completed",
     "message": "Charles filled in their bank details.", "url": null, "created_at": "{day-12}T09:00:00.000Z",
     "trade": null, "authorized_trader": null, "beneficiary": {"uuid": "be000000-0000-4000-8000-000000000001"}},
    {"uuid": "ac000000-0000-4000-8000-000000000004", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "type": "rate_alert_triggered", "category": "alert", "subject": "Rate alert triggered",
     "message": "GBP/EUR reached your rate.", "url": null, "created_at": "{day-4}T08:30:00.000Z",
     "trade": null, "authorized_trader": null, "beneficiary": null},
    {"uuid": "ac000000-0000-4000-8000-000000000005", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "type": "authorized_trader_request", "category": "action", "subject": "Authorised user request",
     "message": "Bob Babbage asks for wider permissions.", "url": null, "created_at": "{day-2}T12:00:00.000Z", "trade": null,
     "authorized_trader": {"account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002", "uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002"}, "beneficiary": null},
    {"uuid": "ac000000-0000-4000-8000-000000000006", "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_seen": false,
     "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "type": "pending_approval_reminder", "category": "action", "subject": "Approvals waiting",
     "message": "Analytical Engines Ltd has 4 items awaiting your approval.", "url": null, "created_at": "{day-1}T09:00:00.000Z",
     "trade": null, "authorized_trader": null, "beneficiary": null}
  ],
  "configuration": {
    "sign_up": "{base}web/sign_up", "forgot_password": "{base}web/forgot_password",
    "lost_2fa_access_instructions": "{base}web/lost_2fa", "what_is_2fa_learn_more": "{base}web/learn/2fa",
    "what_is_rsi_alerts_learn_more": "{base}web/learn/rsi_alerts", "what_is_rsi_orders_learn_more": "{base}web/learn/rsi_orders",
    "how_rsi_splits_work_learn_more": "{base}web/learn/rsi_splits", "beneficiary_via_email_learn_more": "{base}web/learn/email_beneficiary",
    "terms_and_conditions": [
      {"code": "terms_of_service", "label": "Terms of Service", "url": "{base}web/terms"},
      {"code": "privacy_policy", "label": "Privacy Policy", "url": "{base}web/privacy"},
      {"code": "third_party_apps", "label": "Third-party suppliers", "url": "{base}web/suppliers"},
      {"code": "referral_scheme", "label": "Refer and Earn Terms", "url": "{base}web/refer_terms"}],
    "calendly": {"calendar_url": "{base}calendar/team"},
    "address": "1 Example Street, London EC1A 1AA", "home_address": "1 Example Street, London EC1A 1AA",
    "trading_address": "2 Example Square, London EC2A 2BB", "support_email": "support@garneria.test",
    "support_telephone_numbers": [{"country": "GB", "telephone": "+44 20 7946 0000"}],
    "whatsapp_number": "+447700900000"
  }
}
"""
