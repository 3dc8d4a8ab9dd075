package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回红包列表
 */
public class PresentListJson extends PduJson<ListJson<Present>> {
}
