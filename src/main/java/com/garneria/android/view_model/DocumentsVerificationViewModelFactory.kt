/*
 * Supplies DocumentVerificationViewModel to ViewModelProvider using the one repository this
 * factory holds. It throws InvalidParameterException for any requested class that is not that type
 * or one of its supertypes.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.SupportingDocumentsRepository

import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class DocumentsVerificationViewModelFactory(

    private val supportingDocumentsRepository: SupportingDocumentsRepository
):ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DocumentVerificationViewModel::class.java)){
            return DocumentVerificationViewModel(supportingDocumentsRepository) as T
        }
        // Reached for any unrelated class.
        throw InvalidParameterException("Unable to construct DocumentVerificationViewModel")
    }
}
