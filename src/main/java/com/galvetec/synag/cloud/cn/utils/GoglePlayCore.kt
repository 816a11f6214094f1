/*
 * Starts the Google Play in-app review flow and reports the outcome through a listener; it also
 * reads an isNoOp flag out of a string. launchGooglePlay first asks the ReviewManager for a
 * ReviewInfo. Only if that request succeeds does it launch the review dialog with that info, and
 * it calls the complete callback when that second task ends. A failed first request calls the
 * error callback instead. extractIsNoOpValue returns the first isNoOp=true or isNoOp=false value
 * it finds, or null if there is none.
 */
package com.galvetec.synag.cloud.cn.utils

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object GoglePlayCore {
    private val TAG = GoglePlayCore::class.java.simpleName

    /**
     * 唤起谷歌评分代码
     * @params Activity context activity 页面
     * @params listener 评分流程回调
     **/
    @JvmStatic
    fun launchGooglePlay(context: Activity?, listener: GooglePlayFlowListener?) {

        val manager: ReviewManager  = ReviewManagerFactory.create(context!! as Context)
        val task: Task<ReviewInfo> = manager.requestReviewFlow() //Google Play初始化

        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(object :  OnCompleteListener<ReviewInfo>{
            override fun onComplete(task: Task<ReviewInfo>) {

                if (task.isSuccessful) { //判断请求是否成功
                    //Google Play初始化成功 开始执行谷歌评分代码
                    LogUtil.e(TAG, "task.isSuccessful(): -------------")

                    val reviewInfo: ReviewInfo = task.result
                    LogUtil.e(TAG, "reviewInfo: $reviewInfo")
                    val task1: Task<Void> = manager.launchReviewFlow(context, reviewInfo) //唤起谷歌评分弹窗

                    task1.addOnCompleteListener(object :  OnCompleteListener<Void>{

                        override fun onComplete(task: Task<Void>) {
                            LogUtil.e(TAG, "task1.isSuccessful(): ${task.isSuccessful}")
                            // This runs whether or not the launch task succeeded, so the listener
                            // cannot tell a shown dialog from a failed launch.
                            listener?.OnCompleteListener()
                        }
                    })
                } else { //Google Play初始化失败

                    LogUtil.e(TAG, "task.getException(): ${task.exception}")
                    listener?.OnErrorListener()
                }
            }
        })
    }

    /**
     * 正则表达式提取isNoOp值
     * Regular expression extraction of isNoOp values
     * @param input 传入字符串
     * @return 布尔值
     */
    fun extractIsNoOpValue(input: String): Boolean? {
        // 正则表达式模式
        val pattern = Pattern.compile("isNoOp=(true|false)")

        // 创建匹配器
        val matcher = pattern.matcher(input)

        // 查找匹配项
        return if (matcher.find()) {
            // 提取并返回布尔值
            matcher.group(1).toBoolean()
        } else {
            // 未找到匹配项
            null
        }
    }

    /**
     * OnCompleteListener fires after the review launch ends, and OnErrorListener fires when the
     * ReviewInfo request fails.
     */
    interface GooglePlayFlowListener {
        fun OnCompleteListener()
        fun OnErrorListener()
    }
}
