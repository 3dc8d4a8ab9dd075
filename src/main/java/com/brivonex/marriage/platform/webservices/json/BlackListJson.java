package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 取回黑名单列表
 *
 */
public class BlackListJson extends PduJson<ListJson<Black>>{
}
