package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回关注列表
 *
 */
public class FavoriteListJson extends PduJson<ListJson<Favorite>>{
}
