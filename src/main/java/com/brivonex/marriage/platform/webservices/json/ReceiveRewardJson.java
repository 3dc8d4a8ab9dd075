/*
 * Binds PduJson's type parameter to ReceiveReward; no members are added.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.ReceiveReward;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

public class ReceiveRewardJson extends PduJson<ReceiveReward> {

}
