/*
 * Handles taps on the continue button of the two sign-in screens. In VerifyCodeActivity it reads
 * the typed code and calls LoginViewModel.login with the phone number from the intent. On any
 * other activity it checks the agreement and then the phone number before calling sendVerifyCode.
 */
package app.tietie.shared.login

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.tietie.R
import com.pelrotia.tietie.login.VerifyCodeActivity
import common.toast.ToastUtil

/** The continue button: on the phone screen it sends the code, on the code screen it signs in. */
class ContinueClickAction(private val activity: AppCompatActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = ViewModelProvider(activity).get(LoginViewModel::class.java)
        if (activity is VerifyCodeActivity) {
            // Trimmed, so a code of only spaces counts as empty and stops with a toast.
            val code = activity.findViewById<EditText>(R.id.etVerifyCode).text.toString().trim()
            if (code.isEmpty()) {
                ToastUtil.show("请输入验证码")
                return
            }
            activity.loadingDialog.show()
            viewModel.login(activity.intent.getStringExtra("phoneNumber") ?: "", code)
        } else {
            val phone = activity.findViewById<EditText>(R.id.etPhoneNumber).text.toString().trim()
            if (!activity.findViewById<View>(R.id.ivAgreePrivacy).isSelected) {
                ToastUtil.show("请先阅读并同意用户协议和隐私政策")
                return
            }
            // Counts characters after trimming only: "138 1234 5678" has 13 and is rejected.
            if (phone.length != 11) {
                ToastUtil.show("请输入正确的手机号")
                return
            }
            viewModel.sendVerifyCode(phone)
        }
    }
}
