package tech.velreto.tpdirect.callback;

public interface TPDSamsungPayStatusListener {
    /**
     * @param isReadyToPay true when Samsung Pay can pay on this device
     * @param msg          "" when ready, else the name of the reason it is not
     */
    void onReadyToPayChecked(boolean isReadyToPay, String msg);
}
