package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回会员列表
 *
 */
public class PersonalsListJson extends PduJson<ListJson<Personals>>{
}
