/*
 * Turns each source image of the compose task into a laid-out picture, one at a time, blocking the
 * calling thread. Glide loads it as a screen-width square with rounded corners, the activity's
 * AvatarListBinding is filled with it and its date on the main thread, and bottomLayout is then
 * rendered to a bitmap and saved as a JPEG. The saved paths, in source order, replace task.paths
 * before the chain proceeds, and composeMap lets the error branches here and the final step delete
 * the saved files.
 */
package app.video.compose.interceptor

import app.common.context.AppContextHolder
import app.media.compose.ComposeChain
import app.media.compose.ComposeInterceptor
import app.media.compose.UploadResult
import app.mk.session.FileSaver
import app.ui.binding.AvatarListBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mm.mediasdk.utils.ImageUtil
import com.mm.mediasdk.utils.UIUtils
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class LayoutPicInterceptor : ComposeInterceptor {

    override fun intercept(chain: ComposeChain): UploadResult {
        val task = chain.task
        val ts = System.currentTimeMillis()
        val composeMap = LinkedHashMap<String, String>() // 原图，合成图
        val paths = ArrayList<String>()
        val screenWidth = UIUtils.getScreenWidth()
        task.originList?.forEachIndexed { index, model ->
            // 原始图与合成图可能重复
            composeMap[model.path]?.let { paths.add(it) } ?: runBlocking {
                // 加载图片
                val bitmap = Glide.with(AppContextHolder.context)
                    .asBitmap()
                    .override(screenWidth, screenWidth)
                    .load(model.path)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(UIUtils.getPixels(30f))))
                    .submit()
                    .get()
                if (bitmap == null) {
                    deleteComposedFiles(composeMap)
                    throw Exception("下载图片失败")
                }
                // 绘制布局
                val updateResult = async(Dispatchers.Main) {
                    chain.task.activity?.let { activity ->
                        val binding = activity.binding as AvatarListBinding
                        binding.avatarImage.setImageResource(model.bgResourceId)
                        binding.arrowImage.setImageBitmap(bitmap)
                        // model.time is treated as seconds, and multiplying by 1000 gives the
                        // milliseconds Date expects.
                        val time = Date(model.time * 1000)
                        binding.hintText.setText(activity.timeFormat.format(time))
                        val week = arrayOf("周日","周一","周二","周三","周四","周五","周六")
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
                        // indexes the array, which starts at Sunday; a Wednesday gives 4, index 3.
                        binding.moreText.setText(week[Calendar.getInstance().let { it.time = time;it.get(Calendar.DAY_OF_WEEK) }.let { if (it-1 < 0) 0 else it-1 }])
                        binding.nameText.setText(activity.dayFormat.format(time))
                        true
                    }
                }.await()
                if (updateResult != true) {
                    deleteComposedFiles(composeMap)
                    throw Exception("布局图片生成失败")
                }
                var binding : AvatarListBinding? = null
                task.activity?.let {
                    binding = it.binding as AvatarListBinding
                }
                // The binding was filled on the main thread above, so rendering bottomLayout here
                // captures the values just set.
                val composedBitmap = ImageUtil.createBitmapByView(binding?.bottomLayout, 1f)
                // 保存布局后的图片
                val saveFilePath = FileSaver.saveBitmap("compose", "${ts + index}.jpg", composedBitmap)
                if (saveFilePath.isNullOrEmpty()) {
                    deleteComposedFiles(composeMap)
                    throw Exception("布局图片生成失败")
                }
                // Recording the saved file lets later duplicates reuse it and lets
                // deleteComposedFiles remove it.
                composeMap[model.path] = saveFilePath
                paths.add(saveFilePath)
            }
        } ?: throw Exception("图片素材没准备好")
        task.paths = paths
        // Downstream interceptors read the files listed in task.paths, so they are deleted only
        // after proceed returns.
        return chain.proceed(task).apply {
            deleteComposedFiles(composeMap)
        }
    }

    /**
     * Deletes every saved file in composeMap; runCatching swallows any exception, so a failed
     * deletion never replaces the caller's result or error.
     */
    fun deleteComposedFiles(composeMap: Map<String, String>) {
        runCatching {
            composeMap.values.forEach {
                File(it).deleteRecursively()
            }
        }
    }
}
