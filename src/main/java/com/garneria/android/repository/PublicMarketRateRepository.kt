/*
 * Wraps the public market rate service in cold flows that report request progress. Each flow emits
 * Waiting, makes one service call when collected, then emits Success with the response body or
 * Error with a fixed message and the error body. One overload builds a thirty-day window ending
 * today; the other passes caller-supplied bounds to the hourly endpoint.
 */
package com.garneria.android.repository

import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PublicMarketRateRepository {

    /**
     * Each collection sends a new request with a freshly computed date window.
     */
    fun getHistoricalRates(fromCurrency: String, toCurrency: String): Flow<RequestStatus<HistoricalRatesResponse>> = flow {
        emit(RequestStatus.Waiting)
        val publicMarketService = APIService.publicMarketService

        val currentDate = getCurrentDate()
        // Derived from currentDate rather than a second clock read, so both bounds come from the
        // same day even across midnight.
        val thirtyDaysBeforeCurrentDate = get30DaysBefore(currentDate)

        val response = publicMarketService.getHistoricalRates(
            from = fromCurrency,
            to = toCurrency,
            startPeriod = thirtyDaysBeforeCurrentDate,
            endPeriod = currentDate
        )

        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Failed to get public market rates", response.errorBody()))
        }
    }

    private fun getCurrentDate(): String {
        return LocalDate.now().format(DateTimeFormatter.ISO_DATE)
    }

    private fun get30DaysBefore(date: String): String {
        val currentDate = LocalDate.parse(date, DateTimeFormatter.ISO_DATE)
        return currentDate.minusDays(30).format(DateTimeFormatter.ISO_DATE)
    }

    /**
     * This overload calls the hourly endpoint and passes startDate and endDate unchanged, so the
     * caller must supply them in the format the service expects.
     */
    fun getHistoricalRates(
        fromCurrency: String,
        toCurrency: String,
        startDate: String,
        endDate: String
    ): Flow<RequestStatus<HistoricalRatesResponse>> = flow {
        emit(RequestStatus.Waiting)
        val publicMarketService = APIService.publicMarketService

        val response = publicMarketService.getHourlyHistoricalRates(
            from = fromCurrency,
            to = toCurrency,
            startPeriod = startDate,
            endPeriod = endDate
        )

        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Failed to get public market rates", response.errorBody()))
        }
    }
}
