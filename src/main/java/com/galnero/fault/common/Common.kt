/*
 * Holds app-wide constants: a key name, the two flags the policy dialog passes to ShowTxtActivity,
 * a free-use limit, ad slot IDs and the UM_EVENT code strings.
 */
package com.galnero.fault.common

object  Common {
    const val KEY_TYPE = "KEY_TYPE"

    /**
     * PrivacypolicyDialogFragment sends FLAG_PRIVACY for taps on its text outside the span and
     * FLAG_AGREEMENT from the span.
     */
    const val FLAG_PRIVACY = 0      //隐私协议
    const val FLAG_AGREEMENT = 1    //用户协议

    const val MAX_FREE_NUM   = 5

    const val SPLASH_AD_ID    = "YOUR_SPLASH_AD_ID"
    const val REWARD_VIDEO_AD_ID = "YOUR_REWARD_VIDEO_AD_ID"

    const val UM_EVENT_1:String = "10001"
    const val UM_EVENT_2:String = "10002"
    const val UM_EVENT_3:String = "10003"
    const val UM_EVENT_4:String = "10004"
    const val UM_EVENT_5:String = "10005"
    const val UM_EVENT_6:String = "10006"
    const val UM_EVENT_7:String = "10007"
    const val UM_EVENT_8:String = "10008"
    const val UM_EVENT_9:String = "10009"

}
