package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回会员信息
 *
 */
public class PersonalsJson extends PduJson<Personals>{
}
