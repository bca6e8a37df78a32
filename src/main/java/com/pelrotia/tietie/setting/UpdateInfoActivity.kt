/*
 * Lets the user edit their display name in a draggable bottom sheet and save it through
 * SetUserInfoViewModel. The name field starts out holding the stored user name, and the counter
 * below it is refreshed on every text change. Save sends the typed name to the view model. A
 * successful response (ec 0) stores the trimmed name under "user_name", posts a bridge event and
 * closes the sheet. The keyboard is shown on resume and hidden on pause, so it tracks the sheet's
 * visibility.
 */
package com.pelrotia.tietie.setting

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.util.setDebouncedClickListener
import app.util2.stringOrDefault
import app.base.BaseBottomSheetActivity
import app.login.UserKt
import app.mls.bridge.BridgeEvent
import app.setting.SetUserInfoViewModel
import app.storage.kv.KvFacade
import com.pelrotia.tietie.databinding.UpdateInfoBinding
import ui.util.view.keyboard.KeyboardUtils as KeyboardUtil

class UpdateInfoActivity : BaseBottomSheetActivity<UpdateInfoBinding>() {
    @JvmField
    var viewModel: SetUserInfoViewModel? = null

    /**
     * The counter uses the trimmed length, so "  Ann " shows "3/15".
     */
    fun updateNameCounter() {
        val name = (viewBinding as UpdateInfoBinding).etName.text.toString().trim().length
        (viewBinding as UpdateInfoBinding).tvTips.text = "$name/15"
    }

    fun showNameKeyboard() {
        (viewBinding as UpdateInfoBinding).etName.requestFocus()
        KeyboardUtil.showKeyboard((viewBinding as UpdateInfoBinding).etName, this)
    }

    /**
     * The field is filled before the watcher is added, so the counter is set directly rather than
     * through the watcher.
     */
    override fun init() {
        refreshNameCounter()
        (viewBinding as UpdateInfoBinding).rlEditContainer.setDebouncedClickListener {
            showNameKeyboard()
        }
        (viewBinding as UpdateInfoBinding).etName.addTextChangedListener(NameTextWatcher())
        (viewBinding as UpdateInfoBinding).tvSave.setDebouncedClickListener {
            // Saving is skipped when the field is empty or equals the stored name; that check uses
            // the untrimmed text, so "Ann " is not equal to "Ann".
            if (!canSaveName())return@setDebouncedClickListener
            // The first argument is an empty string, and the name is passed untrimmed, exactly as
            // typed.
            this.viewModel?.updateUserInfo("", (viewBinding as UpdateInfoBinding).etName.text.toString())
        }
    }

    override fun createBinding(): ViewBinding {
        return UpdateInfoBinding.inflate(layoutInflater)
    }

    override fun getDragContentView(): ViewGroup {
        return (viewBinding as UpdateInfoBinding).flContent
    }

    /**
     * viewModel stays null until this runs, and the safe calls in the save handler and in
     * onPostInit do nothing while it is null.
     */
    override fun onPreInit() {
        this.viewModel = ViewModelProvider(this)[SetUserInfoViewModel::class.java]
    }

    /**
     * Only ec 0 counts as success; any other code leaves the sheet open and stores nothing.
     */
    override fun onPostInit() {
        this.viewModel?.updateUserInfoLiveData?.observe(
            this,
            Observer<ApiResponse<Any>> { apiResponse ->
                if (apiResponse.ec != 0) return@Observer
                // The stored name is the field's trimmed text at the time the response arrives,
                // not the exact string that was sent.
                val name = (viewBinding as UpdateInfoBinding).etName.text.trim().toString()
                KvFacade.putGlobal("user_name", name)
                BridgeEvent.sender.sendEmpty("USER_INFORMATION_UPDATE_COMPLETE")
                closeDragLayout()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        showNameKeyboard()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.hideKeyboard((viewBinding as UpdateInfoBinding).etName, this)
    }

    private fun canSaveName(): Boolean {
        val name = (viewBinding as UpdateInfoBinding).etName.text.toString()
        return name != UserKt.getUserName() && name.isNotEmpty()
    }

    private fun refreshNameCounter() {
        val name = UserKt.getUserName().stringOrDefault()
        (viewBinding as UpdateInfoBinding).etName.setText(name)
        updateNameCounter()
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are left empty.
     */
    inner class NameTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateNameCounter()
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

    }
}
