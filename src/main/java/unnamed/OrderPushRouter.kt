/*
 * A lazily created singleton that starts the pushed-order detail activity from the application
 * context.
 */
package unnamed

import android.content.Intent
import com.yf.ymyk.App
import com.yf.ymyk.bean.OrderPushDetailBean
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity

/**
 * Opens the detail page of an order a doctor pushed to the patient, with the extras that page
 * reads (amount, order id and status).
 */
class OrderPushRouter private constructor() {

    companion object {
        /**
         * by lazy builds the single instance on first access and synchronizes that first access by
         * default.
         */
        val instance: OrderPushRouter by lazy { OrderPushRouter() }
    }

    fun openDetail(bean: OrderPushDetailBean) {
        val context = App.instance
        val intent = Intent(context, DoctorInquiryDetailPushActivity::class.java)
        intent.putExtra("amount", bean.amountConsult)
        // A null order id or status is sent as 0 instead; the amount is put in as it is.
        intent.putExtra("order_ID", bean.orderID ?: 0)
        intent.putExtra("order_Status", bean.orderStatus ?: 0)
        // Android requires this flag when an activity is started from a context that is not an
        // activity, as App.instance is here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
