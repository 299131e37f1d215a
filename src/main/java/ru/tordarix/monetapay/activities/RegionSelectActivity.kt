/*
 * Lets the user choose a region for payments and then moves on to category selection. The activity
 * first shows the saved region and fills mRegions from the local database. It then refreshes that
 * list from the server and writes it back to the database. If the saved region is no longer in the
 * fresh list, or none was saved, it tries to detect one: permissions, then location settings, then
 * current location, then the geocoder, then a name match. The picker dialog and geolocation both
 * write mCurrentRegion, which the continue button persists.
 */
package ru.tordarix.monetapay.activities

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.CancellationTokenSource

import java.io.IOException
import java.net.ConnectException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.monetapay.data.OnRegionClickListener
import ru.tordarix.monetapay.data.Region
import ru.tordarix.monetapay.fragments.RegionPicker
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityRegionSelectBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

/**
 * Acts as the picker's OnRegionClickListener, so a choice in the dialog comes back through
 * onRegionClicked.
 */
class RegionSelectActivity : PayCompatActivity(), OnRegionClickListener {

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Selection shared by the picker, geolocation and the continue button; null means nothing is
     * chosen yet.
     */
    private var mCurrentRegion: Region? = null
    /**
     * Set from the database in onPostCreate and replaced by the server list on success; read on
     * the main thread by the picker and on an IO thread by name matching.
     */
    private lateinit var mRegions: List<Region>
    private lateinit var binding: ActivityRegionSelectBinding
    /**
     * Lets onActivityResult recognise the result of the location-settings resolution dialog.
     */
    private val REQUEST_CHECK_GPS = 516
    /**
     * Token source for the current-location request, cancelled if that request fails.
     */
    private var cancellationSource: CancellationTokenSource? = null
    /**
     * Kept so a connection failure can close a picker dialog that is already open.
     */
    private var regionPicker: RegionPicker? = null

