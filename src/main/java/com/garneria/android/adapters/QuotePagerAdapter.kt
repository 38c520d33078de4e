/*
 * Pages broker quotations as QuoteFragments in a ViewPager2. setBrokerQuotations replaces the list
 * and the admin flag and gives each position a fresh id. getItemId and containsItem expose those
 * ids, so each refresh reads as a new set of pages and no fragment is reused for old data.
 * createFragment puts the quotation, position flags, broker id and permission into the fragment's
 * arguments.
 */
package com.garneria.android.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.BrokerQuotation
import unnamed.QuoteFragment

class QuotePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var brokerQuotations: List<BrokerQuotation> = emptyList()
    private var hasTradeAdminPermission = false
    private var itemIds: List<Long> = emptyList()
    /**
     * Only ever grows: two refreshes of three quotations get ids 0 to 2, then 3 to 5.
     */
    private var nextItemId = 0L


    fun setBrokerQuotations(
        brokerQuotations: List<BrokerQuotation>,
        isTradeAdmin: Boolean
    ) {
        this.brokerQuotations = brokerQuotations
        this.hasTradeAdminPermission = isTradeAdmin
        this.itemIds = brokerQuotations.indices.map { nextItemId++ }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return brokerQuotations.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val quoteFragment = QuoteFragment()
        val args = Bundle().apply {
            putParcelable("BROKER_QUOTATION", brokerQuotations[position])
            putBoolean("IS_FIRST_ITEM", position == 0)
            // With a single quotation, both IS_FIRST_ITEM and IS_LAST_ITEM are true.
            putBoolean("IS_LAST_ITEM", position == itemCount - 1)
            putString("BROKER_ID", brokerQuotations[position].uuid)
            putBoolean("HAS_TRADE_ADMIN_PERMISSION",hasTradeAdminPermission)
        }
        quoteFragment.arguments = args
        return quoteFragment
    }

}
