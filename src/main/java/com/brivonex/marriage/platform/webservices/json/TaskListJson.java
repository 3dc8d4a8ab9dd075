/*
 * Extends PduArrayResultJson with Task rather than PduJson like its siblings, and adds nothing.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Task;
import com.brivonex.marriage.platform.webservices.json.wapper.PduArrayResultJson;

public class TaskListJson extends PduArrayResultJson<Task> {
}
