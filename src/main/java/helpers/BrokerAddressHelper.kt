/*
 * Joins a broker's non-null, non-empty address parts in line1-to-country order with ", ", giving
 * "" when every part is empty.
 */
package helpers

import com.garneria.android.data.Broker

object BrokerAddressHelper {
    fun generateAddress(broker: Broker): String {
        return listOfNotNull(
            broker.line1,
            broker.line2,
            broker.city,
            broker.state,
            broker.postalCode,
            broker.country
        )
            .filter { it.isNotEmpty() }
            .joinToString(", ")
    }
}
