/*
 * Lets the user look up another account by ID, attach up to six uploaded photos and send a bind
 * request for that account. A search posts a signed GetContactUserData request, shows the returned
 * name and avatar and stores the returned uid in bindUid. Each picked image goes through two
 * upload stages, UploadApi and then FileUploader. The resulting URL passes through a one-item Rx
 * stream so that PhotoAddObserver edits photoList and the adapter on the main thread. photoList
 * holds type 1 photos plus one type 2 add tile, and updateSubmitButton runs after each change so
 * submit is enabled only with a found uid and at least one photo.
 */
package com.garlenor.love.project.module.mine

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.entity.LocalMedia
import com.mahua.appname.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.garlenor.love.project.module.mine.adapter.SupplyPhotoAdapter
import com.oblevel.app.ui.data.OtherUserInfoData
import com.oblevel.app.ui.data.UserDetailPhotoData

import app.ui.base.BaseActivity
import app.permission.PermissionHelper
import app.base.HttpCallback
import app.base.ProgressObserver
import app.ui.callback.MessageActionListener
import app.util.FileUploader
import app.util.FileUtil
import app.util.ImagePicker
import app.util.MiscUtils
import app.base.core.http.HttpApi
import app.image.ImageLoader
import app.biz.lib.net.upload.UploadApi
import com.luck.picture.lib.listener.OnResultCallbackListener

import io.rong.imkit.picture.tools.DoubleUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_supply_bind.*

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer

