/*
 * Outcome callbacks for record content: success with error messages, empty, failure, or a new
 * name.
 */
package com.garveria.czi.listener;

import java.util.List;

public interface RecordContentListener {

    void onSuccess(int isCompress, List<String> errorMsgList);

    void onEmpty(int progress);

    void onFail();

    void onNameChange(String recordName);
}
