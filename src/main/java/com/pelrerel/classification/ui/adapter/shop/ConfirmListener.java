/*
 * Links the payment confirmation dialog to order submission. Confirming calls
 * PayOrderActivity.doSubmitOrder on the stored activity, and cancelling does nothing.
 */
package com.pelrerel.classification.ui.adapter.shop;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.ui.dialog.MessageDialog;

public class ConfirmListener implements MessageDialog.OnDialogButtonListener {

    public final PayOrderActivity activity;

    public ConfirmListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog baseDialog) {
        PayOrderActivity.doSubmitOrder(activity);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
    }
}
