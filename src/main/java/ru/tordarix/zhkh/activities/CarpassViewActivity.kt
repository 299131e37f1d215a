/*
 * Shows one carpass request read-only and lets the user edit or delete it while its status is "1".
 * The request data, the status list and the carpass server url arrive as intent extras, while
 * service-car names come from the local database; fillCarpassData renders all of them into the
 * binding. Editing opens CarpassActivity for a result, then reloads the request from the database
 * and redraws it. Deleting sends a "del" request on an IO coroutine, removes the local row on
 * success and finishes with RESULT_OK. needUpdate makes both back paths return RESULT_OK after an
 * edit, so the caller can refresh.
 */
package ru.tordarix.zhkh.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.EOFException
import java.net.ConnectException
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.CarpassBody
import ru.tordarix.zhkh.data.CarpassData
import ru.tordarix.zhkh.data.CarpassStatus
import ru.tordarix.zhkh.data.ServiceCar
import ru.tordarix.zhkh.data.VisitorType
import ru.tordarix.zhkh.databinding.ActivityViewCarpassBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

/**
 * Same value as the literal 221 passed to startActivityForResult and checked in onActivityResult
 * in this class.
 */
const val EDIT_CARPASS_REQUEST = 221

class CarpassViewActivity : AuxiliaryBaseActivity() {

    lateinit var binding: ActivityViewCarpassBinding

    private var carpassUrl: String? = null //путь для доступа к запросам по carpass
    var accountId: String? = null

    var mCarpassData: CarpassData? = null
    private var mStatusList: List<CarpassStatus>? = null

    private var mServiceCar: List<ServiceCar>? = null //список авто ресурсоснабжающей компании

    /**
     * Set only after a successful edit; both back paths turn it into RESULT_OK, while a successful
     * delete sets RESULT_OK itself.
     */
    private var needUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewCarpassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Заявка"

        accountId = intent.getStringExtra("account_id")
        carpassUrl = intent.getStringExtra("carpass_url")
        mCarpassData = intent.getParcelableExtra("carpass_data")
        mStatusList = intent.getParcelableArrayListExtra("statuses")
        // Loaded once here; fillCarpassData looks the request's service car id up in this list, so
        // a car absent from the database shows no name.
        mServiceCar = DBOperations(this).getCarpassServiceCars(accountId)

        binding.backButton.setOnClickListener {
            if (needUpdate) {
                setResult(RESULT_OK)
            }
            // Inside the lambda, super skips the overridden onBackPressed, so the result has to be
            // set here before calling it.
            super.onBackPressed()
        }

        binding.editButton.setOnClickListener {
            val intent = Intent(this, CarpassActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra("carpass_url", carpassUrl)
            intent.putExtra("carpass_data", mCarpassData)
            intent.putExtra("carpass_action", CarpassAction.edit as Parcelable)
            // Request code 221 is the only one onActivityResult reacts to, and only together with
            // RESULT_OK.
            startActivityForResult(intent, 221)
        }

        binding.deleteButton.setOnClickListener {
            // With no request data the button does nothing.
            mCarpassData?.let { handleDeleteButton() }
        }

        if (mCarpassData?.status != "1") { //если заявка обработана или отменена, нельзя редактировать
            // Also disables both buttons when mCarpassData is null, since a null status is not
            // "1".
            binding.editButton.isEnabled = false
            binding.deleteButton.isEnabled = false
        }
        fillCarpassData(this)
    }

