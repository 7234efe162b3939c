/*
 * Holds a tip text and an icon string, and logs both when constructed.
 */
package com.u8.sdk.realname.data;

import com.u8.sdk.utils.LogUtil;

public class GoodsInfo {

    public String tips;
    public String icons;

    public GoodsInfo(String tips, String icons){
        this.tips = tips;
        this.icons = icons;
        LogUtil.d("解析:" + tips + ":" + icons);
    }

}
