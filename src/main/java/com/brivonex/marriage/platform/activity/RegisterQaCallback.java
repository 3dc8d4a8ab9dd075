/*
 * Handles the registration questions loaded after sign-up. It builds a RegisterBoy with one model
 * per question and opens the boy screen when currentSex is "1", or the girl screen otherwise. On
 * error, it only dismisses the loading dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.RegisterBoyQaModel;
import com.brivonex.marriage.platform.model.RegisterQa;

import java.util.ArrayList;
import java.util.List;

class RegisterQaCallback implements SuccessCallback<List<RegisterQa>> {
    final RegisterRegistCallback registerCallback;

    RegisterQaCallback(RegisterRegistCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        registerCallback.activity.cancelLoadingDialog();
    }

    @Override
    public void onSuccess(List<RegisterQa> list) {
        AppStore.clearUnreadState();
        RegisterBoy registerBoy = new RegisterBoy();
        // pendingCount ends as the number of questions, plus one when currentSex is not "1". For
        // example, 3 questions give 3 for "1" and 4 for "0".
        AppStore.pendingCount = 0;
        AppStore.retryCount = 1;
        List<RegisterBoyQaModel> modelList = new ArrayList<>();
        for (RegisterQa qa : list) {
            RegisterBoyQaModel model = new RegisterBoyQaModel();
            // each question type names a getter on the dictionary that supplies its options
            model.setList((List) registerCallback.activity.getFieldValueByName(qa.getQa_type(), AppStore.getDict(true)));
            model.setTitle(qa.getQa_title());
            model.setQa_type(qa.getQa_type());
            modelList.add(model);
            AppStore.pendingCount++;
        }
        registerBoy.setList(modelList);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", registerBoy);
        intent.putExtras(bundle);
        String clazz = null;
        if ("1".equals(registerCallback.activity.currentSex)) {
            clazz = registerCallback.activity.getString(R.string.class_regist_boy_activity);
            intent.setClassName(registerCallback.activity.getPackageName(), clazz);
        } else {
            AppStore.pendingCount++;
            clazz = registerCallback.activity.getString(R.string.class_regist_girl_activity);
            intent.setClassName(registerCallback.activity.getPackageName(), clazz);
        }
        registerCallback.activity.startActivity(intent);
        // This closes the dialog that regist() opened; it stays up through both requests.
        registerCallback.activity.cancelLoadingDialog();
    }
}
