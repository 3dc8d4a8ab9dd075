package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回会员列表
 */
public class NewPersonalsListJson extends PduJson<NewPersonalsDataListJson> {
}