    override fun getScreenName(): String {
        return "Выбор региона_android"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegionSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The saved region is shown before the list loads; checkCurrentRegion may clear it later.
        mCurrentRegion = PreferencesUtils.getInstance(this).getCurrentRegion(this)
        mCurrentRegion?.let {
            binding.regionView.setText(it.name)
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        binding.regionView.setOnClickListener {
            // The picker gets the list and the selection as they are now; the result arrives
            // through onRegionClicked.
            regionPicker = RegionPicker(this, mRegions, this, mCurrentRegion)
            regionPicker?.showDialog(this)
        }

        binding.continueButton.setOnClickListener {
            // A region with an empty name counts as no selection.
            if (mCurrentRegion == null || mCurrentRegion!!.name == "") {
                Toast.makeText(this, "Не выбран регион!", Toast.LENGTH_LONG).show()
            } else {
                // Only the id is stored; finish() removes this screen so Back does not return here
                // after continuing.
                PreferencesUtils.getInstance(this).setCurrentRegionId(mCurrentRegion!!.id)
                AnalyticUtils.sendRegionEvent(mCurrentRegion!!.name)
                startActivity(Intent(this, CategorySelectActivity::class.java))
                finish()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The cached list is read synchronously, so the picker has data before the network call
        // ends.
        mRegions = DBOperations(applicationContext).getRegions()
        // Runs on Main; await suspends without blocking the UI, so views can be touched directly.
        CoroutineScope(Dispatchers.Main).launch {
            binding.progressBar.visibility = View.VISIBLE
            val request = ApiFactory.monetaApi.getRegions("100")
            try {
                val response = request.await()
                if(response.isSuccessful) {
                    // A null body keeps the cached list and skips the region check.
                    response.body()?.let {
                        mRegions = it.data
                        DBOperations(applicationContext).saveRegions(mRegions)
                        // Location detection can only start from here, after a successful refresh.
                        checkCurrentRegion()
                    }
                } else {
                    Toast.makeText(
                        this@RegionSelectActivity,
                        response.message(),
                        Toast.LENGTH_LONG
                    ).show()
                    VdgbLogger.d("RegionSelectActivity", response.errorBody().toString())
                }
            } catch (exc: ConnectException) {
                // Without a connection the content is replaced by the error view.
                binding.contentView.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
                regionPicker?.hideDialog()
                Toast.makeText(
                    this@RegionSelectActivity,
                    this@RegionSelectActivity.getString(R.string.error_message),
                    Toast.LENGTH_LONG
                ).show()
            } catch (exc: Exception) {
                // Any other failure is only logged; the progress bar below is hidden in every path
                // that reaches it.
                VdgbLogger.d("RegionSelectActivity", exc.message)
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Detection needs both fine and coarse location; otherwise they are requested and the answer
     * arrives in onRequestPermissionsResult.
     */
    private fun locationWithCheckPermission() {
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getlocationWithCheckGps()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ), 3
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, fine location, is checked, and the request code is not compared.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            getlocationWithCheckGps()
    }

    private fun checkCurrentRegion() {
        // Region equality decides this; a saved region missing from the refreshed list is cleared
        // from the view and from memory.
        if (mCurrentRegion != null && !mRegions.contains(mCurrentRegion!!)) {
            binding.regionView.setText("")
            mCurrentRegion = null
        }
        // Reached with no saved region or a cleared one, so detection never overrides a valid
        // choice.
        if (mCurrentRegion == null) {
            locationWithCheckPermission()
        }
    }

    private fun getlocationWithCheckGps() {
        // Checks whether the device settings allow high-accuracy location; setAlwaysShow asks for
        // the dialog to be shown.
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        )
        builder.setAlwaysShow(true)
        val client = LocationServices.getSettingsClient(this)
        val locationSettingsResponseTask = client.checkLocationSettings(builder.build())
        locationSettingsResponseTask.addOnSuccessListener {
            getLocation()
        }.addOnFailureListener {
            // Only RESOLUTION_REQUIRED is handled; other status codes end the flow silently.
            when ((it as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        (it as ResolvableApiException).startResolutionForResult(this, REQUEST_CHECK_GPS)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        sendEx.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHECK_GPS) {
            // If the user declines the dialog, nothing more happens.
            if (resultCode == Activity.RESULT_OK) getLocation()
        }
    }

    /**
     * Gets a single current fix and maps it to a region through the geocoder, matching by
     * administrative area first and then by locality.
     */
    private fun getLocation() {
        binding.progressBar.visibility = View.VISIBLE
        cancellationSource = CancellationTokenSource()
        mFusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            cancellationSource!!.token
        ).addOnSuccessListener { location: Location? ->
            if (location != null) {
                // Geocoder lookups block, so they run on an IO thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val locationList = try {
                        // The Russian locale makes the returned names comparable with the region
                        // names; only one address is asked for.
                        Geocoder(applicationContext, Locale("ru")).getFromLocation(
                            location.latitude,
                            location.longitude,
                            1
                        )
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                    // A null list, from an IOException, or an empty one leaves the selection
                    // unchanged.
                    if (!locationList.isNullOrEmpty()) {
                        val locality = locationList[0].locality
                        val adminArea = locationList[0].adminArea
                        // Поиск по области
                        if (adminArea != null) {
                            // Case-insensitive containment: for example, an admin area "Tatarstan"
                            // matches a region named "Republic of Tatarstan", and the first such
                            // region in list order wins.
                            mRegions.firstOrNull {
                                it.name.lowercase(Locale.getDefault()).contains(
                                    adminArea.lowercase(Locale.getDefault())
                                )
                            }?.let { mathing ->
                                withContext(Dispatchers.Main) {
                                    // View and selection updates are switched back to the main
                                    // thread.
                                    binding.regionView.setText(mathing.name)
                                    mCurrentRegion = mathing
                                }
                                // Ends the coroutine so a match on the area is not overwritten by
                                // the locality search.
                                return@launch
                            }
                        }
                        // Поиск по населённому пункту
                        if (locality != null) {
                            // Fallback for regions named after a city, for example locality
                            // "Moscow" against a region "Moscow".
                            mRegions.firstOrNull {
                                it.name.lowercase(Locale.getDefault()).contains(
                                    locality.lowercase(Locale.getDefault())
                            )}?.let { mathing ->
                                withContext(Dispatchers.Main) {
                                    binding.regionView.setText(mathing.name)
                                    mCurrentRegion = mathing
                                }
                            }
                        }
                    }
                }
            }
            // Hidden as soon as the location task succeeds; geocoding goes on in the background.
            binding.progressBar.visibility = View.GONE
        }.addOnFailureListener {
            // On failure the request's token is cancelled.
            cancellationSource?.cancel()
        }
    }

    override fun onRegionClicked(region: Region?) {
        // A null region from the picker is ignored.
        region ?: return
        binding.regionView.setText(region.name)
        // Held only in memory; it is saved when the user presses continue.
        mCurrentRegion = region
    }
}
