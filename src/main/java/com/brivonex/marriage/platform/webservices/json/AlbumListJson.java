package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回相册列表
 *
 */
public class AlbumListJson extends PduJson<ListJson<Album>>{
}
