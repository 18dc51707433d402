/*
 * Configures the Umeng SDK. It runs the full init only after the user agrees to the agreement, and
 * otherwise only a pre-init with the same AppKey.
 */
package com.torvinor.umeng

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengCenter {
    //友盟AppKey
    private const val UMENG_APPKEY = "YOUR_UMENG_APPKEY"
    //友盟消息推送秘钥
    private const val UMENG_MESSAGE_SECRECT = ""

    fun init(context: Context,isAgreeAgreement:Boolean){
        // These two settings come before the branch, so both paths get logging off and automatic
        // page collection.
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        if (isAgreeAgreement) {
            //传入友盟AppKey，然后调用sdk初始化（设备类型为手机）
            UMConfigure.init(context,UMENG_APPKEY,null,1,UMENG_MESSAGE_SECRECT)
        }else{
            //友盟组件预初始化
            UMConfigure.preInit(context,UMENG_APPKEY,null)
        }
    }
}
