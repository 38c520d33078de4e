/*
 * Bottom sheet offering three ways to pick a document: take a photo, pick from the gallery, or
 * open any file through the document picker. A click records the chosen option in pendingAction
 * and asks for the camera or image-read permission where one is needed. The option runs once
 * permission is granted. The result arrives in onActivityResult and goes to the hosting context as
 * a Uri before the sheet closes. For photos, the capture path is kept in currentPhotoPath and
 * saved across recreation so the result can still find the file.
 */
package loaders

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UploadBottomSheetFragment : BottomSheetDialogFragment() {


    interface UploadListener {
        fun onDocumentSelected(uri: Uri?)
    }

    private var listener: UploadListener? = null
    private var pendingAction: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement UploadListener; attaching to any other context throws.
        listener = context as? UploadListener
            ?: throw RuntimeException("$context must implement UploadListener")
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            executePendingAction()
        } else {
            Toast.makeText(requireContext(), "Permission denied!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_upload_bottom_sheet, container, false)

        val btnTakePhoto = view.findViewById<LinearLayout>(R.id.btnTakePhoto)
        val btnChoosePhoto = view.findViewById<LinearLayout>(R.id.btnChoosePhoto)
        val btnChooseFromFiles = view.findViewById<LinearLayout>(R.id.btnChooseFromFiles)

        btnTakePhoto.setOnClickListener {
            pendingAction = ACTION_TAKE_PHOTO
            requestPermission(android.Manifest.permission.CAMERA)
        }
        btnChoosePhoto.setOnClickListener {
            pendingAction = ACTION_CHOOSE_PHOTO
            // Android 13 and later read images through READ_MEDIA_IMAGES; older versions need
            // READ_EXTERNAL_STORAGE.
            requestPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        btnChooseFromFiles.setOnClickListener {
            pendingAction = ACTION_CHOOSE_FILE
            // The document picker is launched without a permission check, so this option runs at
            // once.
            executePendingAction()
        }

        return view
    }

    private fun requestPermission(permission: String) {
        // An already granted permission skips the system dialog and runs the action directly.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            executePendingAction()
        } else {
            permissionLauncher.launch(permission)
        }
    }

    private fun executePendingAction() {
        when (pendingAction) {
            ACTION_TAKE_PHOTO -> launchCamera()
            ACTION_CHOOSE_PHOTO -> choosePhotoFromGallery()
            ACTION_CHOOSE_FILE -> chooseFileFromStorage()
        }
        // Cleared after running so a later permission grant cannot replay an old choice.
        pendingAction = null
    }

    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no app can handle the capture intent.
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(requireContext(), "Error creating file!", Toast.LENGTH_SHORT).show()
                null
            }
            photoFile?.also {
                // The authority must match a FileProvider declared for this package, otherwise
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.provider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    private fun choosePhotoFromGallery() {
        val pickPhotoIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickPhotoIntent, REQUEST_CHOOSE_PHOTO)
    }

    private fun chooseFileFromStorage() {
        val pickFileIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(pickFileIntent, REQUEST_CHOOSE_FILE)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            val uri: Uri? = data?.data
            when (requestCode) {
                REQUEST_TAKE_PHOTO -> {
                    // The camera writes to EXTRA_OUTPUT and its result intent may carry no data,
                    // so the photo is found through the saved path and reported as a file Uri; a
                    // missing file leaves the sheet open.
                    val file = File(currentPhotoPath)
                    if (file.exists()) {
                        val fileUri = Uri.fromFile(file)
                        listener?.onDocumentSelected(fileUri)
                        dismiss()
                    }
                }
                // Gallery and file picks report the Uri from the result intent, which can be null.
                REQUEST_CHOOSE_PHOTO, REQUEST_CHOOSE_FILE -> {
                    listener?.onDocumentSelected(uri)
                    dismiss()
                }
            }
        }
    }

    private lateinit var currentPhotoPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the capture path if the fragment was recreated while the camera app was open.
        savedInstanceState?.getString(KEY_PHOTO_PATH)?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only once a photo file has been created, since reading an unset lateinit throws.
        if (::currentPhotoPath.isInitialized) outState.putString(KEY_PHOTO_PATH, currentPhotoPath)
    }

    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part after the timestamp prefix and falls back to the
        // system temp directory when the external directory is null; the path is recorded so
        // onActivityResult can find the photo.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            currentPhotoPath = absolutePath
        }
    }



    companion object {
        /**
         * Request codes tell the three picker results apart in onActivityResult; the action codes
         * below only tag which option waits on a permission.
         */
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_CHOOSE_PHOTO = 2
        private const val REQUEST_CHOOSE_FILE = 3
        private const val KEY_PHOTO_PATH = "current_photo_path"

        private const val ACTION_TAKE_PHOTO = 201
        private const val ACTION_CHOOSE_PHOTO = 202
        private const val ACTION_CHOOSE_FILE = 203
    }
}
