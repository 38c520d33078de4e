package com.garneria.android.data

/**
 * The beneficiary a recent activity refers to. The activity list only tells whether one is
 * present, so no field of it is read.
 */
class NotificationBeneficiary
