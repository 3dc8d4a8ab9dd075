package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Update;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 获取提示更新控制数据
 *
 */
public class UpdateListJson extends PduJson<ListJson<Update>>{
}
