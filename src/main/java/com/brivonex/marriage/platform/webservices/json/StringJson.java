package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 字符串类型的返回json数据
 *
 */
public class StringJson extends PduJson<OString> {
}
