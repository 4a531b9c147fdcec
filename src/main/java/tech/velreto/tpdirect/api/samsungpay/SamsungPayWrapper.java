/*
 * Checks whether Samsung Pay can be used, creating the SamsungPay client on first use. Partner
 * info is built as an in-app payment partner unless one was set beforehand with setPartnerInfo.
 * Each status check uses a fresh SamsungPayStatusListener, which reports the result on the
 * EventBus.
 */
package tech.velreto.tpdirect.api.samsungpay;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class SamsungPayWrapper {

    private PartnerInfo partnerInfo;
    private final String partnerName;
    private final Context context;
    private SamsungPay samsungPay;
    private SamsungPayStatusListener statusListener;

    private void createPartnerInfo() {
        Bundle partnerInfoBundle = new Bundle();
        partnerInfoBundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        setPartnerInfo(new PartnerInfo(partnerName, partnerInfoBundle));
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public SamsungPayWrapper(String partnerName, Context context) {
        this.partnerName = partnerName;
        this.context = context;
    }

    private void initSamsungPay() {
        if (partnerInfo == null) {
            createPartnerInfo();
        }
        samsungPay = new SamsungPay(context, partnerInfo);
    }

    /**
     * The client is reused after the first call, so setPartnerInfo no longer has an effect.
     */
    public void getSamsungPayStatus() {
        if (samsungPay == null) {
            initSamsungPay();
        }
        statusListener = new SamsungPayStatusListener(samsungPay);
        samsungPay.getSamsungPayStatus(statusListener);
    }

    /**
     * getSamsungPayStatus must run first, since that is where the client is created.
     */
    public void gotoUpdatePage() {
        samsungPay.goToUpdatePage();
    }
}