    override fun onBackPressed() {
        if (needUpdate) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun getScreenName() = "Просмотр пропусков"

    private fun fillCarpassData(context: CarpassViewActivity) {
        val phone = mCarpassData?.phone
        // A null or empty phone falls back to country code "7"; otherwise the code is taken from
        // the number and the rest is masked with it. A null phone leaves formattedPhone null.
        val countryCode = if (phone.isNullOrEmpty()) "7" else PhoneNumberUtils.getCountryCode(phone)
        val formattedPhone = phone?.let {
            PhoneNumberUtils.getPhoneNumberWithMask(countryCode, PhoneNumberUtils.getPhoneNumberWithoutCountryCode(it))
        }

        // Тип посетителя
        binding.visitorTypeText.text = mCarpassData?.visitorType?.type
        // The icon resource comes from the VisitorType, and the next call tints it black.
        mCarpassData?.visitorType?.let { binding.visitorTypeImage.setImageResource(it.icon()) }
        binding.visitorTypeImage.setColorFilter(
            ContextCompat.getColor(context, R.color.black),
            PorterDuff.Mode.SRC_ATOP
        )

        // Статус
        val status = mStatusList?.firstOrNull { it.id == mCarpassData?.status }
        // If no status in the list has the request's status id, the status text keeps its layout
        // value.
        status?.let { binding.status.text = it.name }

        // Дата
        val dateCancel = mCarpassData?.dateCancel
        // Date priority is cancellation date, then entry date, then expected date; a cancelled
        // request that also has an entry date shows the cancellation date and time.
        if (dateCancel != null) {
            binding.date.text = getString(
                R.string.date_time_label,
                dateCancel.getFullDate(true, "."),
                dateCancel.getTime(false)
            )
            // The cancel comment and its label appear only for cancelled requests whose comment
            // differs from the empty string.
            if (mCarpassData?.commentCancel != "") {
                binding.cancelLabel.visibility = View.VISIBLE
                binding.cancel.visibility = View.VISIBLE
                binding.cancel.text = mCarpassData?.commentCancel
            }
        } else {
            val dateIn = mCarpassData?.dateIn
            if (dateIn != null) {
                binding.date.text = getString(
                    R.string.date_time_label,
                    dateIn.getFullDate(true, "."),
                    dateIn.getTime(false)
                )
            } else {
                val date = mCarpassData?.dateExpected
                binding.date.text = getString(
                    R.string.date_time_label,
                    date?.getFullDate(true, "."),
                    date?.getTime(false)
                )
            }
        }

        // Остальные поля
        binding.info.text = mCarpassData?.info
        binding.phone.text = formattedPhone

        // An empty comment hides both the comment and its label; otherwise both keep their layout
        // visibility.
        if (mCarpassData?.comment == "") {
            binding.comment.visibility = View.GONE
            binding.commentLabel.visibility = View.GONE
        } else {
            binding.comment.text = mCarpassData?.comment
        }

        binding.applicantName.text = mCarpassData?.applicantName

        // Guest shows the visitor name with no car views; ServiceCar shows only the service car
        // name; any other type, including null, shows the car number and region.
        when (mCarpassData?.visitorType) {
            VisitorType.Guest -> {
                binding.visitorName.text = mCarpassData?.visitorName
                binding.infoLabel.text = getString(R.string.info_label_short)
                binding.visitorNameLabel.isVisible = true
                binding.visitorName.isVisible = true
                binding.carNumberLayout.isGone = true
                binding.serviceCarLabel.isGone = true
                binding.serviceCar.isGone = true
            }

            VisitorType.ServiceCar -> {
                binding.infoLabel.isGone = true
                binding.info.isGone = true
                binding.carNumberLayout.isGone = true
                binding.visitorNameLabel.isGone = true
                binding.visitorName.isGone = true
                binding.serviceCarLabel.isVisible = true
                binding.serviceCar.isVisible = true
                // The name is matched by id against the list loaded from the database in onCreate.
                val car = mServiceCar?.firstOrNull { it.id == mCarpassData?.serviceCar }
                binding.serviceCar.text = car?.name
            }

            else -> {
                binding.infoLabel.text = getString(R.string.car_info)
                binding.carNumberLayout.isVisible = true
                binding.visitorNameLabel.isGone = true
                binding.visitorName.isGone = true
                binding.serviceCarLabel.isGone = true
                binding.serviceCar.isGone = true
                binding.carNumber.text = mCarpassData?.carNumber
                // An empty region hides the region box and its divider, leaving only the number.
                if (mCarpassData?.carRegion == "") {
                    binding.regionLayout.isGone = true
                    binding.numberDivider.isGone = true
                } else {
                    binding.carNumberRegion.text = mCarpassData?.carRegion
                }
            }
        }
    }

    // Обработка нажатия кнопки "Удалить"
    private fun handleDeleteButton() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Удалить заявку?")
        // The delete request is sent only after the user confirms.
        builder.setPositiveButton("Да") { dlgInterface, _ ->
            dlgInterface.dismiss()
            if (mCarpassData != null && carpassUrl != null) {
                AnalyticUtils.sendCarpassEvent("Удаление заявки на пропуск")
                binding.progressBar.visibility = View.VISIBLE
                // Builds the carpass API client for the url received as an extra.
                val carpassApi = ApiFactory.carpassApi(carpassUrl!!)
                // The network call runs off the main thread, and every view change is switched
                // back to Dispatchers.Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val accessKey = ServerOperations.getInstance(this@CarpassViewActivity).accessKey
                    // The "del" action with the request number identifies what to delete; the
                    // access key comes from ServerOperations.
                    val carpassBody = CarpassBody(
                        accessKey,
                        "",
                        mCarpassData?.numberPass!!,
                        "del",
                        arrayListOf()
                    )
                    // сетевые ошибки прерывают удаление с сообщением об ошибке
                    val response = try {
                        // Any exception from the request hides the progress bar, shows the same
                        // error toast and ends the coroutine, so response is set whenever the code
                        // below runs.
                        carpassApi.executeRequest(carpassBody)
                    } catch (e: EOFException) {
                        showDeleteError(); return@launch
                    } catch (e: ConnectException) {
                        showDeleteError(); return@launch
                    } catch (e: HttpException) {
                        showDeleteError(); return@launch
                    } catch (e: Throwable) {
                        showDeleteError(); return@launch
                    }
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        try {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // Only success == true counts: the local row is deleted by
                                    // account and request number, and RESULT_OK lets the caller
                                    // refresh. Otherwise the server's message is shown, and a null
                                    // body shows nothing beyond hiding the progress bar.
                                    if (it.success == true) {
                                        val dbOperations = DBOperations(this@CarpassViewActivity)
                                        dbOperations.deleteCarpassItem(accountId, mCarpassData?.numberPass)
                                        Toast.makeText(this@CarpassViewActivity, "Заявка удалена", Toast.LENGTH_LONG).show()
                                        setResult(RESULT_OK)
                                        finish()
                                    } else {
                                        Toast.makeText(this@CarpassViewActivity, it.data?.message, Toast.LENGTH_LONG).show()
                                    }
                                }
                            } else {
                                // A non-success HTTP status shows the response's status message.
                                Toast.makeText(this@CarpassViewActivity, response.message(), Toast.LENGTH_LONG).show()
                            }
                        } catch (e: HttpException) {
                            // Exceptions raised while handling the response are only printed.
                            e.printStackTrace()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else Toast.makeText(this, "Ошибка при удалении заявки", Toast.LENGTH_LONG).show()
        }
        builder.setNegativeButton("Нет") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.create().show()
    }

    /**
     * Called from the IO coroutine, so it switches to Main before touching views.
     */
    private suspend fun showDeleteError() = withContext(Dispatchers.Main) {
        binding.progressBar.visibility = View.GONE
        Toast.makeText(this@CarpassViewActivity, "Ошибка при удалении заявки", Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 221 && resultCode == RESULT_OK) {
            val db = DBOperations(this)
            // The edited request is reloaded from the database by its number; the result Intent
            // itself is not read.
            mCarpassData = db.getCarpass(accountId, mCarpassData?.numberPass)

            fillCarpassData(this)
            // Makes the later back press report RESULT_OK so the caller refreshes its list.
            needUpdate = true
        }
    }
}
