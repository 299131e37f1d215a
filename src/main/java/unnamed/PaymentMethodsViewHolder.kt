/*
 * Binds one non-card payment method row: its name, an icon loaded from a URL, the checked state
 * from the selected position, and a click callback with the method and its position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.payment.activities.loadUrl
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.zhkh.databinding.ViewPaymentMethodItemBinding

class PaymentMethodsViewHolder(
    val binding: ViewPaymentMethodItemBinding,
    val onClickedPaymentMethod: (Pair<PaymentMethods, Int>) -> Unit,
    val selectPaymentMethod: Int
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(paymentMethods: PaymentMethods, position: Int) {
        binding.name.text = paymentMethods.name
        // A null icon URL is passed as an empty string.
        binding.icon.loadUrl(paymentMethods.icon ?: "", binding.icon.context)

        // Both branches set the checkbox, so recycled rows reflect only the current position.
        if(selectPaymentMethod == position){
            binding.checkBoxPaymentMethod.isChecked = true
        }
        else{
            binding.checkBoxPaymentMethod.isChecked = false
        }

        // Unlike the card row, the whole item view is clickable here.
        itemView.setOnClickListener {
            onClickedPaymentMethod.invoke(Pair(paymentMethods, position))
        }
    }
}
