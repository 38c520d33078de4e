package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel for managing network connectivity status, maintenance state, and server errors.
 */
class NetworkStatusViewModel : ViewModel() {
    
    // LiveData for network connectivity status
    private val _isConnected = MutableLiveData<Boolean>()
    /**
     * The three flags hold no value until they are first set, so observers receive nothing before
     * the matching setter runs.
     */
    val isConnected: LiveData<Boolean> = _isConnected
    
    // LiveData for maintenance state
    private val _isUnderMaintenance = MutableLiveData<Boolean>()
    val isUnderMaintenance: LiveData<Boolean> = _isUnderMaintenance
    
    // LiveData for server error state
    private val _isServerError = MutableLiveData<Boolean>()
    /**
     * The flags are independent, and setting one never clears the others.
     */
    val isServerError: LiveData<Boolean> = _isServerError
    
    /**
     * Set the network connectivity status
     * @param isConnected true if connected to the network, false otherwise
     */
    fun setConnectedStatus(isConnected: Boolean) {
        // These setters use setValue, which requires the main thread. Calling any of them from a
        // background thread throws.
        _isConnected.value = isConnected
    }
    
    /**
     * Set the maintenance state
     * @param isUnderMaintenance true if the app is under maintenance, false otherwise
     */
    fun setUnderMaintenance(isUnderMaintenance: Boolean) {
        _isUnderMaintenance.value = isUnderMaintenance
    }
    
    /**
     * Set the server error state
     * @param isServerError true if there is a server error, false otherwise
     */
    fun setServerError(isServerError: Boolean) {
        _isServerError.value = isServerError
    }
}
