package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回字典数据
 *
 */
public class DictJson extends PduJson<Dict>{
}
