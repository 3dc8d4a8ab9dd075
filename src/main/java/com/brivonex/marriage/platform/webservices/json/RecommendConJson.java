package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 取得推荐列表所需的查询数据
 *
 */
public class RecommendConJson extends PduJson<ListJson<RecommendCon>>{
}
