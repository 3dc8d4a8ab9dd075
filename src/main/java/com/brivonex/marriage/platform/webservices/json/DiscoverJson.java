/*
 * Binds PduJson to a ListJson of Discover items, giving a Discover list plus its page data.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Discover;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

public class DiscoverJson extends PduJson<ListJson<Discover>>{
}
