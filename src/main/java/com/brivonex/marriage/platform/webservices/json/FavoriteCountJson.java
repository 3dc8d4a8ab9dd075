package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.FavoriteCount;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 取得用户关注（粉丝）信息
 *
 */
public class FavoriteCountJson extends PduJson<FavoriteCount> {

}
