/*
 * Holds four nullable integer flags, each starting at 0, and toString prints all four on one line.
 */
package com.software.network.pojo

class AdSwitchResult {
    var haoping: Int? = 0//好评返现
    var qidongye: Int? = 0//启动页
    var jili: Int? = 0//激励视频
    var banner: Int? = 0

    override fun toString(): String {
        return "haoping: $haoping " +
                "qidongye: $qidongye " +
                "jili: $jili " +
                "banner: $banner"
    }
}
