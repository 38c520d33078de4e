package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.SupportingDocumentsResponse
import com.garneria.android.data.UpdateSupportingDocumentResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

import okhttp3.MultipartBody

/**
 * Each flow is cold, so nothing is sent until it is collected, and every new collector sends the
 * request again.
 */
class SupportingDocumentsRepository(val application: Application) {

    /**
     * Gets all supporting documents for the user
     *
     * @return Flow to handle request status
     */
    fun getSupportingDocuments(): Flow<RequestStatus<SupportingDocumentsResponse>> = flow {
        // Waiting is emitted before the call suspends, so the collector can show progress first.
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(
            context = application,
            service = APIService::getServiceWithAccountUUID,
            call = { it.getSupportingDocuments() })
        )
    }

    /**
     * upload a supporting document
     *
     * @param documentUUID UUID of the document to upload
     * @param multiPart file data
     */
    fun uploadSupportingDocument(documentUUID: String, multiPart: MultipartBody.Part): Flow<RequestStatus<UpdateSupportingDocumentResponse>> = flow {
        // Emits Waiting, then exactly one result, then completes.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUID,
                call = { it.uploadSupportingDocument(uuid = documentUUID, file = multiPart) }
            )
        )
    }
}