class SupplyBindActivity : BaseActivity(), View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the trimmed ID last searched; it is set before the request and read back as the toUid
     * parameter.
     */
    private var searchUid: String? = null
    private var photoAdapter: SupplyPhotoAdapter? = null
    /**
     * The type 2 tile that opens the picker; the contains checks compare against this instance, so
     * it is reassigned whenever a submit rebuilds the list.
     */
    private var addPhotoItem: UserDetailPhotoData? = null
    /**
     * Uid of the found account, or empty when no search has succeeded; an empty value keeps submit
     * disabled.
     */
    private var bindUid: String = ""
    /**
     * Grid content: type 1 entries carry photo URLs, and the type 2 add tile is kept last while
     * the grid is not full.
     */
    private var photoList = mutableListOf<UserDetailPhotoData>()
    /**
     * Photo URLs sent as the images parameter, rebuilt from the type 1 entries of photoList before
     * use.
     */
    private var imageUrls = mutableListOf<String>()
    /**
     * Cap on type 1 photos; with the add tile the list can briefly reach maxPhotoCount + 1 items.
     */
    private val maxPhotoCount = 6

    override fun getLayout(): Int = R.layout.activity_supply_bind

    private fun searchUser(content: String) {
        searchUid = content
        val signMap = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity())
        signMap["toUid"] = searchUid
        // The signature is computed before "sig" is put in the map, so the signature itself is not
        // part of what is signed.
        val sign = MiscUtils.signParams(signMap, "GetContactUserData")
        signMap["sig"] = sign
        HttpApi.post("GetContactUserData")
                .params(signMap)
                .bindLifecycle(bindUntilDestroy())
                .execute(object : HttpCallback<OtherUserInfoData?>() {
                    override fun onHttpSuccess(data: OtherUserInfoData?) {
                        tvName.text = data?.name?:""
                        ImageLoader.load(this@SupplyBindActivity, data?.headUrl?:"", imgHead)
                        // A missing uid leaves bindUid empty, so submit stays disabled even though
                        // the call succeeded.
                        bindUid = data?.uid?:""
                        updateSubmitButton()
                    }

                    override fun onHttpError(errCode: String, errMsg: String) {
                        ToastUtils.showShort("请输入正确的ID")
                        // Clearing the uid and the shown profile on any error means an earlier
                        // successful search no longer counts toward submit.
                        bindUid = ""
                        tvName.text = ""
                        ImageLoader.load(this@SupplyBindActivity, "", imgHead)
                        updateSubmitButton()
                    }
                })
    }

    private fun submitBindRequest() {
        val signMap = MiscUtils.buildCommonParams(this)
        signMap["to_uid"] = bindUid
        // All uploaded URLs go in one comma-separated string, for example "a.jpg,b.jpg".
        signMap["images"] = imageUrls.joinToString(",")
        val sign = MiscUtils.signParams(signMap, "ApplyInviteBind")
        signMap["sig"] = sign
        HttpApi.post("ApplyInviteBind")
                .params(signMap)
                .bindLifecycle(bindUntilDestroy())
                .execute(object : ProgressObserver<Any>(this) {
                    override fun onHttpSuccess(data: Any) {
                        ToastUtils.showShort("提交成功")
                        bindUid = ""
                        editContent.setText("")
                        imageUrls.clear()
                        // The grid is reset to a single fresh add tile, and addPhotoItem is
                        // reassigned so later contains checks find this new instance.
                        photoList.clear()

                        addPhotoItem = UserDetailPhotoData("", 2)
                        photoList.add(addPhotoItem!!)
                        photoAdapter?.setNewData(photoList)
                        tvName.setText("")
                        ImageLoader.load(this@SupplyBindActivity, "", imgHead)
                        updateSubmitButton()
                    }

                    override fun onHttpError(errCode: String, errMsg: String) {
                        ToastUtils.showShort(errMsg)
                    }

                    // Overridden with no body, so an empty success response does not reset the
                    // form.
                    override fun onHttpSuccessEmpty() {}
                })
    }

    /**
     * Second upload stage, run with the URL the first stage returned; the WaitDialog shown by
     * uploadPhotoFile is closed on every callback except onProgress.
     */
    private fun uploadDetailImage(file: File, imageUrl: String) {
        FileUploader.uploadWhenReady(
                this, imageUrl, file, object : MessageActionListener {
            override fun onProgress(completed: Long, total: Long, percent: String) {

            }

            override fun onComplete(code: Int, data: String, message: String) {
                // code 0 is success, and data is the URL added to the grid. Every other
                // outcome only closes the dialog.
                if (code == 0) {
                    WaitDialog.dismiss()

                    addPhotoAsync(data)
                } else {
                    ToastUtils.showShort(message)
                    WaitDialog.dismiss()
                }
            }

            override fun onFailure(status: Int, message: String) {
                WaitDialog.dismiss()
            }

        }
        )
    }

    /**
     * Runs on the main thread after addPhotoAsync and reads and edits the activity's list, adapter
     * and button state directly.
     */
    class PhotoAddObserver(private val url: String, private val activity: SupplyBindActivity) : Observer<String> {
        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}

        override fun onNext(t: String) {
            if (ObjectUtils.isNotEmpty(url)) {
                // Inserts before the last item, which is the add tile while the grid is not full.
                activity.photoList.add(activity.photoList.size - 1, UserDetailPhotoData(url, 1))
                // Worked case: 5 photos plus the tile make 6 items, and inserting makes 7, which
                // is above maxPhotoCount, so the tile is removed and six photos show with no add
                // tile. With 4 photos the list grows to 6 and the tile stays.
                if (activity.photoList.size < activity.maxPhotoCount + 1 && !activity.photoList.contains(activity.addPhotoItem)) {
                    activity.addPhotoItem?.let { addPhotoItem ->
                        activity.photoList.add(activity.photoList.size - 1, addPhotoItem)
                    }
                } else if (activity.photoList.size > activity.maxPhotoCount) {
                    activity.addPhotoItem?.let { addPhotoItem ->
                        activity.photoList.remove(addPhotoItem)
                    }
                }
                // imageUrls is rebuilt from scratch so its order matches the grid.
                activity.imageUrls.clear()
                for (i in 0 until activity.photoList.size) {
                    if (activity.photoList[i].type == 1) {  // 普通照片类型
                        activity.imageUrls.add(activity.photoList[i].url)
                    }
                }
                activity.updateSubmitButton()

                val adapter = activity.photoAdapter
                adapter?.setNewData(activity.photoList)
            }
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    override fun onItemChildClick(
            adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
            view: View?,
            position: Int
    ) {
        when (view?.id) {
            R.id.iv -> {
                // Only the add tile opens the picker, and the picker opens inside the
                // storage-permission callback.
                if (photoList[position].type == 2) { //  添加照片
                    PermissionHelper.requestStorageForSave(this) {
                        openPictureSelector()
                    }
                }
            }
            R.id.iv_delete -> {
                photoList.removeAt(position)
                // Deleting from a full grid brings the tile back: 6 photos minus one leaves 5
                // items, which is under 7 and without the tile, so the tile is appended at the
                // end.
                if (photoList.size < maxPhotoCount + 1 && !photoList.contains(addPhotoItem)) {
                    addPhotoItem?.let { addPhotoItem ->
                        photoList.add(addPhotoItem)
                    }
                }
                updateSubmitButton()

                photoAdapter?.setNewData(photoList)

            }
        }
    }

    override fun initView() {
        setCenterTitle("申请绑定")

        editContent.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                val isBlank = editContent.text.isNullOrBlank()
                if (isBlank) {
                    ToastUtils.showShort("搜索内容不能为空")
                }
                // 隐藏键盘
                val imm = editContent.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
                if (!isBlank) {
                    searchUser(editContent.text.toString().trim())
                }
            }
            // Returning false leaves the Enter key event unconsumed after the search has been
            // started.
            return@setOnKeyListener false
        }

        //上传图

        addPhotoItem = UserDetailPhotoData("", 2)
        photoList.add(addPhotoItem!!)

        // The adapter is given photoList itself, and later setNewData calls pass that same list
        // again.
        photoAdapter = SupplyPhotoAdapter(photoList)
        photoAdapter?.apply {
            setOnItemChildClickListener(this@SupplyBindActivity)
        }
        recyclerview.apply {
            setHasFixedSize(true)
            // Five columns, so a grid of six tiles wraps onto a second row.
            layoutManager = GridLayoutManager(this@SupplyBindActivity, 5)
            photoAdapter?.let { adapter = it }
        }

        btnSearch.setOnClickListener(this)
        btnRecord.setOnClickListener(this)
        btnCharge.setOnClickListener(this)
        btnPop.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSearch ->
                if (editContent.text.isNullOrBlank()) {
                    ToastUtils.showShort("搜索内容不能为空")
                } else {
                    searchUser(editContent.text.toString().trim())
                }

            R.id.btnRecord ->
                // 申请绑定记录
                ActivityUtils.startActivity(SupplyBindRecordActivity::class.java)
            R.id.btnCharge ->
                // 绑定充值信息
                ActivityUtils.startActivity(BindBeforeChargeActivity::class.java)
            R.id.btnPop ->
                // 人气值明细
                ActivityUtils.startActivity(PopDataActivity::class.java)
            R.id.btnSubmit ->
                // 确认提交
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Rebuilt here as well because deletions do not touch imageUrls, so the
                    // request carries exactly the photos now in the grid.
                    imageUrls.clear()
                    for (i in 0 until photoList.size) {
                        if (photoList[i].type == 1) {  // 普通照片类型
                            imageUrls.add(photoList[i].url)
                        }
                    }

                    submitBindRequest()
                }
        }
    }

    private fun openPictureSelector() {
        ImagePicker.openImagePickerCameraOption(
                this,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {

                    }

                    override fun onResult(result: MutableList<LocalMedia>?) {
                        if (result != null) {
                            for (media in result) {
                                if (media != null) {
                                    val file = File(media.path)
                                    if (file.exists()) {
                                        LogUtils.e(" file is exists")
                                    } else {
                                        // A path that is not an existing file is treated as a URI
                                        // string and resolved to a file path before upload.
                                        media.path = FileUtil.getRealPathFromUri(this@SupplyBindActivity, Uri.parse(media.path))
                                    }
                                    // Each selected item starts its own upload and its own
                                    // WaitDialog.
                                    uploadPhotoFile(File(media.path))
                                }
                            }
                        }
                    }
                }, false
        )
    }

    /**
     * Needs both a found uid and at least one uploaded photo; a successful search with an empty
     * grid still leaves submit disabled, and enabled and selected always change together.
     */
    private fun updateSubmitButton() {
        if (ObjectUtils.isNotEmpty(bindUid) && countUploadedPhotos() > 0) {
            btnSubmit.isEnabled = true
            btnSubmit.isSelected= true
        } else {
            btnSubmit.isSelected= false
            btnSubmit.isEnabled = false
        }
    }
    
    // 统计已上传到服务器的照片数量
    private fun countUploadedPhotos(): Int {
        // The add tile is type 2, so it is never counted.
        return photoList.count { it.type == 1 }
    }

    /**
     * First stage: a successful response yields a URL, or an empty string when null, which is
     * passed with the same file to uploadDetailImage.
     */
    private fun uploadPhotoFile(it: File) {
        WaitDialog.show(this,"上传中，请稍等...")
        UploadApi.upload(this, "11", it, bindUntilDestroy(), object : HttpCallback<String>() {
            override fun onHttpSuccess(data: String?) {
                uploadDetailImage(it, data ?: "")
            }

            override fun onHttpError(errCode: String, errMsg: String) {
                WaitDialog.dismiss()
                ToastUtils.showShort(errMsg)
            }
        })
    }

    /**
     * Emits url on an io thread and delivers it on the main thread, where PhotoAddObserver updates
     * the grid.
     */
    private fun addPhotoAsync(url: String) {
        Observable.create<String> { emitter -> emitUrl(url, emitter) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PhotoAddObserver(url, this))
    }

    companion object {
        /**
         * Emits exactly one value and then completes, so onNext runs once per uploaded photo.
         */
        private fun emitUrl(url: String, emitter: ObservableEmitter<String>) {
            emitter.onNext(url)
            emitter.onComplete()
        }

    }
}
